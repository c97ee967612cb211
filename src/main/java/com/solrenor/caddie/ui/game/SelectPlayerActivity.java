/*
 * Builds a list of up to four players for a game and hands it back to the caller. Players are
 * added by QR scan, by hand entry or through the search box. The scanner and the hand-entry screen
 * are both started with request code 256 and return a PlayerBean under "result", which
 * onActivityResult appends to selectedPlayers. The list arrives and leaves through the same
 * "selectPlayer" extra, so a caller can pass in an earlier selection and get it back edited.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.request.SearchPlayersRequest;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.RefreshListView;
import com.zxing.client.CaptureActivity;

import java.util.ArrayList;

public class SelectPlayerActivity extends BaseTitleActivity
{
    RefreshListView listView;

    LinearLayout headLayout;

    EditText searchEdit;
    TextView searchButton;

    View qrcodeButton;
    View handButton;

    TextView selectedTitle;

    SelectPlayerAdapter adapter;
    /**
     * Players picked so far; sent back to the caller under "selectPlayer" and capped at four in
     * onActivityResult.
     */
    ArrayList<PlayerBean> selectedPlayers = new ArrayList<PlayerBean>();

    /**
     * Searches by the current text of the search box; SelectPlayerSearchCallback handles the
     * reply, and idx and size are sent as they stand.
     */
    private void searchPlayers()
    {
        SearchPlayersRequest req = new SearchPlayersRequest();
        req.key = searchEdit.getText().toString();
        req.idx = 1;
        req.size = 2;
        mGolfApi.request(req, SearchPlayerResponse.class, new SelectPlayerSearchCallback(this));
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView()
    {
        setTitleTextString("添加球手");

        View rootView = getLayoutInflater().inflate(R.layout.refresh_listview_layout, null);
        listView = (RefreshListView) rootView.findViewById(R.id.refresh_listview_layout);

        headLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.select_player_head_layout, null);

        searchEdit = (EditText) headLayout.findViewById(R.id.search_edit_text);
        searchButton = (TextView) headLayout.findViewById(R.id.search_btn);
        qrcodeButton = headLayout.findViewById(R.id.select_from_qrcode_btn);
        handButton = headLayout.findViewById(R.id.select_from_hand_btn);

        selectedTitle = (TextView) headLayout.findViewById(R.id.selected_player_list_title);
        // INVISIBLE rather than GONE, so the title still takes its space in the header.
        selectedTitle.setVisibility(View.INVISIBLE);

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // listener
        searchButton.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
        handButton.setOnClickListener(this);

        // adapter
        listView.addHeaderView(headLayout, null, false);
        // Set after the non-selectable search header is added, so the header sits above the player
        // rows.
        adapter = new SelectPlayerAdapter(this);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sources use request code 256, so scanned and hand-entered players take the same
        // path; a cancelled or data-less result is ignored.
        if (Activity.RESULT_OK == resultCode && 256 == requestCode && null != data)
        {
            PlayerBean player = (PlayerBean) data.getSerializableExtra("result");
            // Caps the list at four: with four already chosen, a fifth player is rejected with a
            // toast and nothing is added.
            if (selectedPlayers.size() < 4)
            {
                selectedPlayers.add(player);
                adapter.notifyDataSetChanged();
            }
            else
            {
                ToastUtils.show(getApplicationContext(), "最多选择4个球手");
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        // Leaving by back still reports the current list as RESULT_OK; setResult comes before
        // super.onBackPressed because a result set after the activity finishes is not delivered.
        Intent intent = new Intent();
        intent.putExtra("selectPlayer", selectedPlayers);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // The title's left button returns the list the same way as the back key and skips the base
        // click handling.
        if (v.getId() == R.id.leftbutton)
        {
            Intent intent = new Intent();
            intent.putExtra("selectPlayer", selectedPlayers);

            setResult(Activity.RESULT_OK, intent);
            finish();

        }
        else
        {
            super.onClick(v);
            switch (v.getId())
            {
                case R.id.select_from_qrcode_btn:
                    startActivityForResult(new Intent(SelectPlayerActivity.this, CaptureActivity.class), 256);
                    break;

                case R.id.select_from_hand_btn:
                    startActivityForResult(new Intent(SelectPlayerActivity.this, SelectPlayerHandActivity.class), 256);
                    break;
                case R.id.search_btn:
                    searchPlayers();
                    break;
                default:
                    break;
            }
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Preloads an earlier selection sent by the caller; a missing or empty list leaves
        // selectedPlayers empty. It uses adapter, so adapter must already exist from
        // createContentView.
        ArrayList<PlayerBean> players = (ArrayList<PlayerBean>) getIntent().getSerializableExtra("selectPlayer");
        if (null != players && players.size() > 0)
        {
            selectedPlayers.clear();
            selectedPlayers.addAll(players);
            adapter.notifyDataSetChanged();
        }
    }

}
