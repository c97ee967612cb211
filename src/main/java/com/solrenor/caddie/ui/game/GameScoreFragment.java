/*
 * Shows one game's score card and header. Each time the view is created, the fragment requests the
 * score data. GameScoreCallback writes response and group back into these fields, and
 * renderGameScore then fills ScoringLayout, the confirm button and the header from them.
 * updateConfirmButton decides whether the button offers to start scoring, offers to confirm
 * entered scores, or is hidden, and ScoringListener rechecks this as scores change. Push messages
 * for the current group feed uploaded scores straight into ScoringLayout. gameId and groupId need
 * to be set before the view is created, because loading starts from onViewCreated.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.bean.GroupInfo;
import com.solrenor.caddie.bean.PushBean;
import com.solrenor.caddie.request.AffirmRecordScoreRequest;
import com.solrenor.caddie.request.GameScoreRequest;
import com.solrenor.caddie.response.GameScoreResponse;
import com.solrenor.caddie.ui.BaseFragment;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.widget.ScoringLayout;

public class GameScoreFragment extends BaseFragment {

    /**
     * Latest score data. It is null until the first callback, and rendering and button updates
     * read it without a null check.
     */
    public GameScoreResponse response;
    /**
     * The groupinfo entry whose groupid equals groupId; while it is null, the confirm button stays
     * hidden.
     */
    public GroupInfo group;
    public String gameId;
    public String groupId;

    LinearLayout frontLayout;
    private TextView frontTitle;
    private TextView frontContent;
    ScoringLayout scoringLayout;
    TextView backDetailText;
    ImageView detailButton;
    Button confirmButton;

    private View rootView;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The view is built once and kept across view recreation, so the view fields stay valid. A
        // kept view must first be detached from its previous parent, because an Android view can
        // have only one parent.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.game_score_layout, null);
            frontLayout = (LinearLayout) rootView.findViewById(R.id.game_score_top_front_layout);
            frontTitle = (TextView) rootView.findViewById(R.id.game_score_top_front_title);
            frontContent = (TextView) rootView.findViewById(R.id.game_score_top_front_content);
            backDetailText = (TextView) rootView.findViewById(R.id.game_score_top_back_detail_text);
            detailButton = (ImageView) rootView.findViewById(R.id.game_score_top_front_to_detail_btn);
            scoringLayout = (ScoringLayout) rootView.findViewById(R.id.game_score_scoring_layout);
            // Stays invisible until renderGameScore has data to show.
            scoringLayout.setVisibility(View.INVISIBLE);
            confirmButton = (Button) rootView.findViewById(R.id.scoring_confirm_score_btn);
            scoringLayout.setOnScoreChangeListener(new ScoringListener(this));
            return rootView;
        }
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGameScore();
    }

    /**
     * Picks one of three button states from caddie_score_status, the group's group_start_status,
     * and whether ScoringLayout reports every score entered. Both visible states need a group with
     * group_start_status 3. Example: status 0 with group status 3 gives the blue start-scoring
     * button, status 1 with all scores entered gives the red confirm button, and status 1 with a
     * blank score hides it.
     */
    void updateConfirmButton() {
        if (response.caddie_score_status != 1
                && group != null
                && group.group_start_status == 3) {
            // 需要记分
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.blue_btn_bg);
            confirmButton.setText("为比赛记分");
            confirmButton.setOnClickListener(new ScoreConfirmClickListener(this));
        } else if (response.caddie_score_status == 1 && scoringLayout.allScoresEntered()
                && group != null
                && group.group_start_status == 3) {
            // 需要保存记分
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.red_btn_bg);
            confirmButton.setText(R.string.confirm_score_text);
            confirmButton.setOnClickListener(new ScoreButtonListener(this));
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }

    void renderGameScore() {
        // The callback can arrive after the fragment has left its activity; getResources below
        // would then fail, so nothing is drawn.
        if (getActivity() == null) {
            return;
        }
        scoringLayout.setVisibility(View.VISIBLE);
        // A failure in setData is printed and passed over, so the button and header below still
        // update.
        try {
            scoringLayout.setData(response.score_complex, gameId, groupId,
                    response.caddie_score_status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateConfirmButton();

        // Game types 2 and 3 get a course-name header plus a tappable detail text; any other type
        // shows only the remark.
        if (response.gameinfo.gametype == 2 || response.gameinfo.gametype == 3) {
            backDetailText.setVisibility(View.GONE);
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setOnClickListener(new ShowHiddenViewsListener(this));
            frontTitle.setText("所在球场");
            frontContent.setText(response.gameinfo.course_name);
            String gameRule = "";
            String isOpen = "";
            // gamerule and privacy are used as indexes into string arrays; an index outside the
            // array leaves that text empty instead of stopping the render.
            try {
                gameRule = getResources().getStringArray(R.array.gamematchrule)[response.gameinfo.gamerule];
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                isOpen = getResources().getStringArray(R.array.gamematchisopen)[response.gameinfo.privacy];
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder builder = new StringBuilder();
            // The price line is added only when cost is non-empty. For example, cost 150 adds one
            // line ending in 150 and a newline, while an empty cost adds nothing.
            builder.append("球场名称:").append("        ")
                    .append(response.gameinfo.course_name).append("\n")
                    .append("开球时间:").append("        ")
                    .append(response.gameinfo.pre_starttime).append("\n")
                    .append(StringUtils.isEmpty(response.gameinfo.cost)?"":("人均价格:        "+response.gameinfo.cost)+"\n")
                    .append("打球备注:").append("        ")
                    .append(response.gameinfo.remark).append("\n\n")
                    .append("是否公开:").append("        ").append(isOpen).append("\n")
                    .append("打球规则:").append("        ").append(gameRule).append("\n");
            backDetailText.setText(builder.toString());
            backDetailText.setOnClickListener(new ShowResultClickListener(this));
        } else {
            backDetailText.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            frontTitle.setText("备注：");
            frontContent.setText(response.gameinfo.remark);
        }
    }

    /**
     * The request carries gameId, and groupId only when it is set. The reply goes to
     * GameScoreCallback, which can also be handed a cached copy first.
     */
    public void loadGameScore() {
        GameScoreRequest request = new GameScoreRequest();
        request.setSavetime(1000);
        request.gameid = gameId;
        if (!StringUtils.isEmpty(groupId)) {
            request.groupid = groupId;
        }
        api.sendRequest(request, GameScoreResponse.class, new GameScoreCallback(this));
    }

    public void handlePush(PushBean pushBean) {
        // Acts only when the push's uid, turned into a string, equals the current groupId. descr
        // is parsed as JSON into one uploaded score, and a null parse result is ignored.
        if (pushBean != null && !StringUtils.isEmpty(groupId) && (pushBean.uid + "").equals(groupId)) {
            //当前正在打球的组有人上传了成绩
            GameScoreUploadItemBean bean = JsonUtils.fromJson(pushBean.descr,
                    GameScoreUploadItemBean.class);
            if (bean != null) {
                scoringLayout.applyUploadedScore(false, bean);
            }
        }
    }

    /**
     * Delegates to ScoringLayout to check whether the current user's scores are all entered.
     */
    public boolean isScoringFinished() {
        return scoringLayout.currentUserScoresEntered();
    }

    /**
     * Sends the score confirmation for this game and group; GameRequestCallback handles the reply.
     */
    final void affirmRecordScore() {
        AffirmRecordScoreRequest request = new AffirmRecordScoreRequest();
        request.gameid = gameId;
        request.groupid = groupId;
        api.sendRequest(request, new GameRequestCallback(this));
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the score card when request code 1 comes back with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadGameScore();
        }
    }
}
