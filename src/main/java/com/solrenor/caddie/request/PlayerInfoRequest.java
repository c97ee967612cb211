/*
 * Request for user/player/, carrying the player's id string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 获取球员信息
 */
public class PlayerInfoRequest extends BasicRequest {

    public String id;

    public PlayerInfoRequest() {
        super("user/player/");
    }
}
