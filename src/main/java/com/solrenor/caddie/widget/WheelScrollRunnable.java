/*
 * Smoothly scrolls the wheel vertically to index times itemHeight, e.g. index 3 with itemHeight 40
 * scrolls to y = 120.
 */
package com.solrenor.caddie.widget;

class WheelScrollRunnable implements Runnable {
    private final int index;

    WheelScrollRunnable(WheelView wheel, int index) {
        this.wheel = wheel;
        this.index = index;
    }

    final WheelView wheel;

    @Override
    public void run() {
        this.wheel.smoothScrollTo(0, index * this.wheel.itemHeight);
    }

};
