package com.xn.push;

/**
 * 接口，定义推送连接的回调方法.<br>
 */
public interface PushListener {

	/**
	 * 推送连接成功<br>
	 */

	void onConnected(PushConnection asyncActionToken);

    /**
     * 推送连接失败<br>
     */

    void onConnectFailed(PushConnection asyncActionToken, Throwable exception);
}
