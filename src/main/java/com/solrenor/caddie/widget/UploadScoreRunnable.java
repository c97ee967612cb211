/*
 * Same background upload as the by-id runnable, but gameId and groupId are read from the owner at
 * run time, so the upload uses whatever values the owner holds then.
 */
package com.solrenor.caddie.widget;

import com.solrenor.caddie.upload.GameScoreUploader;

class UploadScoreRunnable implements Runnable {

    UploadScoreRunnable(ScoringLayout owner) {
    	
    	this.owner = owner;
    }

    final ScoringLayout owner;

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        GameScoreUploader.upload(owner.activity.getApplicationContext(),
                owner.gameId, owner.groupId);
    }
};
