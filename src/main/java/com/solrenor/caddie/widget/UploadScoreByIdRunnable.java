/*
 * Background job that uploads scores for an explicit game id and player id through
 * GameScoreUploader, using the application context.
 */
package com.solrenor.caddie.widget;

import com.solrenor.caddie.upload.GameScoreUploader;

class UploadScoreByIdRunnable implements Runnable {
    UploadScoreByIdRunnable(ScoringLayout owner, String gameId,
                            String playerId) {
    	
    	this.owner = owner;
        this.gameId = gameId;
        this.playerId = playerId;
    }

    final ScoringLayout owner;
    private final String gameId;
    private final String playerId;

    @Override
    public void run() {
        // This changes the calling thread's priority, so the job should run on a worker thread,
        // not the main thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        GameScoreUploader.upload(owner.activity.getApplicationContext(), gameId, playerId);
    }
}
