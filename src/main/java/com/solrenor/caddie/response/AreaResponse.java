/*
 * Holds one list of ProvinceBean entries over BasicResponse; the list is null until assigned.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.ProvinceBean;

import java.util.ArrayList;

public class AreaResponse extends BasicResponse {

    public ArrayList<ProvinceBean> prov_city_info_list;
}
