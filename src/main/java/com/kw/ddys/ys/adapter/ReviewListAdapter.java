package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.CustomerReview;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价: one row per customer comment (customer, level, content, date).
 */
public class ReviewListAdapter extends BaseAdapter {
    private final Context context;
    private List<CustomerReview> dataList;

    public ReviewListAdapter(Context context, List<CustomerReview> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<CustomerReview>() : dataList;
    }

    public void update(List<CustomerReview> dataList) {
        this.dataList = dataList == null ? new ArrayList<CustomerReview>() : dataList;
        notifyDataSetChanged();
    }

    public void append(List<CustomerReview> result) {
        dataList.addAll(result);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.review_list_item, parent, false);
        }
        CustomerReview review = dataList.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.tvCustomerName)).setText(review.getCustomerName());
        ((TextView) ViewHolder.get(convertView, R.id.tvCommentLevel)).setText(review.getCommentLevel());
        ((TextView) ViewHolder.get(convertView, R.id.tvCommentContent)).setText(review.getCommentContent());
        ((TextView) ViewHolder.get(convertView, R.id.tvCreateDate)).setText(review.getCreateDate());
        return convertView;
    }
}
