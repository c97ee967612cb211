/*
 * Wraps a single CurrentGameBean over BasicResponse; the field stays null when not set.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.CurrentGameBean;

public class CaddieRecordingGameResponse extends BasicResponse {

	public CurrentGameBean caddie_recording_score_game;
}
