/*
 * Request for caddie/caddie_recording_score_game/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class CaddieRecordingGameRequest extends BasicRequest {

    public CaddieRecordingGameRequest() {
        super("caddie/caddie_recording_score_game/");
    }
}
