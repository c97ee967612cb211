/*
 * Holds one ArrayList of PlayerBean on top of BasicResponse, null until assigned.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.PlayerBean;

import java.util.ArrayList;

public class DevelopUserListResponse extends BasicResponse {

    public ArrayList<PlayerBean> success_develop_user_list;
}
