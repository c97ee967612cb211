/*
 * Lets each player in a group pick a tee box, then either creates a new game or starts an existing
 * group with those tees. The player list, ids and game settings come from intent extras in
 * createContentView. onCreate requests the course's tees through TlandCallback, builds a bottom
 * popup for tee images and draws one row per player. Tapping a row's icon or nickname opens the
 * popup for that row. The start button calls createGame when gameid or groupid is missing, and
 * startGameWithTland otherwise; both refuse to send until every player has a tee.
 */
package com.solrenor.caddie.ui.game;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.bean.CreateGamePlayerInfoBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.CaddieStartGameRequest;
import com.solrenor.caddie.request.CreateGameRequest;
import com.solrenor.caddie.request.GetTlandRequest;
import com.solrenor.caddie.response.CreateGameResponse;
import com.solrenor.caddie.response.GetTlandResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTlandActivity extends BaseTitleActivity
{

    LinearLayout tlandContainer;

    TextView startButton;

    private LinearLayout popupContainer;
    /**
     * Players from the "groupusers" extra; the rows and both send paths read each player's tland,
     * where an empty value means no tee is chosen.
     */
    ArrayList<CreateGamePlayerInfoBean> players;

    String gameId;
    String groupId;

    private String courseId;

    private String courtInfo;

    private String caddies;

    /**
     * Planned start from the "startTime" extra, 0 when absent, sent as decimal text in
     * pre_starttime.
     */
    private long startTime;
    
	private String mark;

    /**
     * These defaults match the fallbacks used when reading the intent in createContentView.
     */
    private int openStatus = 2;
    private int ruleStatus = 0;

    /**
     * Looks up the course in the local GolfDataStore by courseId parsed as an int, and returns its
     * tland_list, or null when the course is not stored.
     */
    final String getTlandList()
    {
        GolfDataStore store = new GolfDataStore(this.getApplicationContext());
        CourseBean course = store.getCourse(NumberParser.parseInt(courseId));
        if (null != course)
        {
            return course.tland_list;
        }
        else
        {
            return null;
        }
    }

    /**
     * Builds the popup's tee images from a comma-separated list; names other than GOLD, BLACK,
     * BLUE, WHITE and RED get no picture but stay clickable. Images are added without clearing
     * popupContainer, so each call appends a full set.
     */
    void showTlandImages(String tlandList)
    {
        String[] tlands = tlandList.split(",");

        if (null != tlands && tlands.length > 0)
        {

            int padding = DensityUtils.dip2px(getApplicationContext(), 5);

            // Fits five square tiles across the screen: with p = dip2px(5), width = (screenWidth -
            // 10p) / 5, so a 1080 px screen with p = 15 gives (1080 - 150) / 5 = 186 px.
            int width = (screenWidth - DensityUtils.dip2px(getApplicationContext(), 5) * 5 * 2) / 5;

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);

            for (int i = 0; i < tlands.length; i++)
            {
                ImageView tlandImg = new ImageView(this);
                tlandImg.setPadding(padding, padding, padding, padding);

                tlandImg.setLayoutParams(params);

                if ("GOLD".equals(tlands[i]))
                {
                    tlandImg.setImageDrawable(getResources().getDrawable(R.drawable.goldtland));
                }
                else if ("BLACK".equals(tlands[i]))
                {
                    tlandImg.setImageDrawable(getResources().getDrawable(R.drawable.blacktland));
                }
                else if ("BLUE".equals(tlands[i]))
                {
                    tlandImg.setImageDrawable(getResources().getDrawable(R.drawable.bluetland));
                }
                else if ("WHITE".equals(tlands[i]))
                {
                    tlandImg.setImageDrawable(getResources().getDrawable(R.drawable.whitetland));
                }
                else if ("RED".equals(tlands[i]))
                {
                    tlandImg.setImageDrawable(getResources().getDrawable(R.drawable.redtland));
                }
                // Each tile's listener gets the whole array and the tile's own index, so it can
                // tell which tee was tapped.
                tlandImg.setOnClickListener(new TlandItemClickListener(this, tlands, i));
                popupContainer.addView(tlandImg);
            }
        }

    }

    final void refreshPlayerList()
    {
        // Rows are rebuilt from scratch on each call, so calling it again after a tee changes
        // shows the new choice without duplicating rows.
        tlandContainer.removeAllViews();

        for (int i = 0; i < players.size(); i++)
        {
            View tlandItem = getLayoutInflater().inflate(R.layout.usertlanditem, null);

            ImageView userLogo = (ImageView) tlandItem.findViewById(R.id.userlogo);

            ImageView selectTland = (ImageView) tlandItem.findViewById(R.id.selecttland);

            CreateGamePlayerInfoBean player = players.get(i);

            // The icon and the nickname each get their own listener carrying the row index i, so a
            // tap on either acts on that player's row.
            selectTland.setOnClickListener(new TlandOptionOneClickListener(this, i));

            TextView userNick = (TextView) tlandItem.findViewById(R.id.usernick);
            userNick.setOnClickListener(new TlandOptionOneClickListener(this, i));
            ImageLoader.display(userLogo, player.user_picurl, R.drawable.defuserlogo);

            userNick.setText(player.nickname);

            // An empty tland shows the placeholder image; an unknown name keeps whatever image the
            // row layout gives.
            if (StringUtils.isEmpty(player.tland))
            {
                selectTland.setImageDrawable(getResources().getDrawable(R.drawable.selecttland));
            }
            else if ("GOLD".equals(player.tland))
            {
                selectTland.setImageDrawable(getResources().getDrawable(R.drawable.goldtland));
            }
            else if ("BLACK".equals(player.tland))
            {
                selectTland.setImageDrawable(getResources().getDrawable(R.drawable.blacktland));
            }
            else if ("BLUE".equals(player.tland))
            {
                selectTland.setImageDrawable(getResources().getDrawable(R.drawable.bluetland));
            }
            else if ("WHITE".equals(player.tland))
            {
                selectTland.setImageDrawable(getResources().getDrawable(R.drawable.whitetland));
            }
            else if ("RED".equals(player.tland))
            {
                selectTland.setImageDrawable(getResources().getDrawable(R.drawable.redtland));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 2 dp gap above them.
            if (i > 0)
                params.topMargin = DensityUtils.dip2px(getApplicationContext(), 2);

            tlandContainer.addView(tlandItem, params);
        }

        // Redrawing the list closes any open tee popup; the null check covers a call made before
        // the popup is built.
        if (null != tlandPopup && tlandPopup.isShowing())
        {
            tlandPopup.dismiss();
        }
    }

    /**
     * Joins players as "uid,tee|uid,tee". Example: uid 7 GOLD and uid 9 RED gives "7,GOLD|9,RED|",
     * trimmed to "7,GOLD|9,RED". The string is sent only if every player has a tee.
     */
    private void startGameWithTland()
    {
        StringBuffer attenderTland = new StringBuffer();
        boolean isAllSelected = true;
        for (int i = 0; i < players.size(); i++)
        {
            CreateGamePlayerInfoBean player = players.get(i);

            attenderTland.append(player.uid + "," + player.tland + "|");

            if (StringUtils.isEmpty(player.tland))
            {
                isAllSelected = false;
            }
        }

        if (!isAllSelected)
        {
            ToastUtils.show(getApplicationContext(), "请为所有球手选好T台");
        }
        else
        {
            CaddieStartGameRequest req = new CaddieStartGameRequest();
            req.gameid = gameId;
            req.groupid = groupId;
            req.attender_tland = attenderTland.substring(0, attenderTland.length() - 1);
            // Sends the gameid, groupid and tee string to start that group; GameScoreStartCallback
            // handles the reply.
            mGolfApi.request(req, new GameScoreStartCallback(SelectTlandActivity.this));
        }

    }

    private void createGame()
    {

        // Uses the same rule as startGameWithTland, that every player must have a tee, and checks
        // it before anything is built.
        boolean isAllSelected = true;
        for (int i = 0; i < players.size(); i++)
        {
            CreateGamePlayerInfoBean player = players.get(i);
            if (StringUtils.isEmpty(player.tland))
            {
                isAllSelected = false;
            }
        }

        if (isAllSelected)
        {
            CreateGameRequest req = new CreateGameRequest();
            req.remark = mark;
            req.courseid = courseId;
            req.pre_starttime = String.valueOf(startTime);
            req.privacy = openStatus;
            req.gamerule = ruleStatus;
            // gametype is sent as 3 for every game created here.
            req.gametype = 3;

            // Attenders are sent as a JSON array with one object per player, in list order,
            // holding uid, nickname, mobile and tland.
            List<Map<String, Object>> attenders = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < players.size(); i++)
            {
                Map<String, Object> player = new HashMap<String, Object>();

                player.put("uid", players.get(i).uid);
                player.put("nickname", players.get(i).nickname);
                player.put("mobile", players.get(i).mobile);
                player.put("tland", players.get(i).tland);

                attenders.add(player);
            }

            req.attenders = JsonUtils.toJson(attenders);
            req.court_info = courtInfo;
            req.caddies = caddies;

            mGolfApi.request(req, CreateGameResponse.class, new CreateGameHandler(this));
        }
        else
        {
            ToastUtils.show(getApplicationContext(), "请为所有球手选好T台");
        }

    }

    PopupWindow tlandPopup;

    /**
     * Row index given to the last showTlandPopup call; 0 before any call.
     */
    int selectedIndex = 0;

    final void showTlandPopup(int index)
    {
        // Shows the popup at the bottom of rootLayout, and selectedIndex records which player's
        // row opened it.
        tlandPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        selectedIndex = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected View createContentView()
    {
        setTitleTextString("选择T台");
        gameId = getIntent().getStringExtra("gameid");
        groupId = getIntent().getStringExtra("groupid");

        players = (ArrayList<CreateGamePlayerInfoBean>) getIntent().getSerializableExtra("groupusers");

        courseId = getIntent().getStringExtra("courseid");
        courtInfo = getIntent().getStringExtra("courtInfo");
        caddies = getIntent().getStringExtra("caddies");
        startTime = getIntent().getLongExtra("startTime", 0);

        openStatus = getIntent().getIntExtra("openStatus", 2);
        ruleStatus = getIntent().getIntExtra("ruleStatus", 0);
        
        mark = getIntent().getStringExtra("mark");

        setRightButtonVisible(false);

        View rootView = getLayoutInflater().inflate(R.layout.select_tland_layout, null);

        tlandContainer = (LinearLayout) rootView.findViewById(R.id.select_tland_list_layout);

        startButton = (TextView) rootView.findViewById(R.id.select_tland_start_game);
        startButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.select_tland_start_game:
                // A missing gameid or groupid creates a new game; with both present, the existing
                // group is started.
                if (StringUtils.isEmpty(gameId) || StringUtils.isEmpty(groupId))
                {
                    createGame();
                }
                else
                {
                    startGameWithTland();
                }
                break;
            default:
                break;
        }
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        GetTlandRequest req = new GetTlandRequest();
        req.courseid = courseId;

        mGolfApi.request(req, GetTlandResponse.class, new TlandCallback(SelectTlandActivity.this));

        // The popup is focusable and has a background drawable with outside touch enabled, so a
        // touch outside it dismisses it.
        tlandPopup = new PopupWindow(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tlandPopup.setBackgroundDrawable(new BitmapDrawable());
        tlandPopup.setOutsideTouchable(true);

        View contentView = getLayoutInflater().inflate(R.layout.tlandlayout, null);

        popupContainer = (LinearLayout) contentView.findViewById(R.id.tlandlayout);

        
        // The tee layout, whose container showTlandImages fills, replaces the rootLayout given at
        // construction.
        tlandPopup.setContentView(contentView);
        tlandPopup.setOnDismissListener(new TlandDismissListener(this));

        // Runs after the popup exists, so the player rows are drawn once on creation.
        refreshPlayerList();
    }

}
