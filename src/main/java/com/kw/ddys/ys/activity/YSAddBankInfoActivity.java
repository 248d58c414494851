/*
 * Adds a bank card to the account stored under "yuesaoId", or changes the card already bound to
 * it. The "operationType" extra picks the mode, and modify mode first loads the bound card from
 * the server to fill the fields and the stored bindCardId and bankCode. Tapping the bank name
 * opens YSBankListActivity for a result, which sets the name and bankCode together. Save checks
 * that all four fields are non-empty, then posts the card with operType "add" or "mod". Success
 * closes the screen, and add mode opens the withdraw screen first.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BankCardInfoModel;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.BindBankingCardModel;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 添加银行卡信息界面
 */
public class YSAddBankInfoActivity extends BaseActivity {

    @ViewInject(R.id.btn_save)
    Button btnSave;

    @ViewInject(R.id.et_bankcard_number)
    EditText etBankNumber;

    @ViewInject(R.id.et_bankcard_name)
    EditText etBankName;

    @ViewInject(R.id.et_bankcard_branch_name)
    EditText etBankBranchName;

    @ViewInject(R.id.et_bankcard_owner)
    EditText etBankOwner;

    private String bindCardId;
    private String bankCode;


    /**
     * 0, the default when the extra is absent, means add. MODIFY_BANK_INFO means change the
     * existing card.
     */
    private int operationType;
    private Dialog dialog;
    /**
     * Callers pass this value as the "operationType" extra to open the screen in modify mode.
     */
    public static int MODIFY_BANK_INFO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_add_bank_card);

        operationType = getIntent().getIntExtra("operationType", 0);
        if (operationType == MODIFY_BANK_INFO) {
            getBindCardData();
            initTitle("修改银行卡");
        } else {
            initTitle("添加银行卡");
        }

        // Taken from the intent. In modify mode a loaded card's id replaces it once the response
        // is handled.
        bindCardId = getIntent().getStringExtra("bindCardId");
        ViewUtils.inject(this);
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        initListen();
    }

    private void initListen() {
        // The bank name is picked from YSBankListActivity rather than typed, and onActivityResult
        // writes back the name and bankCode together.
        etBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YSAddBankInfoActivity.this, YSBankListActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBankInfo()) {
                    bindBankCard();
                }
            }
        });
    }

    /**
     * 验证银行卡信息是否合法
     *
     * @return true 验证通过
     */
    private boolean checkBankInfo() {
        boolean isOk = true;
        // The checks stop at the first empty field, in the order number, name, owner, branch.
        // EditText.length() counts characters, so whitespace alone passes.
        if (etBankNumber.length() == 0) {
            showToast("请输入银行卡号");
            isOk = false;
        } else if (etBankName.length() == 0) {
            showToast("请输入银行卡名称");
            isOk = false;
        } else if (etBankOwner.length() == 0) {
            showToast("请输入户名");
            isOk = false;
        } else if (etBankBranchName.length() == 0) {
            showToast("请输入开户支行");
            isOk = false;
        }
        return isOk;
    }

    /**
     * 请求银行卡详细信息
     */
    private void getBindCardData() {
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);

        send("/yuesaoMatron/account/v1/qryBindBankingCard", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Any dialog still showing is dismissed before a new one replaces the field, so
                // the field refers to the dialog on screen and no earlier one is left open.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSAddBankInfoActivity.this, "加载中");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    BaseResult<BindBankingCardModel> model = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<BindBankingCardModel>>() {}.getType());
                    if ("1".equals(model.isSuccess)) {
                        // Only the first card in the list is used. An empty or missing list leaves
                        // the fields, bindCardId and bankCode as they were.
                        if (model.getData().getBankCardInfo() != null && model.getData().getBankCardInfo().size() > 0) {
                            BankCardInfoModel bankCardInfoModel = model.getData().getBankCardInfo().get(0);
                            etBankNumber.setText(bankCardInfoModel.getReceiveBankAccount());
                            etBankName.setText(bankCardInfoModel.getReceiveBankName());
                            etBankBranchName.setText(bankCardInfoModel.getReceiveBranchName());
                            etBankOwner.setText(bankCardInfoModel.getReceiveBankCustname());
                            // Concatenation turns the id into the String that bindBankCard sends
                            // as bindCardId.
                            bindCardId = bankCardInfoModel.getBindCardId() + "";
                            bankCode = bankCardInfoModel.getBankCode();
                        }
                    } else {
                        showToast(model.message + "");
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

    /**
     * 绑卡
     */
    private void bindBankCard() {
        RequestParams params = new RequestParams();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId", yuesaoId);
        // bankCode comes from the loaded card or from the bank-list pick. bindCardId is sent only
        // in modify mode.
        params.addBodyParameter("bankCode", bankCode);
        if (operationType == MODIFY_BANK_INFO) {
            params.addBodyParameter("bindCardId", bindCardId);
            params.addBodyParameter("operType", "mod");
        } else {
            params.addBodyParameter("operType", "add");
        }

        params.addBodyParameter("receiveBankAccount", etBankNumber.getText().toString());
        params.addBodyParameter("receiveBankCustname", etBankOwner.getText().toString());
        params.addBodyParameter("receiveBankName", etBankName.getText().toString());
        params.addBodyParameter("receiveBranchName", etBankBranchName.getText().toString());

        send("/yuesaoMatron/account/v1/bindBankingCard", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YSAddBankInfoActivity.this, "正在保存");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    BaseResult<Object> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<Object>>() {}.getType());
                    if ("1".equals(result.isSuccess)) {
                        // Modify mode returns to the caller, while add mode opens the withdraw
                        // screen first. The toast after finish() still shows, because finish only
                        // schedules the close.
                        if (operationType == MODIFY_BANK_INFO) {
                            finish();
                        } else {
                            Intent intent = new Intent(YSAddBankInfoActivity.this, YSWithdrawActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        showToast(result.message + "");
                    } else {
                        showToast(result.message + "");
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
        // requestCode is not checked, since the bank list is the only activity this class starts
        // for a result. A cancelled pick leaves the name and code unchanged.
        if (resultCode == RESULT_OK && data != null) {
            etBankName.setText(data.getStringExtra("bankName"));
            bankCode = data.getStringExtra("bankCode");
        }
    }
}
