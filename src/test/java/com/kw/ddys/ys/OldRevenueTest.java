/*
 * Drives the revenue, withdrawal and bank-card screens through Robolectric against a local server
 * that a fresh Backend.start() call brings up before each test. Tests sign in through the real
 * login form, so the session is whatever LoginActivity itself stores. Helpers open activities,
 * type into fields and poll with Backend.waitFor until the asynchronous replies reach views or
 * toasts. Assertions then compare the shown text, and sometimes the server's Store. Robolectric
 * does not run the activity stack, so moving between screens is done by hand: a test reads the
 * intent a screen started, builds that activity itself and passes the child's result back with
 * receiveResult.
 */
package com.kw.ddys.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kw.ddys.Backend;
import com.kw.ddys.ys.activity.LoginActivity;
import com.kw.ddys.ys.activity.YSAddBankInfoActivity;
import com.kw.ddys.ys.activity.YSBankListActivity;
import com.kw.ddys.ys.activity.YSRevenueActivity;
import com.kw.ddys.ys.activity.YSWithdrawActivity;
import com.kw.ddys.ys.fragment.YSWithDrawFragment;
import com.kw.ddys.ys.util.SharedFileUtils;

import backend.BackendServer;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The older screens' revenue, withdrawal and bank card, signed in through their LoginActivity, against the stand-in.
 * Seed: 王丽 (13800000001) earned 11020.50, withdrew 5000.00 and has a 招商银行 card; 李娟 (13800000002) has none.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRevenueTest {
    /**
     * Set before every test by start(); tests read server.store() to check what the server kept
     * after a request.
     */
    private BackendServer server;

    @Before
    public void start() {
        // Runs before each test, so no test depends on another one's server.
        server = Backend.start();
    }

    /**
     * Sign-in is complete once LoginActivity has written the "isLogin" flag to its preferences, so
     * that flag is the wait condition.
     */
    private static void signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_code, password);
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> new SharedFileUtils(login).getBoolean("isLogin"));
        // Clears the sign-in toast so that tests reading the latest toast only see toasts from
        // their own steps.
        ShadowToast.reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads a TextView's current text; most waits compare it with an expected figure to detect
     * that server data has arrived.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The reset must come before the click, or a toast left from an earlier step would end the
     * wait at once; returns the latest toast once any toast exists.
     */
    private static String toastAfter(Activity a, int button) {
        ShadowToast.reset();
        a.findViewById(button).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The withdraw screen once it shows the server's card and balance. */
    private static YSWithdrawActivity withdrawScreen(Intent intent, String balance) {
        YSWithdrawActivity w = open(YSWithdrawActivity.class, intent);
        // Waits for both the expected balance and a non-empty bank name, so a test taps withdraw
        // only after the screen has its limit and its card.
        Backend.waitFor(() -> text(w, R.id.tv_withdraw_total).equals(balance) && !text(w, R.id.tv_bank_name).isEmpty());
        return w;
    }

    /** The list adapter of a revenue page (0 income, 1 withdrawals), once its view exists. */
    private static ListAdapter page(YSRevenueActivity r, int page) {
        ViewPager pager = r.findViewById(R.id.vPager);
        // getView() stays null until the page fragment's view is created; returning null then lets
        // revenue() keep polling instead of failing.
        View view = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : ((ListView) view.findViewById(R.id.revenue_listview)).getAdapter();
    }

    /**
     * Inflates a fresh row (no recycled view, no parent) and joins the chosen TextViews with "|",
     * e.g. title, type and amount give "title|type|amount". A separator is added only once the
     * builder is non-empty, so an empty first cell drops it: "" and "x" join to "x".
     */
    private static String cells(ListAdapter adapter, int position, int... ids) {
        View row = adapter.getView(position, null, null);
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        return b.toString();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the screen
     * around a child screen, as the system would.
     */
    private ActivityController<YSRevenueActivity> revenue(String total, String balance) {
        ActivityController<YSRevenueActivity> c = Robolectric.buildActivity(YSRevenueActivity.class, intent(YSRevenueActivity.class)).setup();
        YSRevenueActivity r = c.get();
        // Waits until both totals and both list pages exist; a caller's later page(r, n) calls
        // then see non-null adapters.
        Backend.waitFor(() -> text(r, R.id.tv_total_revenue).equals(total) && text(r, R.id.tv_total_withdraw).equals(balance)
                && page(r, 0) != null && page(r, 1) != null);
        return c;
    }

    @Test
    public void revenueAndBothListsShowServerFigures() {
        signIn("13800000001", "wl123456");
        // Earned 11020.50 less the seeded 5000.00 withdrawal leaves the 6020.50 that
        // tv_total_withdraw shows.
        YSRevenueActivity r = revenue("11020.50", "6020.50").get();
        ListAdapter income = page(r, 0), withdrawals = page(r, 1);
        // Positions 0 and 3 are the first and last of the four income rows.
        assertEquals(4, income.getCount());
        assertEquals("住家月子服务 赵雪|提成|320.50", cells(income, 0, R.id.revenue_title, R.id.revenue_type, R.id.revenue_amount));
        assertEquals("住家月子服务 孙悦|工资|9600.00", cells(income, 3, R.id.revenue_title, R.id.revenue_type, R.id.revenue_amount));
        assertEquals(1, withdrawals.getCount());
        assertEquals("已到账|5000.00", cells(withdrawals, 0, R.id.withdraw_state, R.id.withdraw_money));
    }

    /** Taps withdraw until it leads to the withdrawal (once the card query has found a card); returns that intent. */
    private static Intent toWithdraw(YSRevenueActivity r) {
        // A one-element array lets the lambda pass out the intent it read on the last try.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> {
            // Taps again on each poll: until the card query has found a card, the tap starts
            // another screen (with no card it opens the add-card screen, see
            // addedCardShowsOnWithdrawalAndOnReload), so the wait ends only when the withdraw
            // screen is the one started.
            r.findViewById(R.id.withdraw_button).performClick();
            next[0] = shadowOf(r).getNextStartedActivity();
            return next[0].getComponent().getClassName().equals(YSWithdrawActivity.class.getName());
        });
        return next[0];
    }

    @Test
    public void withdrawalsPageFromItsFactoryListsWithdrawals() {
        signIn("13800000001", "wl123456");
        Fragment page = YSWithDrawFragment.newInstance();
        // commitNow attaches the fragment synchronously, so page.getView() below is already set.
        open(YSRevenueActivity.class, intent(YSRevenueActivity.class)).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.revenue_listview);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("已到账|5000.00", cells(list.getAdapter(), 0, R.id.withdraw_state, R.id.withdraw_money));
    }

    @Test
    public void withdrawalWithinBalanceIsListedAndLowersBalance() {
        signIn("13800000001", "wl123456");
        ActivityController<YSRevenueActivity> c = revenue("11020.50", "6020.50");
        YSRevenueActivity r = c.get();
        Intent next = toWithdraw(r);
        YSWithdrawActivity w = withdrawScreen(next, "6020.50");
        assertEquals("招商银行", text(w, R.id.tv_bank_name));
        // Pauses the revenue screen as the withdraw screen would cover it; the resume after the
        // result is what the updated figures are waited for.
        c.pause();
        type(w, R.id.et_withdraw_amount, "1000.50");
        w.findViewById(R.id.btn_withdraw).performClick();
        Backend.waitFor(w::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Hands the withdraw screen's result code and intent to the revenue screen's
        // onActivityResult, since Robolectric does not deliver it.
        shadowOf(r).receiveResult(next, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        c.resume();
        // 6020.50 less 1000.50 gives 5020.00, and the withdrawals list grows from 1 to 2 rows,
        // with the new one at position 0.
        Backend.waitFor(() -> text(r, R.id.tv_total_withdraw).equals("5020.00") && page(r, 1).getCount() == 2);
        assertEquals("审核中|1000.50", cells(page(r, 1), 0, R.id.withdraw_state, R.id.withdraw_money));
    }

    @Test
    public void withdrawalAboveServerBalanceShowsServerRefusal() {
        signIn("13800000001", "wl123456");
        // two withdraw screens show 6020.50; the second takes 6000.00 first
        YSWithdrawActivity first = withdrawScreen(intent(YSWithdrawActivity.class).putExtra("withdrawAccount", "6020.50"), "6020.50");
        YSWithdrawActivity second = withdrawScreen(intent(YSWithdrawActivity.class).putExtra("withdrawAccount", "6020.50"), "6020.50");
        type(second, R.id.et_withdraw_amount, "6000");
        second.findViewById(R.id.btn_withdraw).performClick();
        Backend.waitFor(second::isFinishing);
        // The first screen still holds 6020.50 as its limit, so its own check lets 100 through; on
        // the server only 6020.50 − 6000.00 = 20.50 is left, which the refusal quotes.
        type(first, R.id.et_withdraw_amount, "100");
        assertEquals("提现金额超过可提现余额20.50元", toastAfter(first, R.id.btn_withdraw));
        assertFalse(first.isFinishing());
        // The seeded withdrawal plus the 6000.00 one; the refused 100 was not stored.
        assertEquals(2, server.store().old_revenue.withdrawals.size());
    }

    @Test
    public void withoutAmountExtraTheLimitIsTheServerBalance() {
        // as after adding a card: the screen gets no amount and checks against the one it loads
        signIn("13800000001", "wl123456");
        YSWithdrawActivity w = withdrawScreen(intent(YSWithdrawActivity.class), "6020.50");
        // 6020.51 is 0.01 above the loaded 6020.50, so the screen refuses it; the store still
        // holds only the seeded withdrawal.
        type(w, R.id.et_withdraw_amount, "6020.51");
        assertEquals("您输入的提现金额大于可提现金额", toastAfter(w, R.id.btn_withdraw));
        assertEquals(1, server.store().old_revenue.withdrawals.size());
    }

    @Test
    public void withdrawalAfterFailedIncomeQueriesIsCheckedByServer() {
        signIn("13800000001", "wl123456");
        Store.Account row = server.store().accounts().get(0);
        String money = row.actual_money;
        // Saves the value first so it can be put back once the screen has loaded.
        row.actual_money = "?"; // a row the server cannot read: its income queries fail
        Intent next = toWithdraw(open(YSRevenueActivity.class, intent(YSRevenueActivity.class)));
        // Cleared so that the toast awaited next comes from the withdraw screen's own failed
        // queries.
        ShadowToast.reset();
        YSWithdrawActivity w = open(YSWithdrawActivity.class, next);
        // Waits for both the card and the failure toast, so the withdrawal is submitted only after
        // every query has answered.
        Backend.waitFor(() -> !text(w, R.id.tv_bank_name).isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        // Restored before submitting, so the server can read the account again and accept the 100.
        row.actual_money = money;
        type(w, R.id.et_withdraw_amount, "100");
        assertEquals("提现申请已提交", toastAfter(w, R.id.btn_withdraw));
    }

    @Test
    public void withdrawalWithoutCardAsksForOne() {
        signIn("13800000001", "wl123456");
        // With the cards cleared the bank name stays empty, so the wait below is on the balance
        // alone, unlike withdrawScreen.
        server.store().old_revenue.cards.clear();
        YSWithdrawActivity w = open(YSWithdrawActivity.class, intent(YSWithdrawActivity.class));
        Backend.waitFor(() -> text(w, R.id.tv_withdraw_total).equals("6020.50"));
        type(w, R.id.et_withdraw_amount, "100");
        assertEquals("请先绑定银行卡", toastAfter(w, R.id.btn_withdraw));
    }

    @Test
    public void malformedAmountIsRefusedByForm() {
        signIn("13800000001", "wl123456");
        YSWithdrawActivity w = withdrawScreen(intent(YSWithdrawActivity.class), "6020.50");
        // A trailing dot with no digits after it is refused by the form before any request.
        type(w, R.id.et_withdraw_amount, "12.");
        assertEquals("请输入合法数字", toastAfter(w, R.id.btn_withdraw));
    }

    /** On the add-card screen: picks bank from the bank list the screen opens; returns the picked name. */
    private static String pickBank(YSAddBankInfoActivity add, int position) {
        // Tapping the bank field starts the bank list for a result; that intent is taken from the
        // shadow and the list built from it.
        add.findViewById(R.id.et_bankcard_name).performClick();
        Intent toList = shadowOf(add).getNextStartedActivityForResult().intent;
        YSBankListActivity list = open(YSBankListActivity.class, toList);
        ListView banks = list.findViewById(R.id.bank_listview);
        Backend.waitFor(() -> banks.getAdapter() != null);
        // Clicking an item must finish the list with RESULT_OK; the result is then handed back so
        // the add screen fills in the chosen name.
        banks.performItemClick(null, position, position);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(add).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        return text(add, R.id.et_bankcard_name);
    }

    @Test
    public void addedCardShowsOnWithdrawalAndOnReload() {
        // This account has no card and a 0.00 balance, so a single tap on withdraw opens the
        // add-card screen.
        signIn("13800000002", "lj123456");
        YSRevenueActivity r = revenue("0.00", "0.00").get();
        r.findViewById(R.id.withdraw_button).performClick();
        YSAddBankInfoActivity add = open(YSAddBankInfoActivity.class, shadowOf(r).getNextStartedActivity());
        assertEquals("添加银行卡", text(add, R.id.headerTitle));
        assertEquals("中国建设银行", pickBank(add, 3));
        type(add, R.id.et_bankcard_number, "6227000011112222");
        type(add, R.id.et_bankcard_branch_name, "北京西城支行");
        type(add, R.id.et_bankcard_owner, "李娟");
        add.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(add::isFinishing);
        // After saving, the add screen itself starts the withdraw screen, with no amount extra,
        // and the limit shown is 0.00.
        YSWithdrawActivity w = withdrawScreen(shadowOf(add).getNextStartedActivity(), "0.00");
        assertEquals("中国建设银行|李娟", text(w, R.id.tv_bank_name) + "|" + text(w, R.id.tv_owner_name));
        // the card is the server's: the modify form loads it
        w.findViewById(R.id.bank_info_layout).performClick();
        YSAddBankInfoActivity modify = open(YSAddBankInfoActivity.class, shadowOf(w).getNextStartedActivity());
        Backend.waitFor(() -> text(modify, R.id.et_bankcard_number).equals("6227000011112222"));
        assertEquals("北京西城支行", text(modify, R.id.et_bankcard_branch_name));
    }

    @Test
    public void modifiedCardReplacesTheBoundOne() {
        signIn("13800000001", "wl123456");
        // The MODIFY_BANK_INFO operation type opens the form in modify mode, which loads the bound
        // card; picking a bank before that load could be overwritten.
        Intent toModify = intent(YSAddBankInfoActivity.class).putExtra("operationType", YSAddBankInfoActivity.MODIFY_BANK_INFO);
        YSAddBankInfoActivity modify = open(YSAddBankInfoActivity.class, toModify);
        assertEquals("修改银行卡", text(modify, R.id.headerTitle));
        Backend.waitFor(() -> text(modify, R.id.et_bankcard_number).equals("6225880100001234"));
        assertEquals("中国银行", pickBank(modify, 2));
        type(modify, R.id.et_bankcard_number, "6216610200003333");
        modify.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(modify::isFinishing);
        YSWithdrawActivity w = withdrawScreen(intent(YSWithdrawActivity.class), "6020.50");
        assertEquals("中国银行", text(w, R.id.tv_bank_name));
        // Still one card, now with the new number: modifying replaces the bound card rather than
        // adding a second one.
        assertEquals(1, server.store().old_revenue.cards.size());
        assertEquals("6216610200003333", server.store().old_revenue.cards.get(0).receiveBankAccount);
    }

    @Test
    public void badCardNumberShowsServerRefusal() {
        signIn("13800000002", "lj123456");
        YSAddBankInfoActivity add = open(YSAddBankInfoActivity.class, intent(YSAddBankInfoActivity.class));
        pickBank(add, 0);
        // Four digits pass the form's check but not the server's 12-to-19-digit rule.
        type(add, R.id.et_bankcard_number, "1234");
        type(add, R.id.et_bankcard_branch_name, "北京西城支行");
        type(add, R.id.et_bankcard_owner, "李娟");
        assertEquals("银行卡号应为12至19位数字", toastAfter(add, R.id.btn_save));
        assertFalse(add.isFinishing());
        // Only the other account's seeded card remains; the refused card was not stored.
        assertEquals(1, server.store().old_revenue.cards.size());
    }

    @Test
    public void emptyCardNumberIsRefusedByForm() {
        signIn("13800000002", "lj123456");
        YSAddBankInfoActivity add = open(YSAddBankInfoActivity.class, intent(YSAddBankInfoActivity.class));
        add.findViewById(R.id.btn_save).performClick();
        // Read without waiting: the empty-number check is synchronous inside the click, before any
        // request.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
    }
}
