/*
 * Carries one int, have_non_registered, on top of BasicResponse.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class UpdateGameStatusResponse extends BasicResponse {

	public int have_non_registered;
}
