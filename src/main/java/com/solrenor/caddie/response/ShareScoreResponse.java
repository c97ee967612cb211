/*
 * Five string fields over BasicResponse for sharing a score, two of them URL strings.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class ShareScoreResponse extends BasicResponse {

    public String descr;
    public String url;
    public String course_name;
    public String pre_starttime;
    public String scorepic_url;
}
