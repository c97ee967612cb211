/*
 * Seven public int fields on top of BasicResponse for a check-in preview; every one defaults to 0
 * until assigned.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class CaddieCheckinPreviewResponse extends BasicResponse {

    public int countine_days;
    public int today_checkd;
    public int is_in_arard_course;
    public int activitying;
    public int is_firstday_checkin;
    public int today_credit_will_get;
    public int tomorrow_credit_will_get;
}
