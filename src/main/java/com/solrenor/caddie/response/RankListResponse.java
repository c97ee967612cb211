/*
 * Holds one ArrayList of RankItemBean named rank_list over BasicResponse.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.RankItemBean;

import java.util.ArrayList;

public class RankListResponse extends BasicResponse {
	public ArrayList<RankItemBean> rank_list;
}
