/*
 * Holds one ArrayList of CaddieBean over BasicResponse, null until assigned.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.CaddieBean;

import java.util.ArrayList;

public class GetCaddieResponse extends BasicResponse {

    public ArrayList<CaddieBean> caddie_list;
}
