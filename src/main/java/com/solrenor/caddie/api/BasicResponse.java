/*
 * Error fields shared by every response; Gson fills them from JSON keys of the same name.
 */
package com.solrenor.caddie.api;

public class BasicResponse {
	public int error_code;
	public String error_descr;
}
