/*
 * Persists the logged-in user's credentials, session id and profile in the shared preferences file
 * through PrefsHelper, one key per value. MyApplication.isLoggedIn treats the user as logged in
 * only when login_state is true, sid is non-empty and uid is above zero. saveProfile and
 * getProfile mirror each other field by field, with the course kept as a JSON string.
 * clearLoginData resets the login keys and then removes the profile keys.
 */
package com.solrenor.caddie;

import android.content.Context;

import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.response.PersonalInfo;

public class UserSession {
    
    /**
     * Set the current logged-in user id.
     */
    public static void setUid(Context cx, int uid) {
        // Read back by getUid with -1 as the default and copied into getProfile's id field.
        PrefsHelper.putInt(cx, "uid", uid);
    }
    
    /**
     * Writes fourteen keys, each with its own commit. The profile's id is not saved here;
     * getProfile reads it from the uid key that setUid writes.
     */
    public static void saveProfile(Context cx, PersonalInfo p) {
        PrefsHelper.putString(cx, "nickname", p.nickname);
        PrefsHelper.putString(cx, "cover", p.cover);
        PrefsHelper.putInt(cx, "rank", p.rank);
        PrefsHelper.putInt(cx, "credit", p.credit);
        PrefsHelper.putInt(cx, "experience", p.experience);
        PrefsHelper.putInt(cx, "gender", p.gender);
        PrefsHelper.putString(cx, "sign", p.sign);
        PrefsHelper.putString(cx, "realname", p.realname);
        PrefsHelper.putString(cx, "domain", p.domain);
        PrefsHelper.putString(cx, "sno", p.sno);
        PrefsHelper.putString(cx, "game_cnt", p.game_cnt);
        PrefsHelper.putString(cx, "success_develop_user_num", p.success_develop_user_num);
        PrefsHelper.putString(cx, "mobile", p.mobile);
        
        // The course object is stored as JSON text, which getCourse parses back into a CourseBean
        // with JsonUtils.fromJson.
        PrefsHelper.putString(cx, "course", JsonUtils.toJson(p.course));
    }
    
    /**
     * Set last logged-in username.
     */
    public static void setUsername(Context cx, String username) {
        PrefsHelper.putString(cx, "username", username);
    }
    
    public static void setLoginState(Context cx, boolean isLogin) {
        PrefsHelper.putBoolean(cx, "login_state", isLogin);
    }
    
    /**
     * Only this flag is read here; MyApplication.isLoggedIn also requires a non-empty getSid and a
     * getUid above zero.
     */
    public static boolean isLoggedIn(Context cx) {
        return PrefsHelper.getBoolean(cx, "login_state", false);
    }
    
    public static String getUsername(Context cx) {
        return PrefsHelper.getString(cx, "username", "");
    }
    
    public static void setUserPwd(Context cx, String password) {
        PrefsHelper.putString(cx, "userpwd", password);
    }
    
    public static String getUserPwd(Context cx) {
        return PrefsHelper.getString(cx, "userpwd", "");
    }
    
    public static void setSid(Context cx, String sid) {
        PrefsHelper.putString(cx, "sid", sid);
    }
    
    /**
     * Get current logined-in user id.
     * @return User id, or -1 if no user logined-in. 
     */
    public static int getUid(Context cx) {
        return PrefsHelper.getInt(cx, "uid", -1);
    }
    
    public static void setWeixinAuthInfo(Context cx, String info) {
        PrefsHelper.putString(cx, "weixin_auth_info", info);
    }
    
    public static String getSid(Context cx) {
        return PrefsHelper.getString(cx, "sid", "");
    }
    
    /**
     * Get the saved weixin authentication info.
     */
    public static String getWeixinAuthInfo(Context cx) {
        // Stored as one opaque string; clearLoginData blanks it to an empty string.
        return PrefsHelper.getString(cx, "weixin_auth_info", "");
    }
    
