/*
 * Request for caddie/invite_caddies_record_score/, carrying caddies, the group id and the game id
 * as strings.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class InviteCaddieSocreRequest extends BasicRequest {
    public String caddies;
    public String groupid;
    public String gameid;

    public InviteCaddieSocreRequest() {
        super("caddie/invite_caddies_record_score/");
    }
}
