/*
 * Code and name as text, with no logic and not Serializable.
 */
package com.solrenor.caddie.bean;

/**
 * A province of assets/area.json or the area request.
 */
public class ProvinceBean {
	public String prov_code;
	public String prov_name;
}
