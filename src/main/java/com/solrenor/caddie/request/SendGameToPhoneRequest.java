/*
 * Request for caddie/send_sms_to_player/, carrying the game id, a mobile number and a player id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class SendGameToPhoneRequest extends BasicRequest {
    public String gameid;
    public String mobile;
    public String playerid;


    public SendGameToPhoneRequest() {
        super("caddie/send_sms_to_player/");
    }
}
