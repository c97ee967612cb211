/*
 * Feeds a game's score reply into GameScoreFragment. A cached copy can arrive first through
 * onStartWithCache, and the network result then arrives through onSuccess. Each path stores its
 * copy in host.response and calls host.renderGameScore. The cached copy has its gross values
 * zeroed before display, and the live copy is used to pick out the host's own group. A positive
 * error_code counts as success in both paths.
 */
package com.solrenor.caddie.ui.game;

import java.lang.reflect.Field;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.ScoreComplexBean;
import com.solrenor.caddie.bean.ScoreComplexItemBean;
import com.solrenor.caddie.response.GameScoreResponse;
import com.solrenor.caddie.util.ToastUtils;

 class GameScoreCallback extends ResponseCallback {

    /**
     * Fragment whose response, group and views this callback writes to; each path reads and sets
     * host fields directly.
     */
    final GameScoreFragment host;

    GameScoreCallback(GameScoreFragment host) {
        this.host = host;
    }

    @Override public void onStartWithCache(Object data) {
        super.onStartWithCache(data);
        host.response = (GameScoreResponse) data;
        // Cached data is stored in host.response even when error_code is not positive, but it is
        // only rendered when error_code is positive.
        if (host.response.error_code > 0) {
            //缓存的话 将成绩设为0
            if (host.response.score_complex != null && host.response.score_complex.size() > 0) {
                // Starts at index 1, so the first score_complex entry keeps its gross values. Each
                // later entry has its fields p2 through p19 (18 in all) looked up by name, and any
                // non-null hole gets gross set to 0.
                for (int i = 1; i < host.response.score_complex.size(); i++) {
                    ScoreComplexBean bean = host.response.score_complex.get(i);
                    for (int j = 2; j <= 19; j++) {
                        // A lookup or cast that throws for one hole moves straight on to the next
                        // hole.
                        try {
                            Field holeField = bean.getClass().getField("p" + j); // 反射读取字段
                            ScoreComplexItemBean hole = (ScoreComplexItemBean) holeField.get(bean);
                            if (hole != null) {
                                Field grossField = hole.getClass().getField("gross");
                                grossField.setInt(hole, 0);
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }

            host.renderGameScore();
        }
    }

    @Override public void onSuccess(int statusCode, Object responseBody) {
        host.response = (GameScoreResponse) responseBody;
        if (host.response.error_code > 0) {
            //找到自己所在的组的实体
            if (host.response.groupinfo != null) {
                for (int i = 0; i < host.response.groupinfo.size(); i++) {
                    // Takes the first entry whose groupid equals groupId. If groupId is null or
                    // nothing matches, host.group keeps whatever it held before.
                    if (host.groupId != null && host.groupId.equals(host.response.groupinfo.get(i).groupid)) {
                        host.group = host.response.groupinfo.get(i);
                        break;
                    }
                }
            }
            host.renderGameScore();
        } else {
            // A non-positive error_code only shows error_descr; host.response still holds the new
            // reply.
            ToastUtils.show(host.activity, host.response.error_descr);
        }
    }

    @Override public void onFailure(int statusCode, String responseBody) {
    }
}
