/*
 * Snaps the owner's wheel back up onto the current item once a scroll stops, then publishes the
 * selection.
 */
package com.solrenor.caddie.widget;

class DelayedScrollUpRunnable implements Runnable {
    final WheelScrollTask owner;
    private final int offset;
    private final int targetIndex;

    DelayedScrollUpRunnable(final WheelScrollTask owner, final int offset,
                            final int index) {
        this.owner = owner;
        this.offset = offset;
        targetIndex = index;
    }

    @Override
    public void run() {
        // This removes only the partial offset: lastScrollY 250 with offset 10 scrolls to 240, and
        // no itemHeight is added.
        owner.wheel.smoothScrollTo(0, owner.wheel.lastScrollY - offset);
        owner.wheel.selectedIndex = targetIndex + owner.wheel.offset;
        owner.wheel.notifySelected();
    }
}
