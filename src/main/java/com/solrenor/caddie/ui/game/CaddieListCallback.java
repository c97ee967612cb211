/*
 * Handles the paged caddie-list response for the select-caddie activity by merging pages into the
 * activity's caddies list and setting the list footer. Page 1 shows a progress dialog when the
 * request starts and clears old rows on success; later pages append. After each merge, any caddie
 * whose id matches one in selectedCaddies is marked checked and reported to updateSelectedCover,
 * so earlier selections show as ticked after a reload.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GetCaddieResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class CaddieListCallback extends ResponseCallback {
    final SelectCaddieActivity activity;

    CaddieListCallback(SelectCaddieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content) {
        ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
        // After a failed first page the footer is blanked, while a failed later page resets the
        // footer instead.
        if (activity.page == 1) {
            activity.listView.setFooterText("");
        } else {

            activity.listView.resetFooter();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the progress dialog is dismissed either
        // way.
        ProgressHelper.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.page == 1) {
            ProgressHelper.showProgress(activity);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        GetCaddieResponse result = (GetCaddieResponse) response;

        // A positive error_code means success here. Zero or negative shows error_descr and blanks
        // the footer.
        if (result.error_code > 0) {
            if (result.caddie_list != null && result.caddie_list.size() > 0) {
                if (activity.page == 1) {
                    // Only page 1 clears the list, so pages 2 and later append to what is already
                    // loaded.
                    activity.caddies.clear();
                }

                activity.caddies.addAll(result.caddie_list);

                //检测是否已经选择
                if (activity.selectedCaddies != null && activity.selectedCaddies.size() > 0) {
                    // The scan covers the whole caddies list, including rows from earlier pages.
                    // It compares ids and stops at the first selected match.
                    for (int i = 0; i < activity.caddies.size(); i++) {
                        for (int j = 0; j < activity.selectedCaddies.size(); j++) {
                            if (activity.selectedCaddies.get(j).id == activity.caddies.get(i).id) {
                                activity.caddies.get(i).isChecked = true;
                                activity.updateSelectedCover(activity.caddies.get(i));
                                break;
                            }
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();

                // A page shorter than pageSize is treated as the last one, and the footer is
                // blanked. A full page resets the footer for further loading.
                if (result.caddie_list.size() < activity.pageSize) {
                    activity.listView.setFooterText("");
                } else {
                    activity.listView.resetFooter();
                }

            } else {
                // An empty first page means the course has no caddies, so a message is shown. An
                // empty later page just ends the list.
                if (activity.page == 1) {
                    activity.listView.setFooterText("球场没有球童数据");
                } else {
                    activity.listView.setFooterText("");
                }
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), result.error_descr);
            activity.listView.setFooterText("");
        }
    }

}
