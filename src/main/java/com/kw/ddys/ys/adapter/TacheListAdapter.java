package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.Tache;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单环节: one row per step of an order (name, date, comment); rows take clicks when a listener is given.
 */
public class TacheListAdapter extends BaseAdapter {
    private final Context context;
    private List<Tache> dataList;
    private final View.OnClickListener onClickListener;

    public TacheListAdapter(Context context, List<Tache> dataList, View.OnClickListener onClickListener) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<Tache>() : dataList;
        this.onClickListener = onClickListener;
    }

    public void update(List<Tache> dataList) {
        this.dataList = dataList == null ? new ArrayList<Tache>() : dataList;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tache_list_item, parent, false);
        }
        Tache tache = dataList.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.tvTacheName)).setText(tache.getTacheName());
        ((TextView) ViewHolder.get(convertView, R.id.tvTacheDate)).setText(tache.getTacheDate());
        ((TextView) ViewHolder.get(convertView, R.id.tvTacheComment)).setText(tache.getTacheComment());
        if (onClickListener != null) {
            convertView.setOnClickListener(onClickListener);
        }
        return convertView;
    }
}
