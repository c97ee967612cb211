/*
 * Home screen with three scoring buttons, a continue-scoring button and a 3x2 grid of function
 * items built in code. onCreate binds the views, builds the grid, registers HomeInviteReceiver for
 * the read-message action and may start an update check. onResume refreshes the header and badges
 * from PrefsHelper values, clears notifications and requests the game being recorded through
 * HomeRecordingGameCallback. onClick maps button ids and grid cell positions to the activities
 * they open. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.CurrentGameBean;
import com.solrenor.caddie.request.CaddieRecordingGameRequest;
import com.solrenor.caddie.response.CaddieRecordingGameResponse;
import com.solrenor.caddie.ui.game.CreateGameActivity;
import com.solrenor.caddie.ui.game.GameScoreActivity;
import com.solrenor.caddie.ui.game.SelectScoreActivity;
import com.solrenor.caddie.ui.setting.SettingsActivity;
import com.solrenor.caddie.ui.user.PersonCenterActivity;
import com.solrenor.caddie.ui.wallet.MyWalletActivity;
import com.solrenor.caddie.util.AppUpdateManager;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.widget.SudokuLayoutParams;
import com.solrenor.caddie.widget.SudokuView;

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    View scoringButton;
    TextView courseNameView;
    TextView invitationButton;
    TextView selectScoreButton;
    TextView immediateScoreButton;
    TextView newMsgView;
    SudokuView functionLayout;
    TextView helpButton;

    NotificationManager notificationManager;

    HomeInviteReceiver messageReceiver;

    /**
     * Each index becomes column index % 3 and row index / 3; for example, 4 becomes column 1, row
     * 1. refreshWalletBadge and onClick find items by these cells, so changing the order here
     * means changing them too.
     */
    private void addFunctionItems() {
        addFunctionItem(0, R.string.sign_in_text, R.drawable.sign_in_icon);
        addFunctionItem(1, R.string.ranking_text, R.drawable.ranking_icon);
        addFunctionItem(2, R.string.reward_text, R.drawable.reward_icon);
        addFunctionItem(3, R.string.user_center_text, R.drawable.user_center_icon);
        addFunctionItem(4, R.string.my_wallet_text, R.drawable.wallet_icon);
        addFunctionItem(5, R.string.user_settings_text, R.drawable.settings_icon);
    }

    @SuppressLint("InflateParams")
    private void addFunctionItem(int index, int titleRes, int iconRes) {
        Rect iconBoundsRect = new Rect(0, 0, DensityUtils.dip2px(
                this, 45), DensityUtils.dip2px(this, 45));

        View functionItemView = getLayoutInflater()
                .inflate(R.layout.home_function_item_layout,
                        null);

        TextView functionNameView = (TextView) functionItemView
                .findViewById(R.id.home_function_item_textview);
        functionNameView.setText(titleRes);

        Drawable drawable = getResources().getDrawable(iconRes);
        drawable.setBounds(iconBoundsRect);
        functionNameView.setCompoundDrawables(null, drawable, null, null);

        // Cells share the screen width after the gaps between columns. For example, with a 1080 px
        // screen and a 30 px gap, each cell is (1080 - 60) / 3 = 340 wide and 425 high.
        int width = (screenWidth - functionLayout.getGapSize() * (functionLayout.getCountX() - 1))
                / functionLayout.getCountX();
        functionLayout.addView(functionItemView, new SudokuLayoutParams(
                index % functionLayout.getCountX(), index
                / functionLayout.getCountX(), width,
                (int) (width * 1.25f)));

        // Grid items have no specific id; onClick recognises them by their SudokuLayoutParams
        // cell.
        functionItemView.setOnClickListener(this);
    }

    private void requestRecordingGame() {
        CaddieRecordingGameRequest request = new CaddieRecordingGameRequest();
        mGolfApi.request(request, CaddieRecordingGameResponse.class, new HomeRecordingGameCallback(this));
    }

    /**
     * Rebuilds header state from stored values. The course name is set only when the session holds
     * a course. The invitation badge's left margin is 15 dp plus a sixth of the screen width, for
     * example 180 px plus 15 dp on a 1080 px screen.
     */
    private void refreshHeader() {
        if (UserSession.getCourse(getApplicationContext()) != null) {
            courseNameView
                    .setText(UserSession.getCourse(getApplicationContext()).name);
        }
        refreshCurrentGameButton();
        ((ViewGroup) immediateScoreButton.getParent()).setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) newMsgView
                .getLayoutParams()).leftMargin = DensityUtils
                .dip2px(this, 15)
                + screenWidth / 6;
        ((RelativeLayout.LayoutParams) newMsgView
                .getLayoutParams()).topMargin = 0;

        refreshInvitationBadge();
        refreshWalletBadge();
    }

    /**
     * Shows the stored "invitation_num" count when it is positive. onClick resets that count to 0
     * when the invitation screen is opened.
     */
    final void refreshInvitationBadge() {
        int newMsgNum = PrefsHelper.getInt(
                getApplicationContext(), "invitation_num", 0);
        if (newMsgNum > 0) {
            newMsgView.setVisibility(View.VISIBLE);
            newMsgView.setText(String.valueOf(newMsgNum));
        } else {
            newMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * The continue-scoring button is shown and clickable only when the stored
     * "invita_current_game" JSON yields a non-null CurrentGameBean; otherwise it is removed from
     * the layout.
     */
    final void refreshCurrentGameButton() {
        CurrentGameBean currentGameBean = JsonUtils.fromJson(
                PrefsHelper.getString(this,
                        "invita_current_game", ""),
                CurrentGameBean.class);

        if (currentGameBean != null) {
            scoringButton.setVisibility(View.VISIBLE);
            scoringButton.setClickable(true);
        } else {
            scoringButton.setVisibility(View.GONE);
            scoringButton.setClickable(false);
        }
    }

    private void refreshWalletBadge() {
        // Cell (1, 1) is the wallet item added at index 4.
        View itemView = functionLayout.findChildAt(1, 1);

        TextView badgeView = (TextView) itemView
                .findViewById(R.id.home_function_item_redpoint);

        int newMsgNum = PrefsHelper.getInt(
                getApplicationContext(), "wallet_newmsg_num", 0);
        // The badge is offset from the cell centre: 15 dp to the right of half the cell width and
        // 40 dp above half the cell height.
        if (newMsgNum > 0) {
            ((RelativeLayout.LayoutParams) badgeView
                    .getLayoutParams()).leftMargin = (((SudokuLayoutParams) itemView
                    .getLayoutParams()).width / 2)
                    + DensityUtils
                    .dip2px(getApplicationContext(), 15);
            ((RelativeLayout.LayoutParams) badgeView
                    .getLayoutParams()).topMargin = ((SudokuLayoutParams) itemView
                    .getLayoutParams()).height / 2
                    - DensityUtils.dip2px(
                    getApplicationContext(), 40);

            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(newMsgNum));
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null when nothing matches, for example the scoring button when no current game is
        // stored, and then nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.home_scoring_btn:
                // The stored game is read again on click, not taken from the value used to show
                // the button.
                CurrentGameBean currentGameBean = JsonUtils.fromJson(
                        PrefsHelper.getString(this, "invita_current_game", ""),
                        CurrentGameBean.class);
                if (currentGameBean != null) {
                    intent = new Intent(this, GameScoreActivity.class);
                    intent.putExtra("gameid", currentGameBean.gameid);
                    intent.putExtra("groupid", currentGameBean.groupid);
                }
                break;
            case R.id.home_score_invitation_btn:
                intent = new Intent(this,
                        InviteMessageActivity.class);
                PrefsHelper.putInt(getApplicationContext()
                        , "invitation_num", 0);
                break;
            case R.id.home_select_score_btn:
                intent = new Intent(this,
                        SelectScoreActivity.class);
                break;
            case R.id.home_immediately_score_btn:
                intent = new Intent(this,
                        CreateGameActivity.class);
                break;
        }

        // Function grid items are identified by their cell position
        if (v.getLayoutParams() instanceof SudokuLayoutParams) {
            SudokuLayoutParams params = (SudokuLayoutParams) v
                    .getLayoutParams();
            // The cell checks mirror the order in addFunctionItems: row 0 holds check-in, ranking
            // and reward, and row 1 holds the user center, wallet and settings.
            if (params.column == 0 && params.row == 0) {
                intent = new Intent(this, CheckInActivity.class);
            } else if (params.column == 1 && params.row == 0) {
                intent = new Intent(this, RankMenuActivity.class);
            } else if (params.column == 2 && params.row == 0) {
                intent = new Intent(this,
                        WebViewActivity.class);
                intent.putExtra("title", "现金奖励");
                // The reward page is a web page whose URL is built on the API base URL.
                intent.putExtra("url", ApiClient.baseUrl(this) + "caddie/get_reward_html/");
            } else if (params.column == 0 && params.row == 1) {
                intent = new Intent(this,
                        PersonCenterActivity.class);
            } else if (params.column == 1 && params.row == 1) {
                intent = new Intent(this,
                        MyWalletActivity.class);
            } else if (params.column == 2 && params.row == 1) {
                intent = new Intent(this,
                        SettingsActivity.class);
            }
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.home_layout);

        scoringButton = findViewById(R.id.home_scoring_btn);
        scoringButton.setOnClickListener(this);

        courseNameView = (TextView) findViewById(R.id.home_course_name);
        invitationButton = (TextView) findViewById(R.id.home_score_invitation_btn);
        selectScoreButton = (TextView) findViewById(R.id.home_select_score_btn);
        immediateScoreButton = (TextView) findViewById(R.id.home_immediately_score_btn);
        newMsgView = (TextView) findViewById(R.id.home_score_invitation_new_msg);
        helpButton = (TextView) findViewById(R.id.home_help_btn);

        Rect iconBoundsRect = new Rect(0, 0, DensityUtils.dip2px(this, 70),
                DensityUtils.dip2px(this, 70));

        Drawable drawable = getResources().getDrawable(
                R.drawable.score_invitation_icon);
        drawable.setBounds(iconBoundsRect);
        invitationButton.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(
                R.drawable.select_score_icon);
        drawable.setBounds(iconBoundsRect);
        selectScoreButton.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(
                R.drawable.immediatly_score_icon);
        drawable.setBounds(iconBoundsRect);
        immediateScoreButton.setCompoundDrawables(null, drawable, null, null);

        functionLayout = (SudokuView) findViewById(R.id.home_function_layout);
        // Must come before addFunctionItems, because the item width and cell positions use
        // getCountX.
        functionLayout.setCount(3, 2);

        addFunctionItems();

        invitationButton.setOnClickListener(this);
        selectScoreButton.setOnClickListener(this);
        immediateScoreButton.setOnClickListener(this);

        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Lets a broadcast of the read-message action reach this activity while it exists,
        // including while it is in the background.
        messageReceiver = new HomeInviteReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solrenor.caddie.read.message.action");
        registerReceiver(messageReceiver, filter);

        // Check for updates at most once every five hours
        if (DeviceUtils.networkType != 0
                && (System.currentTimeMillis() - PrefsHelper.getLong(this, "checkversiontime", 0L)) > 5 * 60 * 60 * 1000) {
            // The timestamp is stored before the check starts, so the next check waits five hours
            // (18,000,000 ms) whatever the outcome.
            PrefsHelper.putLong(this, "checkversiontime", System.currentTimeMillis());
            AppUpdateManager appUpdateManager = new AppUpdateManager(this);
            // networkType 1 passes true as the second checkUpdate argument and 2 passes false. Any
            // other non-zero type stores the timestamp but runs no check.
            if (DeviceUtils.networkType == 1) {
                appUpdateManager.checkUpdate(false, true);
            } else if (DeviceUtils.networkType == 2) {
                appUpdateManager.checkUpdate(false, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so badge counts and the current game stored while
        // away are picked up. The call below then clears all of this app's notifications and asks
        // the server again for the game being recorded.
        refreshHeader();
        notificationManager.cancelAll();
        requestRecordingGame();
    }
}
