/*
 * Handles one push message off the main thread. It parses the JSON text into a PushBean, routes it
 * by module to the owning PushReceiver, then rebroadcasts the parsed bean.
 * PushReceiver.dispatchPushMessage creates the receiver's apiClient before posting this task, and
 * run stops early if that client is still null.
 */
package com.solrenor.caddie.receiver;

import android.content.Context;
import android.content.Intent;

import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.PushBean;

class PushMessageTask implements Runnable {

    final PushReceiver receiver;
    private Context context;
    private String message;

    public PushMessageTask(PushReceiver receiver, Context context, String message) {
        this.receiver = receiver;
        this.context = context;
        this.message = message;
    }

    @Override
    public synchronized void run() {
        if (receiver.apiClient == null) return;

        PushBean pushBean = JsonUtils.fromJson(message, PushBean.class);
        if (pushBean == null) return;
        // Modules other than game and user are not routed to the receiver, but they still reach
        // the broadcast below.
        if ("game".equals(pushBean.module)) {
            receiver.handlePushByAction(context, pushBean);
        } else if ("user".equals(pushBean.module)) {
            receiver.increaseWalletMsgCount(context, pushBean);
        }
        if (context != null) {
            Intent intent = new Intent("com.solrenor.caddie.read.message.action");
            intent.putExtra("read_push_bean", pushBean);
            context.sendBroadcast(intent);
        }
    }


}
