/*
 * Personal center. It shows the signed-in user's avatar, nickname, gender, course with caddie
 * number, game count and developed-player count, all read from UserSession. onCreate first shows
 * the cached session values and then requests fresh user info from the server. Nickname and avatar
 * edits are sent as a UserModifyRequest. The nickname editor (request code 1) and the course
 * editor (code 2) run as separate screens, and their results come back through onActivityResult. A
 * photo picked through PhotoHelper is uploaded as the new cover when its file exists.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.request.UserInfoRequest;
import com.solrenor.caddie.request.UserModifyRequest;
import com.solrenor.caddie.response.ModifyCoverResponse;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.EditTextActivity;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.ui.game.CourseEditActivity;
import com.solrenor.caddie.ui.game.GameListActivity;
import com.solrenor.caddie.util.DropdownPopup;
import com.solrenor.caddie.util.PhotoHelper;
import com.solrenor.caddie.util.PopupItem;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * 个人中心
 * </p>
 */
public class PersonCenterActivity extends BaseTitleActivity {

    RelativeLayout userImageBtn;
    RelativeLayout realnameBtn;
    RelativeLayout sexBtn;
    RelativeLayout courseBtn;
    RelativeLayout gamedBtn;
    RelativeLayout developUserBtn;
    ImageView userImage;
    TextView realnameText;
    TextView sexText;
    TextView courseText;
    TextView gamedText;
    TextView developUserNumText;

    /**
     * Created in createContentView and called on every onActivityResult to collect photo results.
     */
    PhotoHelper photoHelper;

    /**
     * 更新用户头像
     * 
     * @param file 头像文件
     */
    private void uploadCover(File file) {
        // Uses the same request type as nickname updates, but only file is set. The response is
        // parsed as ModifyCoverResponse.
        UserModifyRequest request = new UserModifyRequest();
        request.file = file;
        mGolfApi.sendRequest(request, ModifyCoverResponse.class, new CoverUpdateCallback(this));
    }

    /**
     * 获取用户详情
     */
    private void loadUserInfo() {
        UserInfoRequest request = new UserInfoRequest();
        // Asks for the record of the uid stored in the session.
        request.id = UserSession.getUid(this);
        mGolfApi.sendRequest(request, PersonalInfo.class, new PersonInfoCallback(this));
    }

    /**
     * 修改昵称
     * 
     * @param nickname 新昵称
     */
    private void updateNickname(final String nickname) {
        UserModifyRequest request = new UserModifyRequest();
        request.nickname = nickname;
        // Sent without a response class. NicknameUpdateCallback also receives the new nickname.
        mGolfApi.sendRequest(request, new NicknameUpdateCallback(this, nickname));
    }

    /**
     * 刷新用户信息
     */
    final void refreshUserInfo() {
        // Reads only from UserSession, so it shows whatever was last stored there. It runs in
        // onCreate and after the course editor returns RESULT_OK.
        ImageLoader.display(userImage, UserSession.getCover(this), R.drawable.defuserlogo);
        realnameText.setText(UserSession.getNickname(this));
        // Gender 0 shows 男; every other value shows 女.
        sexText.setText(UserSession.getGender(this) == 0 ? "男" : "女");
        CourseBean course = UserSession.getCourse(getApplicationContext());
        // With no course stored, courseText is left as it was rather than cleared.
        if (course != null) {
            // Example: a course named Lake with sno 12 shows "Lake[球童号12]".
            courseText.setText(course.name + "[球童号" + UserSession.getSno(getApplicationContext()) + "]");
        }
        // A game count of 5 shows "(5场)"; the developed-player count shows the same way with 人,
        // for example "3人".
        gamedText.setText("(" + UserSession.getGameCnt(getApplicationContext()) + "场)");
        developUserNumText.setText(UserSession.getSuccessDevelopUserNum(getApplicationContext()) + "人");
    }

