/*
 * Game creation reply fields over BasicResponse; gameid and groupid are strings while teamid and
 * groupchatid are ints.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class CreateGameResponse extends BasicResponse {

    public String gameid;
    public String groupid;
    public int teamid;
    public int groupchatid;
    public String cover;
}
