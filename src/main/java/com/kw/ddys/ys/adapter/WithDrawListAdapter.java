/*
 * Binds withdrawal rows. Each withdraw_list_item row shows one WithDrawModel's date, state and
 * amount, with views found through ViewHolder.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.WithDrawModel;
import com.kw.ddys.ys.util.ViewHolder;

import java.util.ArrayList;

/**
 * Rows of the withdrawals: date, state and amount.
 */
public class WithDrawListAdapter extends RowAdapter<WithDrawModel> {

    /**
     * RowAdapter turns a null list into an empty one, so the screen can start with no rows and
     * fill them later with update or append.
     */
    public WithDrawListAdapter(Context context, ArrayList<WithDrawModel> dataList) {
        super(context, R.layout.withdraw_list_item, dataList);
    }

    @Override
    protected void bind(View convertView, WithDrawModel item) {
        ((TextView) ViewHolder.get(convertView, R.id.withdraw_date)).setText(item.getWithdrawDate());
        ((TextView) ViewHolder.get(convertView, R.id.withdraw_state)).setText(item.getWithdrawState());
        ((TextView) ViewHolder.get(convertView, R.id.withdraw_money)).setText(item.getWithdrawMoney());
    }
}
