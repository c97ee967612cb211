/*
 * Request for team/prov_city_list/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

// 获取省市自区的列表
public class AreaRequest extends BasicRequest {

    public AreaRequest() {
        super("team/prov_city_list/");
    }
}
