/*
 * POST request to user/feedback/, carrying one content string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class FeedBackRequest extends BasicRequest {

	public String content;

	public FeedBackRequest(){
		super("user/feedback/", "POST");
	}
}
