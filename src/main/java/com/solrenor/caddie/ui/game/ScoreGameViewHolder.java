/*
 * Holds the cover, title, court and time views of one game row, so ScoreGameAdapter finds them
 * only once per inflated view.
 */
package com.solrenor.caddie.ui.game;

import android.widget.ImageView;
import android.widget.TextView;

class ScoreGameViewHolder {
    ImageView cover;
    TextView title;
    TextView timeText;
    TextView courtName;

    final ScoreGameAdapter adapter;

    ScoreGameViewHolder(ScoreGameAdapter adapter) {
        this.adapter = adapter;
    }
}
