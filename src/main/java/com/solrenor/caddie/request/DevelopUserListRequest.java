/*
 * Request for caddie/caddie_success_develop_user_list/, with idx and size paging ints that are
 * both 0 unless set.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 开发用户列表
 */
public class DevelopUserListRequest extends BasicRequest {

    public int idx;
    public int size;

    public DevelopUserListRequest() {
        super("caddie/caddie_success_develop_user_list/");
    }
}
