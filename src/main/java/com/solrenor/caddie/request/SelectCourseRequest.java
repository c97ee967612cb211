/*
 * GET request to caddie/list_course/, with idx and size paging ints, a search keyword and a pid
 * filter.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class SelectCourseRequest extends BasicRequest {
	/**
	 * 分页检索行数
	 */
	public int size;
	/**
	 * 模糊检索关键字
	 */
	public String search;
	/**
	 * 检索的开始页
	 */
	public int idx;
	/**
	 * 根据省或市的ID来检索
	 */
	public String pid;

	public SelectCourseRequest() {
		super("caddie/list_course/", "GET");
	}
}
