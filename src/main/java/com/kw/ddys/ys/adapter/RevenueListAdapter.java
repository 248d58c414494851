package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.RevenueModel;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;

/**
 * Rows of the income records: title, type, time and amount.
 */
public class RevenueListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<RevenueModel> dataList;

    public RevenueListAdapter(Context context, ArrayList<RevenueModel> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList == null ? new ArrayList<RevenueModel>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RevenueModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.revenue_list_item, parent, false);
        }
        RevenueModel item = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.revenue_title)).setText(item.getIncomeDetailTitle());
        ((TextView) ViewHolder.get(convertView, R.id.revenue_type)).setText(item.getIncomeTypeName());
        ((TextView) ViewHolder.get(convertView, R.id.revenue_time)).setText(item.getIncomeDetailTime());
        ((TextView) ViewHolder.get(convertView, R.id.revenue_amount)).setText(item.getIncomeDetailAmount());
        return convertView;
    }
}
