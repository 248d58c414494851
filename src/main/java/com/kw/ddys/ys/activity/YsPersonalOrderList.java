/*
 * Lists the current user's orders page by page in a pull-to-refresh list, and opens detail or
 * action screens from that list. requestOrderList posts the stored user id with a page number
 * taken from the pager field. Its callback either creates the adapter or replaces or extends the
 * adapter's data, then stores the returned pager. Pull-down clears pager so the next request asks
 * for page 0, and pull-up asks for the page after the stored one. Item clicks and button clicks
 * pass the chosen order to other activities as the "OrderStatusInfo" extra.
 */
package com.kw.ddys.ys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.OrderListAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.OrderBaseInfo;
import com.kw.ddys.ys.model.OrderButton;
import com.kw.ddys.ys.model.Pager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 月嫂订单列表
 */
public class YsPersonalOrderList extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.no_data)
    TextView noData;// 无订单
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Null until a page has loaded and after each pull-down, which makes the next request ask for
     * page 0; otherwise it holds the last response's pager.
     */
    private Pager pager; // 分页信息
    /**
     * Sent unchanged with every request; only curPage varies between pages.
     */
    private static final int PAGESIZE = 10;
    /**
     * Stays null until the first successful response with a non-null result list.
     */
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list);
        ViewUtils.inject(this);

        initData();
    }

    private void initData(){

        initTitle("我的订单");

        initBackClick(R.id.NO_RES, this);

        initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页", this);

        listView.setEmptyView(noData);
        // Attached before the first load, so a pull-down retries a load that failed.
        listView.setOnRefreshListener(this);

        requestOrderList(pager);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list wraps the adapter with header rows, so positions
                // include those headers; with one header, position 1 maps to item 0 of the wrapped
                // adapter.
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) parent.getAdapter();
                OrderListAdapter mListAdapter = (OrderListAdapter) headerViewListAdapter.getWrappedAdapter();
                OrderBaseInfo orderBaseInfo = (OrderBaseInfo) mListAdapter.getItem(position - headerViewListAdapter.getHeadersCount());
                Intent intent = new Intent(getBaseContext(), YsOrderDetailsActivity.class);
                intent.putExtra("OrderStatusInfo", orderBaseInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Nothing is sent when no user id is stored; only a toast is shown.
     */
    private void requestOrderList(final Pager pager){
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        if(TextUtils.isEmpty(yuesaoId)){
            showToast("缺少用户信息，提交失败");
        }else {
            params.addBodyParameter("yuesaoId",yuesaoId);
            // With no pager, page 0 is requested; after page 2 has loaded, curPage becomes "3".
            if(pager == null){
                params.addBodyParameter("curPage","0");
                params.addBodyParameter("pageSize",PAGESIZE + "");
            }else {
                params.addBodyParameter("curPage",(pager.curPage+1) + "");
                params.addBodyParameter("pageSize",PAGESIZE + "");
            }

            send("/yuesaoMatron/order/v1/qryOrderList", params, new RequestCallBack<String>(){

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Ends the refresh indicator before any parsing, so it also stops when the
                    // status or the result flag shows a failure.
                    listView.onRefreshComplete();
                    if(responseInfo.statusCode == 200){
                        // The TypeToken keeps the nested generic types, so Gson builds the Pager
                        // and its OrderBaseInfo items rather than untyped maps.
                        BaseResult<Pager<OrderBaseInfo>> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<Pager<OrderBaseInfo>>>(){}.getType());
                        if("1".equals(result.isSuccess)){
                            if(result.data.result != null){
                                // The first successful response creates the adapter. Later
                                // responses only replace or extend the data.
                                if(orderListAdapter == null){
                                    orderListAdapter = new OrderListAdapter(getBaseContext(), result.data.result, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The order and its button are read from tags on the
                                            // clicked view.
                                            OrderBaseInfo orderBaseInfo = (OrderBaseInfo) v.getTag(R.id.ORDER_DETAIL);
                                            OrderButton orderButton = (OrderButton) v.getTag(R.id.ORDER_BUTTON);

                                            switch (v.getId()){
                                                case R.id.btnConfirm:
                                                    if(orderButton != null){
                                                        // The button code selects the screen to open; a null
                                                        // button or any other code does nothing.
                                                        if("deal_adjust_time_btn".equals(orderButton.getOrderButtonCode())){
                                                            Intent intent = new Intent(getBaseContext(), YsAdjustTimeActivity.class);
                                                            intent.putExtra("OrderStatusInfo", orderBaseInfo);
                                                            startActivity(intent);
                                                        }else if("service_btn".equals(orderButton.getOrderButtonCode())){
                                                            Intent intent = new Intent(getBaseContext(), YsConfirmServiceActivity.class);
                                                            intent.putExtra("OrderStatusInfo", orderBaseInfo);
                                                            startActivity(intent);
                                                        }else if("end_service_btn".equals(orderButton.getOrderButtonCode())){
                                                            Intent intent = new Intent(getBaseContext(), YsEndServiceActivity.class);
                                                            intent.putExtra("OrderStatusInfo", orderBaseInfo);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                    break;
                                            }

                                        }
                                    });
                                    listView.setAdapter(orderListAdapter);

                                }else {

                                    // A curPage of 0 answers a pull-down, so it replaces the list;
                                    // any later page is added to the end.
                                    if(result.data.curPage == 0){ // 下拉刷新
                                        orderListAdapter.update(result.data.result);
                                    }else { // 加载下一页
                                        orderListAdapter.append(result.data.result);
                                    }
                                }

                                listView.setMode(PullToRefreshBase.Mode.BOTH); // 允许上拉加载

                                // Storing the response makes the next pull-up ask for this page's
                                // curPage plus one.
                                YsPersonalOrderList.this.pager = result.data;
                            }
                        }else {
                            // Prefixing an empty string turns a null message into the text "null"
                            // instead of a null argument.
                            showToast("" + result.message);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    listView.onRefreshComplete();
                    fail(error, msg);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both header menu ids close this screen with the same slide animation.
        switch (v.getId()){
            case R.id.headerMenu1:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.headerMenu3:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing pager makes the response come back as page 0, so the adapter replaces its data
        // rather than appending.
        pager = null;
        requestOrderList(pager); // 刷新数据
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // If pager is still null here, page 0 is requested, so the first page is loaded again.
        requestOrderList(pager); // 加载下一页
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from a detail screen. Pull-up stays
        // off only until a page has loaded; each successful load sets Mode.BOTH.
        listView.setMode(pager == null ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);// 暂不允许上拉加载
    }
}
