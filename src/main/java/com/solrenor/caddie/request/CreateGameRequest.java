/*
 * Request for caddie/create_game/, holding the fields of a new game, from the course and its rules
 * to the attenders and the start time.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class CreateGameRequest extends BasicRequest {

    public String courseid;
    public String name;
    public int gametype;
    public int gamerule;
    public int privacy;
    public String caddies;
    public String cost;
    public String remark;
    public String court_info;
    public String apply_stoptime;
    /**
     * These four fields start as empty strings, so they are never null even when left unset.
     */
    public String slongitude = "";
    public String slatitude = "";
    public String teamid;
    public String attenders;
    public String game_paly_info;
    public String pre_starttime;
    public String attender_tland = "";
    public String create_ip = "";


    public CreateGameRequest() {
        super("caddie/create_game/");
    }
}
