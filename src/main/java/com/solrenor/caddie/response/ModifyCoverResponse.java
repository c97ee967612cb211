/*
 * Carries only the cover string on top of BasicResponse.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class ModifyCoverResponse extends BasicResponse {

    public String cover;
}
