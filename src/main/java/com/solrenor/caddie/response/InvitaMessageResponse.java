/*
 * Holds one ArrayList of InvitaMsgItemBean named chat_list over BasicResponse.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.InvitaMsgItemBean;

import java.util.ArrayList;

public class InvitaMessageResponse extends BasicResponse {
	public ArrayList<InvitaMsgItemBean> chat_list;
}
