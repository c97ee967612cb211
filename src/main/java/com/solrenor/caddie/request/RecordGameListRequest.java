/*
 * Request for caddie/get_game_by_caddie/, with idx and size ints that are both 0 unless set.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 记分赛事列表
 */
public class RecordGameListRequest extends BasicRequest {

    public int idx;
    public int size;


    public RecordGameListRequest() {
        super("caddie/get_game_by_caddie/");
    }
}
