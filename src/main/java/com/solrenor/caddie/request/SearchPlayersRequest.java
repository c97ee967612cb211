/*
 * Request for user/players/, with idx and size paging ints and a key string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 搜索球员
 */
public class SearchPlayersRequest extends BasicRequest {

    public int idx;
    public int size;
    public String key;

    public SearchPlayersRequest() {
        super("user/players/");
    }
}
