/*
 * Binds review rows. Each review_list_item row shows one CustomerReview's customer name, comment
 * level, content and creation date, with views fetched through ViewHolder so recycled rows reuse
 * them.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.CustomerReview;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.List;

/**
 * 我的评价: one row per customer comment (customer, level, content, date).
 */
public class ReviewListAdapter extends RowAdapter<CustomerReview> {

    /**
     * RowAdapter turns a null list into an empty one. Rows can be filled in later through update
     * or append.
     */
    public ReviewListAdapter(Context context, List<CustomerReview> dataList) {
        super(context, R.layout.review_list_item, dataList);
    }

    @Override
    protected void bind(View convertView, CustomerReview review) {
        ((TextView) ViewHolder.get(convertView, R.id.tvCustomerName)).setText(review.getCustomerName());
        ((TextView) ViewHolder.get(convertView, R.id.tvCommentLevel)).setText(review.getCommentLevel());
        ((TextView) ViewHolder.get(convertView, R.id.tvCommentContent)).setText(review.getCommentContent());
        ((TextView) ViewHolder.get(convertView, R.id.tvCreateDate)).setText(review.getCreateDate());
    }
}
