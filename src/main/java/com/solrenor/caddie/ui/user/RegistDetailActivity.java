/*
 * Runs the second registration screen, where a newly signed-up user supplies avatar, gender,
 * nickname, course and caddie number. createContentView builds the form and sends its clicks to
 * onClick. The avatar opens a three-item popup handled by PickerSelectListener. The course row
 * starts SelectCourseActivity with request code 1. onActivityResult stores either the chosen
 * course or the photo file returned by PhotoHelper. submitRegist validates every field and hands
 * valid input to UserModifyTask. Leaving through back or the left title button clears the stored
 * login data and stops push.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.ui.BaseTitleActivity;
import com.solrenor.caddie.ui.game.SelectCourseActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.DropdownPopup;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.util.PhotoHelper;
import com.solrenor.caddie.util.PopupItem;
import com.solrenor.caddie.util.PushHelper;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegistDetailActivity extends BaseTitleActivity {
    ImageView avatarView;
    RadioGroup sexGroup;
    RadioButton boyRadio;
    RadioButton girlRadio;
    EditText nicknameEdit;
    RelativeLayout courseLayout;
    TextView courseNameText;
    EditText caddieNumEdit;
    Button finishButton;
    /**
     * Set only in onActivityResult from PhotoHelper; submitRegist also checks that the file exists
     * on disk.
     */
    File photoFile;
    /**
     * Created in onCreate; onActivityResult calls it for every result that is not a course pick.
     */
    PhotoHelper photoPicker;
    /**
     * Set only from a SelectCourseActivity result; while it is empty, submitRegist refuses to
     * submit.
     */
    String courseId;
    /**
     * -1 is the "no gender chosen" marker that submitRegist rejects.
     */
    int sex = -1;

    private void showPhotoChooser() {
        // Item ids 1, 2 and 3 tell PickerSelectListener which entry was tapped. The labels read
        // choose from album, take a photo with the phone, and cancel.
        ArrayList<PopupItem> items = new ArrayList<PopupItem>();
        items.add(new PopupItem(1, "从相册选择"));
        items.add(new PopupItem(2, "用手机拍照"));
        items.add(new PopupItem(3, "取消"));
        DropdownPopup popup = new DropdownPopup(this, items,
                Gravity.BOTTOM);
        PickerSelectListener listener = new PickerSelectListener(this);
        popup.setListener(listener);
        popup.show();
    }

    private void submitRegist() {
        String nickname = nicknameEdit.getText().toString();
        String caddieNum = caddieNumEdit.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // nickname, gender, photo, course, then caddie number.
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.show(this, R.string.nickname_null_tips);
        } else if (sex == -1) {
            ToastUtils.show(this, R.string.sex_null_tips);
        } else if (photoFile == null || !photoFile.exists()) {
            ToastUtils.show(this, R.string.userimage_null_tips);
        }else if (StringUtils.isEmpty(courseId)) {
            ToastUtils.show(this, R.string.select_course_hint);
        }else if (NumberParser.parseInt(caddieNum)<=0||NumberParser.parseInt(caddieNum)>9999 ) {
            ToastUtils.show(this, R.string.caddie_num_hint);
        } else {
            // Nickname and caddie number are passed as the typed strings, not as parsed values.
            UserModifyTask task = new UserModifyTask(this, nickname,caddieNum);
            task.execute();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createContentView() {
        setTitleText(R.string.regist_2_text);
        View contentView = getLayoutInflater().inflate(R.layout.regist_detail_layout,
                null);
        avatarView = (ImageView) contentView
                .findViewById(R.id.regist_detail_user_image);
        sexGroup = (RadioGroup) contentView
                .findViewById(R.id.regist_detail_user_sex_group);
        boyRadio = (RadioButton) contentView
                .findViewById(R.id.regist_detail_user_sex_boy);
        girlRadio = (RadioButton) contentView
                .findViewById(R.id.regist_detail_user_sex_girl);
        nicknameEdit = (EditText) contentView.findViewById(R.id.regist_detail_nickname_edit);
        // Each field gets a 20dp square left icon. setBounds is required because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a
        // drawable without bounds.
        Drawable drawable = getResources().getDrawable(
                R.drawable.nickname_icon);
        drawable.setBounds(0, 0, DensityUtils.dip2px(this, 20),
                DensityUtils.dip2px(this, 20)); // 设置边界
        nicknameEdit.setCompoundDrawables(drawable, null, null, null);

        courseLayout = (RelativeLayout) contentView.findViewById(R.id.regist_detail_select_course_btn);
        courseNameText = (TextView) contentView.findViewById(R.id.regist_detail_select_course_name);
        drawable = getResources().getDrawable(
                R.drawable.course_icon);
        drawable.setBounds(0, 0, DensityUtils.dip2px(this, 20),
                DensityUtils.dip2px(this, 20)); // 设置边界
        courseNameText.setCompoundDrawables(drawable, null, null, null);
        
        caddieNumEdit  = (EditText) contentView.findViewById(R.id.regist_detail_caddie_num_edit);
        drawable = getResources().getDrawable(
                R.drawable.caddie_num_icon);
        drawable.setBounds(0, 0, DensityUtils.dip2px(this, 20),
                DensityUtils.dip2px(this, 20)); // 设置边界
        caddieNumEdit.setCompoundDrawables(drawable, null, null, null);
        
        finishButton = (Button) contentView.findViewById(R.id.regist_detail_finish_btn);

        // The activity itself is the click listener, so the avatar, course row and finish button
        // all arrive in onClick.
        avatarView.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with data is the course picker started in onClick. Every other result
        // goes to photoPicker, and its return value replaces photoFile.
        if(resultCode == Activity.RESULT_OK&&requestCode==1&&data!=null){
            CourseBean bean = (CourseBean) data.getSerializableExtra("select_course");
            courseId =bean.courseid;
            courseNameText.setText(bean.name);
        }else {
            photoFile = photoPicker.onPhotoResult(requestCode, resultCode, data);
            if (photoFile != null && photoFile.exists()) {
                // The photo is decoded down-sampled to about 60dp square, so a full-size photo is
                // not loaded just for the small avatar.
                avatarView.setImageBitmap(DensityUtils.decodeSampledBitmap(photoFile.getPath(), DensityUtils.dip2px(this, 60), DensityUtils.dip2px(this, 60)));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Backing out abandons registration: saved login data is cleared and push stopped, because
        // the callbacks that open this screen have already stored a login.
        UserSession.clearLoginData(getApplicationContext());
        PushHelper.stopPush(getApplicationContext());
        finish();
    }

    @Override
    public void onClick(View v) {
        // The title bar's left button is handled before the base class sees it and does the same
        // as the back key. Every other id goes to super first, then through the switch.
        if (v.getId() == R.id.leftbutton) {
            UserSession.clearLoginData(getApplicationContext());
            PushHelper.stopPush(getApplicationContext());
            finish();
        } else {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.regist_detail_user_image:
                    showPhotoChooser();
                    break;
                case R.id.regist_detail_select_course_btn:
                    Intent intent = new Intent(this, SelectCourseActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.regist_detail_finish_btn:
                    submitRegist();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PhotoHelper is built here, after super.onCreate, so it exists before any activity result
        // arrives.
        photoPicker = new PhotoHelper(this);
    }
}
