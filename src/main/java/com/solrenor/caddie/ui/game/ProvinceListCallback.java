/*
 * Replaces the fragment's province list with the server's list and refreshes the adapter. A
 * failure does nothing, so the existing list stays.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.AreaResponse;

class ProvinceListCallback extends ResponseCallback {
    final SelectLocationFragment owner;

    ProvinceListCallback(SelectLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, String content) {
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        AreaResponse result = (AreaResponse) response;
        // The whole list reference is replaced, which works because the adapter reads
        // owner.provinces on every call.
        owner.provinces = result.prov_city_info_list;
        owner.adapter.notifyDataSetChanged();
    }
}
