/*
 * Turns a typed nickname and phone number into a player for the caller. addPlayer picks one of
 * four paths from the input and from the "playerid" and "nickname" extras. It rejects an empty
 * nickname, and asks for the phone to be confirmed when both extras are set. Otherwise it searches
 * the server when the phone is a mobile number, and returns a PlayerBean carrying only the
 * nickname in every other case. A result for request code 256 is passed straight back to the
 * caller under "result".
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.request.SearchPlayersRequest;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.PhotoHelper;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.MessageDialog;

public class SelectPlayerHandActivity extends BaseTitleActivity
{
    EditText nicknameEdit;
    EditText phoneEdit;
    Button addButton;

    PhotoHelper photoHelper;

    String gameId;

    String playerId;

    /**
     * Nickname passed in by the caller; together with playerId it switches addPlayer into its
     * confirm-phone path and makes onCreate change the button text.
     */
    private String nickname;

    private void addPlayer()
    {
        String nick = nicknameEdit.getText().toString();
        // Only the phone is trimmed; the nickname is checked and sent as typed.
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nick))
        {
            ToastUtils.show(getApplicationContext(), "请输入用户昵称");
        }
        else if(!StringUtils.isEmpty(nickname) && !StringUtils.isEmpty(playerId))
        {
            // Reached only when both caller extras are set: a phone is required and must be
            // confirmed in a dialog whose positive button passes phone and nickname to
            // SearchPlayerClickListener; the mobile-format check below is not applied on this
            // path.
            if (StringUtils.isEmpty(phone))
            {
                ToastUtils.show(getApplicationContext(), "请输入手机号");
            }
            else
            {
                MessageDialog dialog = new MessageDialog(SelectPlayerHandActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("请核对手机号" + phone + "\n您确定无误吗？");
                dialog.setPositiveButton("确定", new SearchPlayerClickListener(this, phone, nick));
                dialog.setNegativeButton("取消", new SelectPlayerHandCancelListener(this, dialog));
                dialog.show();
            }
        }
        else if (StringUtils.isMobileNumber(phone))
        {
            // A phone in mobile format is looked up on the server, and
            // SelectPlayerHandSearchCallback receives the nickname and phone along with the reply.
            SearchPlayersRequest req = new SearchPlayersRequest();
            req.key = phone;
            req.idx = 1;
            req.size = 2;
            mGolfApi.request(req, SearchPlayerResponse.class, new SelectPlayerHandSearchCallback(this, nick, phone));
        }
        else
        {
            // Any other phone, including an empty one, is dropped, and the player is returned with
            // just the nickname.
            PlayerBean item = new PlayerBean();
            item.nickname = nick;

            Intent intent = new Intent();
            intent.putExtra("result", item);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }

    }

    @SuppressLint("InflateParams")
    @Override
    protected View createContentView()
    {
    	playerId = getIntent().getStringExtra("playerid");
    	nickname = getIntent().getStringExtra("nickname");
    	
    	gameId = getIntent().getStringExtra("gameid");
    	
        setTitleTextString("手动添加");

        View rootView = getLayoutInflater().inflate(R.layout.select_player_hand_layout, null);

        nicknameEdit = (EditText) rootView.findViewById(R.id.select_player_hand_nickname_edit);
        phoneEdit = (EditText) rootView.findViewById(R.id.select_player_hand_phone_edit);

        addButton = (Button) rootView.findViewById(R.id.select_player_hand_add_btn);
        addButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a player received for request code 256 to this activity's caller under the same
        // "result" key and closes, so the caller handles it as if it were entered here.
        if (Activity.RESULT_OK == resultCode && 256 == requestCode && null != data)
        {
            PlayerBean player = (PlayerBean) data.getSerializableExtra("result");
            data.putExtra("result", player);
            setResult(Activity.RESULT_OK, data);
            finish();

        }

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.select_player_hand_add_btn:
                addPlayer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        photoHelper = new PhotoHelper(this);
        
        // With caller-supplied extras the button shows the save text and the nickname box is
        // prefilled; the phone box stays empty.
        if (!StringUtils.isEmpty(nickname) && !StringUtils.isEmpty(playerId))
        {
        	addButton.setText(getResources().getString(R.string.selected_player_save_text));
        	nicknameEdit.setText(nickname);
        }
    }

    
}
