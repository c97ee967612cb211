/*
 * Public fields only, and Serializable. group_user must hold a Serializable List of GroupUser for
 * a whole group to serialize.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of a game; group_start_status 3 is running, 4 finished, above 4 cancelled.
 */
public class GroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String groupid;
	public int group_start_status;
	public int is_caddie_ingroup;
	public List<GroupUser> group_user;
}
