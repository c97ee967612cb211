/*
 * Public-field holder over BasicResponse for update data; version_code is an int while version
 * stays text.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class AppUpdateResponse extends BasicResponse {

    public String version;
    public int version_code;
    public String url;
    public String descr;
    public String release_time;

    private static final long serialVersionUID = 1L;
}
