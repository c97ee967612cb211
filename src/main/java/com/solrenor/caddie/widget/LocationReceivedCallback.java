/*
 * Receives a location fix, copies its coordinates onto the pending score item, saves that item
 * through the owner's score DAO, then starts an upload task for the owner's game and group.
 */
package com.solrenor.caddie.widget;

import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.util.LocationCallback;
import com.solrenor.caddie.util.LocationInfo;

class LocationReceivedCallback implements LocationCallback {
    private final GameScoreUploadItemBean scoreItem;
	
    LocationReceivedCallback(ScoringLayout owner, GameScoreUploadItemBean scoreItem) {
    	
    	this.owner = owner;
    	this.scoreItem = scoreItem;
    }

    final ScoringLayout owner;

	@Override
	public void onLocationReceived(LocationInfo location) {
		scoreItem.latitude = location.latitude;
		scoreItem.longitude = location.longitude;
        // The save finishes on the calling thread before the background upload is started.
        owner.scoreDao.saveScore(scoreItem);
        new UploadScoreTask(this).execute();
	}
}
