/*
 * Loads the bank list from the server with a GET request and shows it through BankListAdapter. It
 * returns the tapped bank's name and code to the caller with RESULT_OK. mapList is filled when the
 * response is parsed and is read by position in the click listener.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.BankListAdapter;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行列表界面
 */
public class YSBankListActivity extends BaseActivity {

    @ViewInject(R.id.bank_listview)
    ListView mListView;

    private Dialog dialog;
    /**
     * Filled in onSuccess and read by position in the click listener. The adapter is built from
     * this same list, so list positions match row positions.
     */
    private List<HashMap<String, Object>> mapList;
    private BankListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_bank_list);
        ViewUtils.inject(this);
        initTitle("银行列表");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        initListen();
        getBankList();
    }

    private void initListen() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result, so its original extras go back
                // along with bankName and bankCode.
                Intent intent = getIntent();
                intent.putExtra("bankName", (String) mapList.get(position).get("bankName"));
                intent.putExtra("bankCode", (String) mapList.get(position).get("bankCode"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取银行列表
     */
    private void getBankList() {

        get("/yuesaoMatron/staticData/v1/qryBankList", null, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Closes any dialog still showing before the field is replaced, so only one
                // loading dialog is on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSBankListActivity.this, "请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (responseInfo.statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // optJSONArray returns null when "data" is missing or not an array, and
                        // the length() call below then throws into the catch. optString gives an
                        // empty string for a missing key.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        mapList = new ArrayList<HashMap<String, Object>>();
                        // An element that is not a JSON object makes the cast throw, which the
                        // catch below also handles.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("bankName", ((JSONObject) jsonArray.opt(i)).optString("bankName"));
                            map.put("bankCode", ((JSONObject) jsonArray.opt(i)).optString("bankCode"));
                            mapList.add(map);
                        }

                        // The adapter is created on the UI thread, and each parsed response
                        // replaces the whole list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new BankListAdapter(YSBankListActivity.this, mapList);
                                mListView.setAdapter(adapter);
                            }
                        });
                    } catch (Exception e) {
                        // A body without a readable bank list is reported like a failed request.
                        fail(null, "" + e);
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                fail(error, msg);
            }
        });
    }
}
