/*
 * Request for caddie/get_caddie_chat_list/, whose paging starts at idx 1 with size 15 unless
 * changed.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 获取球童邀请消息
 */
public class InvitaMessageRequest extends BasicRequest {

    public int idx = 1;
    public int size = 15;

    public InvitaMessageRequest() {
        super("caddie/get_caddie_chat_list/");
    }
}