    /**
     * Login keys are overwritten rather than removed. uid becomes -1, the same value getUid
     * returns for a missing key, so isLoggedIn sees an empty sid and a uid not above zero. Profile
     * keys are then removed outright.
     */
    public static void clearLoginData(Context cx) {
        setLoginState(cx, false);
        setUsername(cx, "");
        setUserPwd(cx, "");
        setUid(cx, -1);
        setSid(cx, "");
        setUsername(cx, "");
        setUserPwd(cx, "");
        setWeixinAuthInfo(cx, "");
        
        clearProfile(cx);
    }
    
    /**
     * Clear the saved personal profile.
     */
    public static void clearProfile(Context cx) {
        // After removal every profile getter falls back to its default; for example, getRank gives
        // 0 and getGameCnt gives the text "0".
        PrefsHelper.remove(cx, "nickname", "mobile", "cover", "rank", "credit",
                "experience", "gender", "sign", "realname", "domain", "game_cnt", "success_develop_user_num", "sno",
                "course");
    }
    
    /**
     * Get the saved personal profile.
     */
    public static PersonalInfo getProfile(Context cx) {
        // Always returns a new object, even when nothing was saved; unsaved string and int fields
        // come back as the getters' defaults.
        PersonalInfo p = new PersonalInfo();
        
        p.id = getUid(cx);
        p.nickname = getNickname(cx);
        p.mobile = getMobile(cx);
        p.cover = getCover(cx);
        p.rank = getRank(cx);
        p.credit = getCredit(cx);
        p.experience = getExperience(cx);
        p.gender = getGender(cx);
        p.sign = getSign(cx);
        p.realname = getRealname(cx);
        p.sno = getSno(cx);
        p.game_cnt = getGameCnt(cx);
        p.success_develop_user_num = getSuccessDevelopUserNum(cx);
        
        p.course = getCourse(cx);
        p.domain = getDomain(cx);
        return p;
    }
    
    /**
     * Get the saved nickname.
     */
    public static String getNickname(Context cx) {
        return PrefsHelper.getString(cx, "nickname", "");
    }
    
    /**
     * Get the saved mobile phone number.
     */
    public static String getMobile(Context cx) {
        return PrefsHelper.getString(cx, "mobile", "");
    }
    
    /**
     * Get the saved cover.
     */
    public static String getCover(Context cx) {
        return PrefsHelper.getString(cx, "cover", "");
    }
    
    /**
     * Get the saved rank.
     */
    public static int getRank(Context cx) {
        return PrefsHelper.getInt(cx, "rank", 0);
    }
    
    /**
     * Get the saved credit value.
     */
    public static int getCredit(Context cx) {
        return PrefsHelper.getInt(cx, "credit", 0);
    }
    
    /**
     * Get the saved experience value.
     */
    public static int getExperience(Context cx) {
        return PrefsHelper.getInt(cx, "experience", 0);
    }
    
    /**
     * Get the saved gender flag.
     */
    public static int getGender(Context cx) {
        return PrefsHelper.getInt(cx, "gender", 0);
    }
    
    /**
     * Get the saved signature content.
     */
    public static String getSign(Context cx) {
        return PrefsHelper.getString(cx, "sign", "");
    }
    
    /**
     * Get the saved realname.
     */
    public static String getRealname(Context cx) {
        return PrefsHelper.getString(cx, "realname", "");
    }
    
    /**
     * Get the saved SNO value.
     */
    public static String getSno(Context cx) {
        return PrefsHelper.getString(cx, "sno", "");
    }
    
    /**
     * Get the games count.
     */
    public static String getGameCnt(Context cx) {
        // The game count and the develop user count are kept as strings, so their default is the
        // text "0" rather than an int.
        return PrefsHelper.getString(cx, "game_cnt", "0");
    }
    
    /**
     * Get the saved success develop user count.
     */
    public static String getSuccessDevelopUserNum(Context cx) {
        return PrefsHelper.getString(cx, "success_develop_user_num", "0");
    }
    
    /**
     * Get the saved domain.
     */
    public static String getDomain(Context cx) {
        return PrefsHelper.getString(cx, "domain", "");
    }
    
    /**
     * Get the saved course.
     */
    public static CourseBean getCourse(Context cx) {
        return JsonUtils.fromJson(PrefsHelper.getString(cx, "course", ""),
                CourseBean.class);
    }
}
