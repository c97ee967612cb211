/*
 * Adapts a list of course beans to rows showing a logo, a name, an optional distance and an
 * optional area. The adapter keeps the list reference it is given, so a caller that changes that
 * list and then calls notifyDataSetChanged sees the change in the rows. Rows are recycled through
 * a CourseViewHolder stored in each view's tag. The distance and area views are shown or hidden on
 * every bind.
 */
package com.solrenor.caddie.ui.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.CourseBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.util.StringUtils;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    Context context;

    /**
     * This field holds the caller's list by reference, not a copy; getCount and getView read it
     * live.
     */
    List<CourseBean> courses;

    public CourseListAdapter(Context context, List<CourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {

        return courses.size();
    }

    @Override
    public Object getItem(int position) {

        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder = null;
        if (convertView == null) {
            holder = new CourseViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.course_list_item_layout, null);
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.course_list_item_logo);
            holder.name = (TextView) convertView
                    .findViewById(R.id.course_list_item_name);
            holder.area = (TextView) convertView
                    .findViewById(R.id.course_list_item_area);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.course_list_item_distance);
            // Storing the holder as the tag lets recycled rows reuse their looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        CourseBean course = courses.get(position);

        // Null entries are not bound.
        if (course != null) {
            holder.name.setText(course.name);

            // An empty distance hides the view. Otherwise "km" is appended, so "3.2" shows as
            // "3.2km". Visibility is set in both branches because recycled rows keep their old
            // state.
            if(StringUtils.isEmpty(course.distance)){
                holder.distance.setVisibility(View.GONE);
            }else{
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(course.distance + "km");
            }

            // golf_icon is the placeholder image when the cover is absent or still loading.
            ImageLoader.display(holder.logo, course.coverpath,
                    R.drawable.golf_icon);

            // The area row appears only when prov_name is non-empty. It joins the province and
            // area names with two spaces, so "A" and "B" show as "A  B".
            if(!StringUtils.isEmpty(course.prov_name)){
                holder.area.setVisibility(View.VISIBLE);
                holder.area.setText(course.prov_name + "  " + course.area_name);
            }else{
                holder.area.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

}
