/*
 * Handles push broadcasts. onReceive takes the message text and posts a PushMessageTask to one
 * background HandlerThread that all instances share, and the task calls back into
 * handlePushByAction or increaseWalletMsgCount. These update counters and the current-game value
 * in PrefsHelper, save pushed scores through a lazily created GolfDataStore, or show a
 * notification that opens HomeActivity. All tasks share one thread and looper, so pushes are
 * handled one at a time in the order they were posted.
 */
package com.solrenor.caddie.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.NotificationCompat;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ApiClient;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.GameScoreUploadItemBean;
import com.solrenor.caddie.bean.PushBean;
import com.solrenor.caddie.database.GolfDataStore;
import com.solrenor.caddie.ui.HomeActivity;
import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.StringUtils;

public class PushReceiver extends BroadcastReceiver {

    public static long lastPushTime = 0L;

    /**
     * The thread is started in the static block before its looper is read, because
     * HandlerThread.getLooper returns null for a thread that has not been started.
     */
    private static final HandlerThread messageThread = new HandlerThread("message", Process.THREAD_PRIORITY_BACKGROUND);
    private static final Handler messageHandler;

    static {
        messageThread.start();
        messageHandler = new Handler(messageThread.getLooper());
    }

    GolfDataStore gameScoreStore;
    NotificationManager notificationManager;

    ApiClient apiClient;

    /**
     * Counts only pushes whose action is money or credit. The stored count defaults to 0, so the
     * first such push stores 1, and a push after a stored 2 stores 3.
     */
    void increaseWalletMsgCount(Context context, PushBean pushBean) {
        if ("money".equals(pushBean.action) || "credit".equals(pushBean.action)) {
            PrefsHelper.putInt(context, "wallet_newmsg_num",
                    PrefsHelper.getInt(context, "wallet_newmsg_num", 0) + 1);
        }
    }

    /**
     * scansFilter names activity classes that suppress the notification when one of them is this
     * app's top activity.
     */
    private void showNotification(Context context, PushBean pushBean, String... scansFilter) {
        if (context == null || pushBean == null) {
            return;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取当前正在运行的Activity
        ComponentName topActivity = null;
        try {
            // If the lookup throws, for example on an empty task list, topActivity stays null and
            // the notification is shown anyway.
            topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (topActivity != null && scansFilter != null
                && context.getPackageName().equals(topActivity.getPackageName())) {
            String activityName = topActivity.getClassName();
            for (String name : scansFilter) {
                if (name.equals(activityName)) {
                    return;
                }
            }
        }

        Intent in = new Intent(context, HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification built here share one
        // PendingIntent for HomeActivity.
        PendingIntent pi = PendingIntent.getActivity(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(R.drawable.app_icon_notify);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
        builder.setContentTitle(pushBean.title);
        builder.setContentText(pushBean.descr);
        builder.setContentIntent(pi);
        builder.setAutoCancel(true);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // pushBean.id is used as the notification id, so a push whose id is already on screen
        // replaces that notification instead of adding a new one.
        notificationManager.notify(pushBean.id, builder.build());
    }

    /**
     * apiClient is built here on the calling thread before the task is posted, which lets
     * PushMessageTask's null check pass.
     */
    private void dispatchPushMessage(Context context, String message) {
        if (apiClient == null) {
            apiClient = new ApiClient(context);
        }
        messageHandler.post(new PushMessageTask(this, context, message));
    }


    /**
     * Each action string selects one branch, and unknown actions do nothing. An invitation raises
     * the invitation counter and notifies unless HomeActivity is on top. endgamegroup and
     * cancelgame both reset the stored current game to an empty string.
     */
    final void handlePushByAction(Context context, final PushBean pushBean) {
        if ("invitation".equals(pushBean.action)) {
            PrefsHelper.putInt(context, "invitation_num",
                    PrefsHelper.getInt(context, "invitation_num", 0) + 1);
            showNotification(context, pushBean, HomeActivity.class.getName());
        } else if ("endgamegroup".equals(pushBean.action)) {
            PrefsHelper.putString(context, "invita_current_game", "");
        } else if ("cancelgame".equals(pushBean.action)) {//解散比赛
            PrefsHelper.putString(context, "invita_current_game", "");
        } else if ("gamescore".equals(pushBean.action)) { // 更新数据库
            // The score travels as JSON inside descr. A score that does not parse, or has no
            // gameid or groupid, is dropped before the store is opened.
            GameScoreUploadItemBean scoreUploadItemBean = JsonUtils.fromJson(pushBean.descr, GameScoreUploadItemBean.class);
            if (scoreUploadItemBean == null || StringUtils.isEmpty(scoreUploadItemBean.gameid)
                    || StringUtils.isEmpty(scoreUploadItemBean.groupid)) {
                return;
            }
            if (gameScoreStore == null) {
                gameScoreStore = new GolfDataStore(context);
            }
            // Every score saved from a push has updated set to 1 first.
            scoreUploadItemBean.updated = 1;
            gameScoreStore.saveScore(scoreUploadItemBean);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions reaching this receiver are ignored. The message extra is passed on even
        // when it is null, and the task returns if parsing yields no bean.
        if ("PUSH_NOTIFY_MESSAGE_RECEIVED".equals(action)) {
            String msg = intent.getStringExtra("PUSH_NOTIFY_KEY_MESSAGE");
            AppLogger.info("jpush message = " + msg);
            dispatchPushMessage(context, msg);
        }
    }

}
