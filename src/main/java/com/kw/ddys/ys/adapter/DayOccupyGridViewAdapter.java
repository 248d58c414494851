package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.DayOccupy;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.List;

/**
 * The month grid of the schedule: one cell per day, busy days (isOccupy 1) marked.
 */
public class DayOccupyGridViewAdapter extends RowAdapter<DayOccupy> {

    private View.OnClickListener mOnClickListener;

    /**
     * The listener (may be null) is set on each day cell, which carries its DayOccupy as tag.
     */
    public DayOccupyGridViewAdapter(Context context, List<DayOccupy> dataList, View.OnClickListener onClickListener) {
        super(context, R.layout.grid_item_day_occupy, dataList);
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void bind(View convertView, DayOccupy dayOccupy) {
        TextView day = ViewHolder.get(convertView, R.id.day_occupy_date);
        day.setText(String.valueOf(dayOccupy.getDate()));
        day.setBackgroundResource(dayOccupy.getIsOccupy() == 1 ? R.color.ys_day_busy : R.color.ys_day_free);
        convertView.setTag(R.id.day_occupy_date, dayOccupy);
        if (mOnClickListener != null) {
            convertView.setOnClickListener(mOnClickListener);
        }
    }
}
