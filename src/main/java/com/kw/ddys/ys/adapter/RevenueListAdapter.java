/*
 * Binds income rows. Each revenue_list_item row shows one RevenueModel's title, type name, time
 * and amount, with views looked up through ViewHolder so recycled rows reuse the views they
 * already found.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.RevenueModel;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;

/**
 * Rows of the income records: title, type, time and amount.
 */
public class RevenueListAdapter extends RowAdapter<RevenueModel> {

    /**
     * Takes an ArrayList. RowAdapter replaces a null list with an empty one, so the list can start
     * with no rows.
     */
    public RevenueListAdapter(Context context, ArrayList<RevenueModel> dataList) {
        super(context, R.layout.revenue_list_item, dataList);
    }

    @Override
    protected void bind(View convertView, RevenueModel item) {
        ((TextView) ViewHolder.get(convertView, R.id.revenue_title)).setText(item.getIncomeDetailTitle());
        ((TextView) ViewHolder.get(convertView, R.id.revenue_type)).setText(item.getIncomeTypeName());
        ((TextView) ViewHolder.get(convertView, R.id.revenue_time)).setText(item.getIncomeDetailTime());
        ((TextView) ViewHolder.get(convertView, R.id.revenue_amount)).setText(item.getIncomeDetailAmount());
    }
}
