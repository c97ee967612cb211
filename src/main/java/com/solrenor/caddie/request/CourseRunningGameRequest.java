/*
 * Request for caddie/get_course_running_game/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class CourseRunningGameRequest extends BasicRequest {

    public CourseRunningGameRequest() {
        super("caddie/get_course_running_game/");
    }
}
