/*
 * Fills the half-place containers from the server response. On network failure, or when error_code
 * is zero or negative, it uses loadLocalHalfPlaces instead.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.HalfPlaceResponse;

class HalfPlaceCallback extends ResponseCallback {
    final SelectGameHalfPlaceActivity activity;

    HalfPlaceCallback(SelectGameHalfPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content) {
        activity.fillContainers(activity.loadLocalHalfPlaces());
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        HalfPlaceResponse result = (HalfPlaceResponse) response;

        if (result.error_code > 0) {
            activity.fillContainers(result.courts);
        } else {
            activity.fillContainers(activity.loadLocalHalfPlaces());
        }
    }
}
