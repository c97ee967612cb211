/*
 * Plain public-field holder extending BasicResponse, with no methods; the ints default to 0 and
 * the strings to null until set.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class AddUnRegistFriendResponse extends BasicResponse {

    public int uid;
    public int status;
    public String mobile;
    public String email;

    public int type;
    
    public String cover;
    public String nickname;

}
