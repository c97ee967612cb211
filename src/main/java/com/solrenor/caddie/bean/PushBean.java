/*
 * Public fields only, and Serializable. descr is plain text, so a score push needs a second JSON
 * parse before it becomes a GameScoreUploadItemBean.
 */
package com.solrenor.caddie.bean;

import java.io.Serializable;

/**
 * A push message. For module "game" and action "gamescore", descr holds a
 * GameScoreUploadItemBean as JSON and uid the group id.
 */
public class PushBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int uid;
	public String module;
	public String action;
	public String title;
	public String descr;
}
