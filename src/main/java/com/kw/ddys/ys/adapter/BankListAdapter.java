package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the bank list: each map's "bankName".
 */
public class BankListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<HashMap<String, Object>> dataList;

    public BankListAdapter(Context context, List<HashMap<String, Object>> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bank_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.bank_name)).setText((String) getItem(position).get("bankName"));
        return convertView;
    }
}
