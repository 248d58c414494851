/*
 * Binds bank rows. Each bank_list_item row shows the "bankName" value of one map, which must be a
 * String or null, or the cast in bind fails.
 */
package com.kw.ddys.ys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kw.ddys.ys.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the bank list: each map's "bankName".
 */
public class BankListAdapter extends RowAdapter<HashMap<String, Object>> {

    public BankListAdapter(Context context, List<HashMap<String, Object>> dataList) {
        super(context, R.layout.bank_list_item, dataList);
    }

    @Override
    protected void bind(View row, HashMap<String, Object> item) {
        ((TextView) row.findViewById(R.id.bank_name)).setText((String) item.get("bankName"));
    }
}
