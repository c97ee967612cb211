/*
 * Attached to SelectPlayerActivity's search box. It reads the activity's searchButton field
 * directly, so that field must be set before any text can change.
 */
package com.solrenor.caddie.ui.game;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the search button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final SelectPlayerActivity activity;

    SearchTextWatcher(SelectPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so clearing the box disables the button again.
        activity.searchButton.setEnabled(s.length() > 0);
    }
}
