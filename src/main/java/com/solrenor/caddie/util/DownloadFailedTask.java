/*
 * Posted to AppUpdateManager.handler after a failed or rejected download, it shows a retry toast
 * using the manager's context.
 */
package com.solrenor.caddie.util;

class DownloadFailedTask implements Runnable {
	final ApkDownloadHandler downloadHandler;
	
	DownloadFailedTask(ApkDownloadHandler downloadHandler) {
		this.downloadHandler = downloadHandler;
	}

	@Override
	public void run() {
		ToastUtils.show(downloadHandler.task.listener.manager.context, "下载失败，请稍候重试");
	}
}
