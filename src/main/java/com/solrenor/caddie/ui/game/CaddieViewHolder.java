/*
 * Caches one caddie row's widgets so CaddieListAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.solrenor.caddie.ui.game;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CaddieViewHolder {
    final CaddieListAdapter owner;

    CheckBox checkBox;
    ImageView cover;
    TextView nickname;
    TextView number;
    TextView status;

    CaddieViewHolder(CaddieListAdapter owner) {
        this.owner = owner;
    }
}
