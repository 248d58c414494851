/*
 * Shows the income summary screen: two totals in a header and a two-page pager holding an
 * income-list fragment and a withdrawal-list fragment. onCreate builds the pager and wires the
 * header and button listeners. Each onResume sends two queries for the yuesaoId stored in
 * sharedFileUtils: one fills the totals and caches the income model, the other sets isBind from
 * the bound-card list. The withdraw button reads that flag and the cached model to choose between
 * the withdrawal request screen and the card-binding screen. When the request screen returns
 * RESULT_OK, both fragments are told to reload their lists.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.FragAdapter;
import com.kw.ddys.ys.fragment.YSRevenueFragment;
import com.kw.ddys.ys.fragment.YSWithDrawFragment;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.BindBankingCardModel;
import com.kw.ddys.ys.model.YSIncomeModel;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/*
 *  "我的收益" 页面
 */
public class YSRevenueActivity  extends BaseActivity {
    /**
     * Filled by ViewUtils.inject in onCreate and null before that call.
     */
    @ViewInject(R.id.total_revenue_layout) LinearLayout revenueLayout;
    @ViewInject(R.id.tv_total_revenue) TextView tvTotalRevenue;
    @ViewInject(R.id.total_withdraw_layout) LinearLayout withdrawLayout;
    @ViewInject(R.id.tv_total_withdraw) TextView tvTotalWithdraw;
    @ViewInject(R.id.withdraw_button) Button withdrawButton;
    @ViewInject(R.id.vPager) ViewPager viewPager;

    private FragAdapter fragAdapter;
    private YSRevenueFragment revenueFragment;
    private YSWithDrawFragment withDrawFragment;
    /**
     * Result of the last successful income query; stays null until the first response arrives.
     */
    private YSIncomeModel incomeModel;
    /**
     * Stays false until a bank-card query returns at least one card, so a withdraw tap before that
     * response opens the binding screen.
     */
    private boolean isBind;
    /**
     * Shared by both queries; each onStart dismisses whatever dialog is showing before replacing
     * it, so only the newest dialog is referenced.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysrevenue);
        // Must follow setContentView, because injection looks the views up in the inflated layout.
        ViewUtils.inject(this);
        initTitle("我的收益");
        // Reports RESULT_CANCELED to whatever screen started this one.
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        initFragment();
        initListen();
    }

    private void initListen() {
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBind) { // 如果已绑定，跳转到申请提现页面
                    Intent intent= new Intent(YSRevenueActivity.this, YSWithdrawActivity.class);
                    // YSWithdrawActivity parses this extra as a float and uses it as the upper
                    // limit for the requested amount. Without a loaded income it goes without
                    // the extra, as from YSAddBankInfoActivity, and the screen loads the amount.
                    intent.putExtra("withdrawAccount", incomeModel == null ? null : incomeModel.getWithdrawAccount());
                    // Request code 0 is not checked on return; onActivityResult reacts only to the
                    // result code.
                    startActivityForResult(intent, 0);
                } else {
                    //如果未绑定银行卡信息，则跳转到绑定页面
                    startActivity(new Intent(YSRevenueActivity.this, YSAddBankInfoActivity.class));
                }
            }
        });

        revenueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is revenueFragment, by the order in which initFragment adds the
                // fragments.
                viewPager.setCurrentItem(0, true);
                revenueLayout.setBackgroundResource(R.color.revenue_bg_color);
            }
        });

        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is withDrawFragment.
                viewPager.setCurrentItem(1, true);
            }
        });
    }

    private void initFragment() {
        // Empties the list returned by getFragments(), when there is one, before new fragment
        // instances are created for the adapter.
        if(getSupportFragmentManager().getFragments()!= null) {
            getSupportFragmentManager().getFragments().clear();
        }
        viewPager = (ViewPager) findViewById(R.id.vPager);
        List<Fragment> fragments = new ArrayList<>();
        revenueFragment = new YSRevenueFragment();
        withDrawFragment = new YSWithDrawFragment();
        // The order of these two adds fixes the page indices that the header clicks use: 0 for
        // income, 1 for withdrawals.
        fragments.add(revenueFragment);
        fragments.add(withDrawFragment);

        fragAdapter = new FragAdapter(getSupportFragmentManager(),  fragments);
        viewPager.setAdapter(fragAdapter);
        viewPager.setCurrentItem(0);
        viewPager.invalidate();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Posts the id to the income endpoint. On a "1" result it caches the model and shows the total
     * income and the withdrawable amount. Any other result shows the server message, and a non-200
     * status changes nothing on screen.
     */
    private void getIncomeData() {
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);

        send("/yuesaoMatron/account/v1/qryYuesaoIncome", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // onResume starts this query and the card query back to back, so the other query's
                // dialog may still be open here.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSRevenueActivity.this, "加载中");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    // The TypeToken keeps the generic type, so getData() comes back as a
                    // YSIncomeModel rather than a map.
                    BaseResult<YSIncomeModel> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YSIncomeModel>>() {}.getType());
                    // isSuccess is text, and comparing from the literal keeps a missing value from
                    // throwing.
                    if ("1".equals(result.isSuccess)) { //已成功结果
                        incomeModel = result.getData();
                        tvTotalRevenue.setText(result.getData().getMyTotalIncome());
                        tvTotalWithdraw.setText(result.getData().getWithdrawAccount());
                    } else {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null.
                        showToast("" + result.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Closes the dialog first, then hands the error to the shared fail handler.
                fail(error, msg);
            }
        });
    }

    //查询绑定银行卡
    private void getBindBankInfo() {
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);

        // Only a non-empty card list changes isBind; a "1" result with no cards leaves it as it
        // was.
        send("/yuesaoMatron/account/v1/qryBindBankingCard", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSRevenueActivity.this, "加载中");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    BaseResult<BindBankingCardModel> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<BindBankingCardModel>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        if (result.getData().getBankCardInfo() != null && result.getData().getBankCardInfo().size() > 0) {
                            isBind = true;
                        }
                    }
                    else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YSWithdrawActivity sets RESULT_OK only after a successful application; its back action
        // gives RESULT_CANCELED, so no reload happens then.
        if (resultCode == RESULT_OK) {
            if (revenueFragment != null) {
                // Only the lists are reloaded here; the header totals refresh in onResume, which
                // Android runs after onActivityResult on return.
                revenueFragment.getRevenueData(); //重新获取收益数据
            }
            if (withDrawFragment != null) {
                withDrawFragment.getWithdrawData(); //重新获取提现数据
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries rerun on every resume, including the return from the binding screen, so a
        // newly bound card sets isBind without restarting this screen.
        getIncomeData();
        getBindBankInfo();
    }
}
