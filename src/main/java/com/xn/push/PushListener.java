package com.xn.push;

/**
 * 接口，定义推送连接的回调方法.<br>
 */
public interface PushListener {

	/**
	 * 推送连接成功<br>
	 */

	void onSuccess(PushConnection asyncActionToken);

    /**
     * 推送连接失败<br>
     */

    void onFailure(PushConnection asyncActionToken, Throwable exception);
}
