/*
 * Two lists of CourseBean over BasicResponse, always_courses and course_list, each null until
 * assigned.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.CourseBean;

import java.util.List;

public class SelectCourseResponse extends BasicResponse {

	public List<CourseBean> always_courses;
	public List<CourseBean> course_list;
}
