/*
 * Holds a List of HalfPlaceBean named courts, null until assigned.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.HalfPlaceBean;

import java.util.List;

public class HalfPlaceResponse extends BasicResponse {

	public List<HalfPlaceBean> courts;
}
