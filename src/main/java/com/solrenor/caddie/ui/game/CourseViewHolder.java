/*
 * Caches one course row's widgets so CourseListAdapter can rebind recycled rows without view
 * lookups.
 */
package com.solrenor.caddie.ui.game;

import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder {
    final CourseListAdapter owner;

    ImageView logo;
    TextView name;
    TextView distance;
    TextView area;

    CourseViewHolder(CourseListAdapter owner) {
        this.owner = owner;
    }
}
