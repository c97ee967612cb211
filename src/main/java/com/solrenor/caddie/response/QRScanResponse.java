/*
 * Carries only an int userid on top of BasicResponse.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class QRScanResponse extends BasicResponse {

	public int userid;
}
