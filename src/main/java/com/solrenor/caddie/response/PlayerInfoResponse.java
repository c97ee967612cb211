/*
 * Player profile reply over BasicResponse that can write its values into a PlayerBean through
 * copy.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.PlayerBean;

public class PlayerInfoResponse extends BasicResponse {

    public int uid;
    public String nickname;
    public String cover;
    public int rank;
    public int credit;
    public int experience;
    public String addtime;
    public int gender;
    public String sign;
    public String favorite;
    public int follownum;
    public int fansnum;
    public String handicap;

    public int id;

    /**
     * Fills the given bean in place and returns that same bean, so calls can be chained. The value
     * of uid goes into both id and userid, while this class's own id field is never read. The bean
     * must be non-null.
     */
    public PlayerBean copy(PlayerBean bean) {
        bean.id = this.uid;
        bean.userid = this.uid;
        bean.nickname = this.nickname;
        bean.cover = this.cover;
        bean.rank = this.rank;
        bean.credit = this.credit;
        bean.handicap = this.handicap;
        bean.experience = this.experience;
        bean.addtime = this.addtime;
        bean.gender = this.gender;
        bean.sign = this.sign;
        bean.favorite = this.favorite;
        bean.follownum = this.follownum;
        bean.fansnum = this.fansnum;
        return bean;
    }

}
