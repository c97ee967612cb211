/*
 * Merges one page of player-search results into PlayerListActivity. On page 1 the list is cleared
 * first, and a "no results" footer text is set when the page is empty. Each page is appended; a
 * page shorter than pageSize clears the footer, while a full page resets it for the next load.
 * Transport or server failure toasts and clears the footer.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.util.ToastUtils;

class PlayerSearchCallback extends ResponseCallback {
        final PlayerListActivity activity;

        PlayerSearchCallback(PlayerListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int code, String error) {
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.request_net_err);
            activity.listView.setFooterText("");
        }

        @Override
        public void onSuccess(int code, Object obj) {

            SearchPlayerResponse response = (SearchPlayerResponse) obj;
            // A null vs is treated as failure together with a non-positive error_code, so the size
            // and addAll calls below never see null.
            if (response.error_code > 0 && response.vs != null) {
                if (activity.pageIndex == 1) {

                    activity.players.clear();
                    if (response.vs.size() == 0) {
                        activity.listView.setFooterText("没有搜索结果");
                    }
                }
                activity.players.addAll(response.vs);
                // Example: with pageSize 20, a page of 20 results resets the footer for another
                // load, while 12 results clear it as the last page.
                if (response.vs.size() < activity.pageSize) {
                    activity.listView.setFooterText("");
                } else {
                    activity.listView.resetFooter();
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        response.error_descr);
                activity.listView.setFooterText("");
            }
        }
    }
