/*
 * Shows one player's profile. If the launching intent carries a PlayerBean under "friendBean",
 * that bean is bound directly. Otherwise the profile is requested by the "playerid" extra and
 * handed to PlayerDetailCallback. The add button, shown unless "isshowadd" is false, returns the
 * player to the caller in the "result" extra. Back and the title's left button finish with
 * RESULT_OK and no data.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.PlayerInfoRequest;
import com.solrenor.caddie.response.PlayerInfoResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.StringUtils;

/**
 * "球友信息"<br>
 */
public class PlayerDetailActivity extends BaseTitleActivity {

    /**
     * bindPlayer reads every shown value from this field, so it must be set before bindPlayer is
     * called.
     */
    PlayerBean player;
    private ImageView coverImage;
    private TextView nameText;
    private TextView levelText;
    private TextView favoriteText;
    private TextView signText;
    private TextView handicapText;
    private Button addBtn;
    private String playerId;
    /**
     * Defaults to true when the extra is absent.
     */
    private boolean showAddButton;

    /**
     * 加载球员基本信息
     */
    private void loadPlayer() {
        PlayerInfoRequest request = new PlayerInfoRequest();
        request.id = playerId;
        mGolfApi.sendRequest(request, PlayerInfoResponse.class, new PlayerDetailCallback(this));
    }

    final void bindPlayer() {
        ImageLoader.display(coverImage, player.cover, R.drawable.defuserlogo);
        // Shows the remark name when it is not empty, and the nickname otherwise.
        nameText.setText(StringUtils.isEmpty(player.markname) ? player.nickname : player.markname);
        // Gender 0 gets the boy icon and 1 the girl icon. Any other value leaves the name without
        // an icon.
        if (player.gender == 0) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.boy, 0);
        } else if (1 == player.gender) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.girl, 0);
        }
        // A rank of 3 shows "Lv.3".
        levelText.setText("Lv." + player.rank);
        handicapText.setText(player.handicap);
        favoriteText.setText(player.favorite);
        signText.setText(player.sign);
    }

    @Override
    @SuppressLint("InflateParams")
    public View createContentView() {
        // The extras are read while the view is built, and onCreate then uses showAddButton and
        // player.
        player = (PlayerBean) getIntent().getSerializableExtra("friendBean");
        playerId = getIntent().getStringExtra("playerid");
        showAddButton = getIntent().getBooleanExtra("isshowadd", true);
        setTitleText(R.string.personal_info);
        View contentView = LayoutInflater.from(this).inflate(R.layout.player_detail_layout, null, false);

        // 头像
        coverImage = (ImageView) contentView.findViewById(R.id.cover);

        // 姓名
        nameText = (TextView) contentView.findViewById(R.id.markname);

        // 级别
        levelText = (TextView) contentView.findViewById(R.id.user_level);
        // 爱好
        favoriteText = (TextView) contentView.findViewById(R.id.favorite);
        // 签名
        signText = (TextView) contentView.findViewById(R.id.sign);
        // 差点
        handicapText = (TextView) contentView.findViewById(R.id.chadian);

        addBtn = (Button) contentView.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The left title button is handled before super.onClick, so the base class never sees it.
        // The caller still gets RESULT_OK.
        if (v.getId() == R.id.leftbutton) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onClick(v);
            switch (v.getId()) {
            case R.id.add_btn:
                Intent intent = new Intent();
                // Hands the shown player back to the caller. PlayerListActivity receives it under
                // request code 256.
                intent.putExtra("result", player);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Button visibility is applied in onCreate, after super.onCreate, because addBtn is read
        // here.
        if (showAddButton) {
            addBtn.setVisibility(View.VISIBLE);
        } else {
            addBtn.setVisibility(View.GONE);
        }
        // A bean passed by the caller avoids the network request.
        if (player == null) {
            loadPlayer();
        } else {
            bindPlayer();
        }
    }

}
