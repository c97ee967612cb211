/*
 * Game detail reply over BasicResponse, declared Serializable, holding a GameInfoBean, player and
 * group lists, and a count.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.GameInfoBean;
import com.solrenor.caddie.bean.GroupInfo;
import com.solrenor.caddie.bean.PlayerBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GameDetailResponse extends BasicResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    public GameInfoBean game_info;
    public ArrayList<PlayerBean> palyer_list;
    public ArrayList<GroupInfo> group_info;
    /**
     * player_num is its own field and is not derived from the size of palyer_list here.
     */
    public int player_num;
}
