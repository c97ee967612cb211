/*
 * Profile reply over BasicResponse whose copy method overwrites this instance's fields from
 * another PersonalInfo.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.CourseBean;

public class PersonalInfo extends BasicResponse {
    public int id;
    public String nickname;
    public String cover;
    public int rank;
    public int credit;
    public int experience;
    public String addtime;
    public int gender;
    public String sign;
    public String realname;
    public String domain;
    public String sno;
    public String game_cnt;
    public String mobile;
    public CourseBean course;
    public String sid;
    public String success_develop_user_num;

    /**
     * Field-by-field shallow copy: course ends up sharing the same CourseBean reference, and sid
     * is not assigned, so this object keeps its own sid. The info argument must be non-null, or
     * the first read throws NullPointerException.
     */
    public void copy(PersonalInfo info) {
        this.id = info.id;
        this.nickname = info.nickname;
        this.cover = info.cover;
        this.rank = info.rank;
        this.credit = info.credit;
        this.experience = info.experience;
        this.addtime = info.addtime;
        this.gender = info.gender;
        this.sign = info.sign;
        this.realname = info.realname;
        this.domain = info.domain;
        this.sno = info.sno;
        this.game_cnt = info.game_cnt;
        this.mobile = info.mobile;
        this.course = info.course;
        this.success_develop_user_num = info.success_develop_user_num;

    }
}
