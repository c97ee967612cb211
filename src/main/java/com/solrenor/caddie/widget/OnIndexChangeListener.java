package com.solrenor.caddie.widget;

/**
 * Listener notified when an index changes.
 */
public interface OnIndexChangeListener {

    /**
     * On index changed.
     *
     * @param pageIndex the new index
     */
    void onIndexChanged(int pageIndex);
}
