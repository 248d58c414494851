package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.DayOccupy;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The month grid of the schedule: one cell per day, busy days (isOccupy 1) marked.
 */
public class DayOccupyGridViewAdapter extends BaseAdapter {

    private List<DayOccupy> dataList;
    private LayoutInflater inflater;
    private View.OnClickListener mOnClickListener;

    /**
     * The listener (may be null) is set on each day cell, which carries its DayOccupy as tag.
     */
    public DayOccupyGridViewAdapter(Context context, List<DayOccupy> dataList, View.OnClickListener mOnClickListener) {
        this.dataList = dataList == null ? new ArrayList<DayOccupy>() : dataList;
        this.mOnClickListener = mOnClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayOccupy dayOccupy = dataList.get(position);
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.grid_item_day_occupy, parent, false);
        }
        TextView day = ViewHolder.get(convertView, R.id.day_occupy_date);
        day.setText(String.valueOf(dayOccupy.getDate()));
        day.setBackgroundResource(dayOccupy.getIsOccupy() == 1 ? R.color.ys_day_busy : R.color.ys_day_free);
        convertView.setTag(R.id.day_occupy_date, dayOccupy);
        if (mOnClickListener != null) {
            convertView.setOnClickListener(mOnClickListener);
        }
        return convertView;
    }

    public void update(List<DayOccupy> dataList) {
        this.dataList = dataList == null ? new ArrayList<DayOccupy>() : dataList;
        notifyDataSetChanged();
    }
}
