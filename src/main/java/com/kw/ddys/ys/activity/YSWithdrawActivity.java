/*
 * Lets the user request a withdrawal to their bound bank card. The starting limit comes from the
 * withdrawAccount intent extra. Each onResume then queries the bound card, keeping the first one
 * for the request, and the income, whose withdrawable amount replaces the limit. Submitting checks
 * that the typed amount is a plain decimal within the limit and that a card is loaded, then posts
 * the card details with the amount. On success it returns RESULT_OK to the caller and closes.
 * Tapping the bank info row opens the card screen in modify mode, and returning from it reruns
 * both queries.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BankCardInfoModel;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现申请
 */
public class YSWithdrawActivity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in onCreate, after the layout is set.
     */
    @ViewInject(R.id.tv_bank_name) TextView tvBankName;
    @ViewInject(R.id.tv_owner_name) TextView tvOwnerName;
    @ViewInject(R.id.et_withdraw_amount) EditText etWithdrawAmount;
    @ViewInject(R.id.tv_withdraw_total) TextView tvWithdrawTotal;
    @ViewInject(R.id.btn_withdraw) Button btnWithDraw;
    @ViewInject(R.id.bank_info_layout) LinearLayout bankInfoLayout;

    /**
     * Result of the last successful income query; only its withdrawable amount is read here.
     */
    private YSIncomeModel incomeModel;
    /**
     * The limit, kept as text and parsed as a float on each submit. It is null when the screen
     * starts without the extra and before an income query succeeds.
     */
    private String withdrawAccount;
    /**
     * First card from the last successful card query; while it is null, submitting stops with a
     * prompt to bind a card.
     */
    private BankCardInfoModel bankCardInfoModel;
    /**
     * Shared by all three requests; each onStart dismisses the showing dialog before creating its
     * own.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_withdraw_apply);
        ViewUtils.inject(this);
        // Shown right away so the limit is visible before the income query answers.
        withdrawAccount = getIntent().getStringExtra("withdrawAccount");
        tvWithdrawTotal.setText(withdrawAccount);
        initTitle("提现申请");
        // Cancelling keeps the revenue screen from reloading its lists.
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        initListen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests start together and share the dialog field, so the income query's onStart
        // closes the card query's dialog.
        getBindBankInfo();
        getWithdrawData();
    }

    // 获取提现数据
    private void getWithdrawData() {
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);

        send("/yuesaoMatron/account/v1/qryYuesaoIncome", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSWithdrawActivity.this, "加载中");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    // The TypeToken keeps the generic type so getData() is a YSIncomeModel.
                    BaseResult<YSIncomeModel> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YSIncomeModel>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) { //已成功结果
                        incomeModel = result.getData();
                        // The submit check compares against this refreshed amount.
                        withdrawAccount = incomeModel.getWithdrawAccount();
                        tvWithdrawTotal.setText(withdrawAccount);
                    } else {
                        // A null message shows as the text "null" because of the "" prefix.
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

    private void initListen() {

        // 进行申请
        btnWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets its own prompt before the format check runs.
                if (etWithdrawAmount.getText().length() > 0) {
                    // Accepts an optional leading plus, digits, and an optional fraction with at
                    // least one digit: "12.5" and "+3" match, while "-1", ".5" and "5." do not.
                    Pattern pattern = Pattern.compile("^[+]?\\d+(\\.\\d+)?$");//判断是否为数字
                    Matcher matcher = pattern.matcher(etWithdrawAmount.getText().toString());
                    if (matcher.matches()) {
                        // The limit is the withdrawable amount (the extra, refreshed by the income
                        // query; YSAddBankInfoActivity passes no extra), and both values are
                        // compared as floats. An amount equal to the limit is allowed, e.g. "100"
                        // against "100.00". With no amount known yet the server checks the balance.
                        if (withdrawAccount == null || Float.parseFloat(etWithdrawAmount.getText().toString()) <= Float.parseFloat(withdrawAccount)) { //可以提现
                            // The amount is checked first; the bound-card check happens inside
                            // uploadApplyWithdraw.
                            uploadApplyWithdraw();
                        } else {
                            showToast("您输入的提现金额大于可提现金额");
                        }
                    } else {
                        showToast("请输入合法数字");
                    }
                } else {
                    showToast("请输入提现金额");
                }
            }
        });

        //跳转到修改银行卡信息页面
        bankInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen opened here lets the user change the card; onResume queries the card
                // again on return and updates both labels.
                Intent intent = new Intent(YSWithdrawActivity.this, YSAddBankInfoActivity.class);
                // Passes the MODIFY_BANK_INFO constant as the operationType extra for the card
                // screen to read.
                intent.putExtra("operationType", YSAddBankInfoActivity.MODIFY_BANK_INFO);
                startActivity(intent);
            }
        });
    }

    //查询绑定银行卡
    private void getBindBankInfo() {
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);

        send("/yuesaoMatron/account/v1/qryBindBankingCard", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSWithdrawActivity.this, "加载中");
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
                            // Only the first card is used, both for the labels and for the request
                            // body.
                            bankCardInfoModel = result.getData().getBankCardInfo().get(0);
                            tvBankName.setText(result.getData().getBankCardInfo().get(0).getReceiveBankName());
                            tvOwnerName.setText(result.getData().getBankCardInfo().get(0).getReceiveBankCustname());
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

    // 上传提现申请
    private void uploadApplyWithdraw() {
        // Guards against submitting before the card query has loaded a card, or when the account
        // has none.
        if (bankCardInfoModel == null) {
            showToast("请先绑定银行卡");
            return;
        }
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);
        params.addBodyParameter("bankCode",  bankCardInfoModel.getBankCode());
        // The "" concatenation turns the id into text, because the body parameters are strings.
        params.addBodyParameter("bindCardId",  bankCardInfoModel.getBindCardId() + "");
        params.addBodyParameter("receiveBankAccount",  bankCardInfoModel.getReceiveBankAccount());
        params.addBodyParameter("receiveBankCustname",  bankCardInfoModel.getReceiveBankCustname());
        params.addBodyParameter("receiveBankName",  bankCardInfoModel.getReceiveBankName());
        params.addBodyParameter("receiveBranchName",  bankCardInfoModel.getReceiveBranchName());
        // Sent exactly as typed, so "+3" goes to the server with its plus sign.
        params.addBodyParameter("withdrawMoney",  etWithdrawAmount.getText().toString());

        send("/yuesaoMatron/account/v1/applyWithdraw", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSWithdrawActivity.this, "正在提交申请");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    // Parsed with the card model type, though only isSuccess and message are read
                    // from the reply.
                    BaseResult<BindBankingCardModel> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<BindBankingCardModel>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        showToast("" + result.message); //提现成功
                        // RESULT_OK makes the revenue screen reload both of its lists.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                    else {
                        // On refusal the screen stays open with the typed amount, so the user can
                        // correct it and submit again.
                        showToast("" + result.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Closes the dialog, then hands the error to the shared fail handler.
                fail(error, msg);
            }
        });
    }
}
