/*
 * Fetches one page of income records for the yuesaoId kept in sharedFileUtils and shows them in a
 * list. onCreateView inflates the layout, binds the ListView, sets page 0 with 10 rows and calls
 * getRevenueData. Its request callback shows a loading dialog, parses the JSON reply into a
 * BaseResult of RevenueListModel and installs a new RevenueListAdapter. The dialog field is shared
 * by the callbacks, so each path closes the dialog opened in onStart.
 */
package com.kw.ddys.ys.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.RevenueListAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.RevenueListModel;
import com.kw.ddys.ys.model.RevenueModel;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 阿姨收入记录
 */

public class YSRevenueFragment extends BaseFragment{
    /**
     * Bound by ViewUtils.inject in onCreateView and null before that, so the request must start
     * only after injection.
     */
    @ViewInject(R.id.revenue_listview)
    ListView mListview;

    /**
     * Holds only the rows from the latest successful reply; each success replaces it rather than
     * appending.
     */
    private ArrayList<RevenueModel>dataList;
    private int curPage,pageSize;
    private RevenueListAdapter adapter;
    private Dialog dialog;

    public static  YSRevenueFragment newInstance(){
        return new YSRevenueFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_revenue,container,false);
        ViewUtils.inject(this,view);
        // These must be set before getRevenueData reads them into the request body: page 0 with 10
        // rows asks for the first ten records.
        curPage=0;
        pageSize=10;
        getRevenueData();
        return view;
    }

    /**
     * 记录收入记录
     */
    public void getRevenueData(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("curPage",""+curPage);
        params.addBodyParameter("pageSize",""+pageSize);
        String yuesaoId=sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId",yuesaoId);
        // The callback runs onStart first, then either onSuccess or onFailure.
        send("/yuesaoMatron/account/v1/qryYuesaoIncomeDetail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Closing a dialog that is still showing keeps a repeated request from stacking a
                // second loading dialog.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                dialog= MyProgressDialog.createLoadingDialog(getActivity(),"请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closing comes before any status or body check, so the dialog also disappears
                // when the reply is rejected.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                // Any other status leaves the list unchanged and shows no message.
                if(responseInfo.statusCode==200){
                    BaseResult<RevenueListModel>result=gson.fromJson(responseInfo.result,new TypeToken<BaseResult<RevenueListModel>>(){}.getType());
                    // Putting the literal first avoids a NullPointerException when isSuccess is
                    // absent from the JSON.
                    if("1".equals(result.isSuccess)){
                        // A fresh adapter replaces the old one, so the list shows exactly this
                        // reply's rows.
                        dataList=(ArrayList)result.getData().getResult();
                        adapter=new RevenueListAdapter(getActivity(),dataList);
                        mListview.setAdapter(adapter);
                    }else {
                        showToast(""+result.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                // The error and its message go to the base class's fail handler.
                fail(error,msg);
            }
        });
    }
}
