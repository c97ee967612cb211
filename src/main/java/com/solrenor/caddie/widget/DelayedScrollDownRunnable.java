/*
 * Snaps the owner's wheel down onto the next item once a scroll stops, then publishes the new
 * selection.
 */
package com.solrenor.caddie.widget;

class DelayedScrollDownRunnable implements Runnable {
    final WheelScrollTask owner;
    private final int offset;
    private final int targetIndex;

    DelayedScrollDownRunnable(final WheelScrollTask owner, final int offset,
                              final int index) {
        this.owner = owner;
        this.offset = offset;
        targetIndex = index;
    }

    @Override
    public void run() {
        // The target is lastScrollY minus offset plus one itemHeight, e.g. 250 - 10 + 60 = 300.
        owner.wheel.smoothScrollTo(0, owner.wheel.lastScrollY - offset
                + owner.wheel.itemHeight);
        // The extra +1 matches the extra itemHeight scrolled above.
        owner.wheel.selectedIndex = targetIndex + owner.wheel.offset + 1;
        owner.wheel.notifySelected();
    }
}
