/*
 * Clears the image cache and the data cache on the worker thread that logout starts.
 */
package com.solrenor.caddie.ui.setting;

import android.os.Process;

import com.solrenor.caddie.cache.CacheManager;
import com.solrenor.caddie.image.ImageCache;

 class ClearCacheTask implements Runnable {
    final LogoutConfirmListener listener;

    ClearCacheTask(LogoutConfirmListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        // The thread is lowered to background priority so clearing does not compete with the UI
        // thread; both clear calls get argument 0.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            ImageCache.clearExpired(listener.host.getApplicationContext(), 0);
            CacheManager.clearExpiredCache(listener.host.getApplicationContext(), 0);
        } catch (Exception e) {
        }
    }
}
