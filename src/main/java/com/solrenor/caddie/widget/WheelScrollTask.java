/*
 * Polls the wheel's scroll position: while it keeps changing, it records it and reposts itself
 * after scrollDelay. Once two readings match, an aligned position selects item d + offset and
 * notifies. An unaligned one posts a snap runnable: down if the remainder exceeds half an item,
 * otherwise up. With itemHeight 50 and scroll 130, n is 30, so it snaps down.
 */
package com.solrenor.caddie.widget;

class WheelScrollTask implements Runnable {
    final WheelView wheel;

    WheelScrollTask(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * 滚动停止后对齐到最近的item，否则继续延时检查
     */
    @Override
    public void run() {
        int newY = wheel.getScrollY();
        if (wheel.lastScrollY - newY == 0) {
        	int n = wheel.lastScrollY % wheel.itemHeight;
        	int d = wheel.lastScrollY / wheel.itemHeight;
            if(0 == n) {
            	wheel.selectedIndex = d + wheel.offset;
            	wheel.notifySelected();
            } else if(n > wheel.itemHeight / 2) {
            	wheel.post(new DelayedScrollDownRunnable(this, n, d));
            } else {
            	wheel.post(new DelayedScrollUpRunnable(this, n, d));
            }
        } else {
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollChecker, wheel.scrollDelay);
        }
    }

}
