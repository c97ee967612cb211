/*
 * Merges one page of developed users into DevelopUserListActivity. Page 1 replaces the list and
 * later pages append to it. A short page clears the footer text to mark the end, while a full page
 * resets the footer so another page can load. Transport or server failure only clears the footer.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.DevelopUserListResponse;

class DevelopUserListCallback extends ResponseCallback {
    final DevelopUserListActivity activity;

    DevelopUserListCallback(DevelopUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String error) {
        activity.refreshListView.setFooterText("");
    }

    @Override
    public void onSuccess(int code, Object obj) {
        DevelopUserListResponse response = (DevelopUserListResponse) obj;
        if (response.error_code > 0) {
            if (activity.pageIndex == 1) {
                activity.players.clear();
            }
            activity.players.addAll(response.success_develop_user_list);
            // Example: with pageSize 10, a page of 7 rows clears the footer and is treated as the
            // last page. Exactly 10 rows resets the footer for another load.
            if (response.success_develop_user_list.size() < activity.pageSize) {
                activity.refreshListView.setFooterText("");
            } else {
                activity.refreshListView.resetFooter();
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.refreshListView.setFooterText("");
        }
    }
}
