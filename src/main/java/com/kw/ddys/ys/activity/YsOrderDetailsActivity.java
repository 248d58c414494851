/*
 * Shows the details of one order: the order summary passed in the launching intent supplies the
 * id, a POST to the order-detail endpoint fetches the full record, and the reply fills the header
 * text views and the list of tache entries. The loading dialog is held in a field, so each
 * request's start, success or failure closes whatever dialog is open.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.TacheListAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.OrderBaseInfo;
import com.kw.ddys.ys.model.OrderDetail;
import com.kw.ddys.ys.model.Tache;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 订单详情
 */
public class YsOrderDetailsActivity extends BaseActivity {

    /**
     * These views are bound by ViewUtils.inject in onCreate; the fill methods below still check
     * each one for null before use.
     */
    @ViewInject(R.id.tvOderId)
    TextView tvOrderId;

    @ViewInject(R.id.tvCurOrderStatus)
    TextView tvCurOrderStatus;

    @ViewInject(R.id.tvtTotalAmount)
    TextView tvTotalAmount;

    @ViewInject(R.id.tvServiceContent)
    TextView tvServiceContent;

    @ViewInject(R.id.tvCustomerName)
    TextView tvCustomerName;

    @ViewInject(R.id.tvOrderDate)
    TextView tvOrderDate;

    @ViewInject(R.id.tvCreateDate)
    TextView tvCreateDate;

    @ViewInject(R.id.lvTacheList)
    MyListView lvTacheList;

    /**
     * Order summary read from the "OrderStatusInfo" extra; it stays null if the extra is absent,
     * and then no request is sent.
     */
    private OrderBaseInfo orderBaseInfo;
    private Dialog dialog;
    /**
     * Created on the first list result and kept, so later results go through update instead of a
     * new adapter.
     */
    private TacheListAdapter tacheListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Must run after setContentView, since injection looks the annotated ids up in the
        // inflated layout.
        ViewUtils.inject(this);
        initTitle("订单详情");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YsOrderDetailsActivity.this.finish();
            }
        });
        initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YsOrderDetailsActivity.this.getBaseContext(), YsMainActivity.class);
                // With CLEAR_TOP, an existing YsMainActivity in the task is brought forward and
                // the activities above it, this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                YsOrderDetailsActivity.this.startActivity(intent);
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("OrderStatusInfo")) {
            orderBaseInfo = (OrderBaseInfo) bundle.getSerializable("OrderStatusInfo");
        }
        // Runs even when no extra arrived; requestOrderDetail handles the null by showing a toast.
        requestOrderDetail(orderBaseInfo);
    }


    private void requestOrderDetail(OrderBaseInfo orderBaseInfo) {
        if (orderBaseInfo == null) {
            showToast("无法获取订单号，中止操作");
        } else {
            RequestParams params = new RequestParams();
            // The id is sent as text; prefixing "" turns a numeric id such as 42 into "42".
            params.addBodyParameter("orderId", "" + orderBaseInfo.getOrderId());
            send("/yuesaoMatron/order/v1/qryOrderDetail", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Closing an earlier dialog first keeps a repeated request from leaving a
                    // second dialog on screen.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = MyProgressDialog.createLoadingDialog(YsOrderDetailsActivity.this, "请稍后...");
                    dialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Any other status code leaves the screen unchanged; only the dialog has been
                    // closed.
                    if (responseInfo.statusCode == 200) {
                        BaseResult<OrderDetail> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<OrderDetail>>() {
                        }.getType());
                        // The service reports success as the string "1"; any other value shows its
                        // message as a toast, and a null message appears as "null".
                        if ("1".equals(result.isSuccess)) {
                            // A success reply without data leaves the views as they were.
                            if (result.data != null) {
                                initOrderBaseInfoView(result.data.getOrderBaseInfo());
                                initTacheList(result.data.getTacheList());
                            }
                        } else {
                            showToast("" + result.message);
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

    /**
     * Shows the given tache entries, creating the adapter only on the first call and updating it
     * on later ones.
     */
    private void initTacheList(List<Tache> tacheList) {
        if (lvTacheList != null) {
            if (tacheListAdapter == null) {
                tacheListAdapter = new TacheListAdapter(getBaseContext(), tacheList, null);
                lvTacheList.setAdapter(tacheListAdapter);
            } else {
                tacheListAdapter.update(tacheList);
            }
        }

    }

    private void initOrderBaseInfoView(OrderBaseInfo orderBaseInfo) {
        if (tvOrderId != null) {
            tvOrderId.setText("" + orderBaseInfo.getOrderId());
        }
        if (tvCurOrderStatus != null) {
            tvCurOrderStatus.setText(orderBaseInfo.getCurOrderStatus());
        }
        if (tvTotalAmount != null) {
            tvTotalAmount.setText(orderBaseInfo.getTotalAmount());
        }
        if (tvServiceContent != null) {
            tvServiceContent.setText(orderBaseInfo.getServiceContent());
        }
        if (tvCustomerName != null) {
            // Name and phone are joined as name(phone), so "A" and "123" show as "A(123)".
            tvCustomerName.setText(orderBaseInfo.getCustomerName()+"("+orderBaseInfo.getPhoneNumber()+")");
        }
        if (tvOrderDate != null) {
            tvOrderDate.setText(orderBaseInfo.getOrderDate());
        }
        if (tvCreateDate != null) {
            tvCreateDate.setText(orderBaseInfo.getCreateDate());
        }
    }
}
