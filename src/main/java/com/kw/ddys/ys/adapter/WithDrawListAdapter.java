package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.WithDrawModel;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;

/**
 * Rows of the withdrawals: date, state and amount.
 */
public class WithDrawListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<WithDrawModel> dataList;

    public WithDrawListAdapter(Context context, ArrayList<WithDrawModel> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList == null ? new ArrayList<WithDrawModel>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public WithDrawModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.withdraw_list_item, parent, false);
        }
        WithDrawModel item = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.withdraw_date)).setText(item.getWithdrawDate());
        ((TextView) ViewHolder.get(convertView, R.id.withdraw_state)).setText(item.getWithdrawState());
        ((TextView) ViewHolder.get(convertView, R.id.withdraw_money)).setText(item.getWithdrawMoney());
        return convertView;
    }
}