    private void showAvatarMenu() {
        ArrayList<PopupItem> menuList = new ArrayList<PopupItem>();
        // Item ids 1 to 3 (album, camera, cancel) tell PersonCenterMenuListener which entry was
        // chosen.
        menuList.add(new PopupItem(1, "从相册选择"));
        menuList.add(new PopupItem(2, "用手机拍照"));
        menuList.add(new PopupItem(3, "取消"));
        DropdownPopup popup = new DropdownPopup(this, menuList, Gravity.BOTTOM);
        popup.setListener(new PersonCenterMenuListener(this));
        popup.show();
    }

    private void showGenderDialog() {
        String[] items = getResources().getStringArray(R.array.genders);
        // The stored gender code is also the pre-checked index into R.array.genders, so the array
        // order must match the codes, starting with 0.
        int checkedItem = UserSession.getGender(this);
        // The dialog has no buttons. Choosing an item is handled entirely by GenderDialogListener.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, checkedItem, new GenderDialogListener(this)).show();
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView() {
        setTitleText(R.string.user_center_text);
        // Must be created before any onActivityResult, which calls photoHelper on every path.
        photoHelper = new PhotoHelper(this);
        View contentView = getLayoutInflater().inflate(R.layout.personal_center_layout, null);
        userImageBtn = (RelativeLayout) contentView.findViewById(R.id.personal_center_user_image_btn);
        realnameBtn = (RelativeLayout) contentView.findViewById(R.id.personal_center_realname_btn);
        sexBtn = (RelativeLayout) contentView.findViewById(R.id.personal_center_sex_btn);
        courseBtn = (RelativeLayout) contentView.findViewById(R.id.personal_center_course_btn);
        gamedBtn = (RelativeLayout) contentView.findViewById(R.id.personal_center_gamed_btn);
        developUserBtn = (RelativeLayout) contentView.findViewById(R.id.personal_center_develop_user_btn);

        userImage = (ImageView) contentView.findViewById(R.id.personal_center_user_image);
        realnameText = (TextView) contentView.findViewById(R.id.personal_center_realname);
        sexText = (TextView) contentView.findViewById(R.id.personal_center_sex);
        courseText = (TextView) contentView.findViewById(R.id.personal_center_course);
        gamedText = (TextView) contentView.findViewById(R.id.personal_center_gamed);
        developUserNumText = (TextView) contentView.findViewById(R.id.personal_center_develop_user_num);

        userImageBtn.setOnClickListener(this);
        realnameBtn.setOnClickListener(this);
        sexBtn.setOnClickListener(this);
        courseBtn.setOnClickListener(this);
        gamedBtn.setOnClickListener(this);
        developUserBtn.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && 1 == requestCode && data != null) {
            // 编辑昵称
            String nickname = data.getStringExtra("result");
            updateNickname(nickname);
        } else if (resultCode == RESULT_OK && 2 == requestCode) {
            // 编辑球场
            refreshUserInfo();
        }
        // Runs for every result, including codes 1 and 2. A cover is uploaded only when
        // PhotoHelper returns a file that exists on disk.
        File cover = photoHelper.onPhotoResult(requestCode, resultCode, data);
        if (cover != null && cover.exists()) {
            uploadCover(cover);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.personal_center_user_image_btn:
            showAvatarMenu();
            break;
        case R.id.personal_center_realname_btn:
            Intent intent = new Intent(this, EditTextActivity.class);
            intent.putExtra("title", "昵称");
            // The current nickname is the editor's starting content. The edited value returns as
            // "result" under request code 1.
            intent.putExtra("content", UserSession.getNickname(this));
            startActivityForResult(intent, 1);
            break;
        case R.id.personal_center_sex_btn:
            showGenderDialog();
            break;
        case R.id.personal_center_course_btn:
            // Request code 2 leads to the refresh branch in onActivityResult.
            startActivityForResult(new Intent(this, CourseEditActivity.class), 2);
            break;
        case R.id.personal_center_gamed_btn:
            startActivity(new Intent(this, GameListActivity.class));
            break;
        case R.id.personal_center_develop_user_btn:
            startActivity(new Intent(this, DevelopUserListActivity.class));
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached session values appear at once, then loadUserInfo asks the server for current
        // ones.
        refreshUserInfo();
        loadUserInfo();
    }

}
