/*
 * Search reply over BasicResponse with four int fields (total, cout, idx, size) beside the vs list
 * of PlayerBean.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.PlayerBean;

import java.util.ArrayList;

public class SearchPlayerResponse extends BasicResponse {

	public int total;
	public int cout;
	public int idx;
	public int size;
	public ArrayList<PlayerBean> vs;
}
