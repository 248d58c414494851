/*
 * Binds order rows. Each row shows the customer, status, service and date text of one
 * OrderBaseInfo, plus an action button labelled from the order's OrderButton. One click listener,
 * supplied by the screen, serves every row's button. It learns which order and which action were
 * pressed from the two tags set on the button.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.OrderBaseInfo;
import com.kw.ddys.ys.model.OrderButton;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.List;

/**
 * 订单列表: one row per order; the row's btnConfirm carries the order (R.id.ORDER_DETAIL) and its
 * button (R.id.ORDER_BUTTON) to the click listener, and is hidden when the order has no button.
 */
public class OrderListAdapter extends RowAdapter<OrderBaseInfo> {
    private final View.OnClickListener onClickListener;

    public OrderListAdapter(Context context, List<OrderBaseInfo> dataList, View.OnClickListener onClickListener) {
        super(context, R.layout.order_list_item, dataList);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void bind(View convertView, OrderBaseInfo info) {
        ((TextView) ViewHolder.get(convertView, R.id.tvCustomerName)).setText(info.getCustomerName());
        ((TextView) ViewHolder.get(convertView, R.id.tvCurOrderStatus)).setText(info.getCurOrderStatus());
        ((TextView) ViewHolder.get(convertView, R.id.tvServiceContent)).setText(info.getServiceContent());
        ((TextView) ViewHolder.get(convertView, R.id.tvOrderDate)).setText(info.getOrderDate());
        Button btnConfirm = ViewHolder.get(convertView, R.id.btnConfirm);
        OrderButton button = info.getOrderButton();
        // Orders without a button hide it with GONE, so the row keeps no space for it. The tags
        // and listener are still set either way.
        btnConfirm.setVisibility(button == null ? View.GONE : View.VISIBLE);
        btnConfirm.setText(button == null ? null : button.getOrderButton());
        // Tags are rewritten on every bind, because a recycled row would otherwise still carry the
        // tags of the order it showed before.
        btnConfirm.setTag(R.id.ORDER_DETAIL, info);
        btnConfirm.setTag(R.id.ORDER_BUTTON, button);
        btnConfirm.setOnClickListener(onClickListener);
    }
}
