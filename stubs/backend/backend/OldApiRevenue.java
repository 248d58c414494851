// Backend stand-in for the app's tests and start (not the real server): the older app's revenue paths
// (/yuesaoMatron/account/v1/..., the bank list): income from the nurse's order earnings (Store.accounts),
// bound bank cards and withdrawals kept in the store (data.json key "old_revenue").
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class OldApiRevenue {
    public static class Bank { public String bankName = "", bankCode = ""; }
    public static class Card { public long bindCardId, yuesao_id; public String bankCode = "", receiveBankAccount = "", receiveBankCustname = "", receiveBankName = "", receiveBranchName = ""; }
    /** status: 0 under review, 1 paid, 2 refused (a refused one gives its money back to the balance). */
    public static class Withdrawal { public long id, yuesao_id, bindCardId, create_at; public int status; public String money = "0.00"; }
    /** The store's part for these paths. */
    public static class Data {
        public List<Bank> banks = new ArrayList<Bank>();
        public List<Card> cards = new ArrayList<Card>();
        public List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    }

    private static final String[] INCOME_TYPES = {"", "工资", "奖金", "提成", "节日加班费"};
    private static final String[] WITHDRAW_STATES = {"审核中", "已到账", "已驳回"};
    private static final Gson GSON = new Gson();
    private final Store store;
    private final Data data;

    private OldApiRevenue(Store store) {
        this.store = store;
        data = store.old_revenue;
    }

    static void register(Store store, Map<String, Function<Map<String, String>, JsonObject>> paths) {
        OldApiRevenue r = new OldApiRevenue(store);
        paths.put("/yuesaoMatron/account/v1/qryYuesaoIncome", r::income);
        paths.put("/yuesaoMatron/account/v1/qryYuesaoIncomeDetail", r::incomeDetail);
        paths.put("/yuesaoMatron/account/v1/qryWithdrawList", r::withdrawList);
        paths.put("/yuesaoMatron/account/v1/qryBindBankingCard", r::cards);
        paths.put("/yuesaoMatron/account/v1/bindBankingCard", r::bindCard);
        paths.put("/yuesaoMatron/account/v1/applyWithdraw", r::applyWithdraw);
        paths.put("/yuesaoMatron/staticData/v1/qryBankList", r::bankList);
    }

    private static JsonObject refuse(String message) { return OldApi.result(false, message, null); }

    private static String field(Map<String, String> f, String k) { String v = f.get(k); return v == null ? "" : v.trim(); }

    private static long number(Map<String, String> f, String k) {
        try { return Long.parseLong(field(f, k)); } catch (NumberFormatException e) { return -1; }
    }

    private Store.Nurse nurse(Map<String, String> f) { return store.nurse(number(f, "yuesaoId")); }

    private static String time(long epochSeconds) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(epochSeconds * 1000)); }

    private BigDecimal totalIncome(long nurseId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Account a : store.accounts()) if (a.yuesao_id == nurseId) sum = sum.add(new BigDecimal(a.actual_money));
        return sum;
    }

    /** Total income less every withdrawal not refused. */
    private BigDecimal balance(long nurseId) {
        BigDecimal left = totalIncome(nurseId);
        for (Withdrawal w : data.withdrawals) if (w.yuesao_id == nurseId && w.status != 2) left = left.subtract(new BigDecimal(w.money));
        return left;
    }

    private Card card(long nurseId, long cardId) {
        for (Card c : data.cards) if (c.yuesao_id == nurseId && c.bindCardId == cardId) return c;
        return null;
    }

    /** Pager {rowCount, pageCount, pageSize, curPage, result} of rows, curPage counted from 0. */
    private static <T> JsonObject page(Map<String, String> f, List<T> rows, Function<T, JsonObject> json) {
        int size = (int) Math.max(number(f, "pageSize"), 1), cur = (int) Math.max(number(f, "curPage"), 0);
        JsonArray result = new JsonArray();
        for (int i = cur * size; i < Math.min(rows.size(), (cur + 1) * size); i++) result.add(json.apply(rows.get(i)));
        JsonObject p = new JsonObject();
        p.addProperty("rowCount", rows.size());
        p.addProperty("pageCount", (rows.size() + size - 1) / size);
        p.addProperty("pageSize", size);
        p.addProperty("curPage", cur);
        p.add("result", result);
        return p;
    }

    private JsonObject income(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        if (n == null) return refuse("用户不存在");
        JsonObject j = new JsonObject();
        j.addProperty("myTotalIncome", Store.money(totalIncome(n.id)));
        j.addProperty("withdrawAccount", Store.money(balance(n.id)));
        return OldApi.result(true, "查询成功", j);
    }

    private JsonObject incomeDetail(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        if (n == null) return refuse("用户不存在");
        List<Store.Account> rows = new ArrayList<Store.Account>();
        for (Store.Account a : store.accounts()) if (a.yuesao_id == n.id) rows.add(a);
        rows.sort(Comparator.comparingLong((Store.Account a) -> a.create_at).reversed());
        return OldApi.result(true, "查询成功", page(f, rows, a -> {
            Store.Order o = store.order(a.order_id);
            JsonObject j = new JsonObject();
            j.addProperty("incomeDetailAmount", a.actual_money);
            j.addProperty("incomeDetailTime", time(a.create_at));
            j.addProperty("incomeDetailTitle", (o != null ? o.title : "") + " " + a.owner_name);
            j.addProperty("incomeTypeName", a.type > 0 && a.type < INCOME_TYPES.length ? INCOME_TYPES[a.type] : "其他");
            return j;
        }));
    }

    private JsonObject withdrawList(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        if (n == null) return refuse("用户不存在");
        List<Withdrawal> rows = new ArrayList<Withdrawal>();
        for (Withdrawal w : data.withdrawals) if (w.yuesao_id == n.id) rows.add(w);
        rows.sort(Comparator.comparingLong((Withdrawal w) -> w.create_at).thenComparingLong(w -> w.id).reversed());
        return OldApi.result(true, "查询成功", page(f, rows, w -> {
            JsonObject j = new JsonObject();
            j.addProperty("withdrawDate", time(w.create_at));
            j.addProperty("withdrawMoney", w.money);
            j.addProperty("withdrawState", WITHDRAW_STATES[w.status]);
            return j;
        }));
    }

    private JsonObject cards(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        if (n == null) return refuse("用户不存在");
        JsonArray list = new JsonArray();
        for (Card c : data.cards) if (c.yuesao_id == n.id) list.add(GSON.toJsonTree(c));
        JsonObject j = new JsonObject();
        j.add("bankCardInfo", list);
        j.addProperty("isBinded", list.size() > 0 ? 1 : 0);
        return OldApi.result(true, "查询成功", j);
    }

    private JsonObject bindCard(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        if (n == null) return refuse("用户不存在");
        Bank bank = null;
        for (Bank b : data.banks) if (b.bankCode.equals(field(f, "bankCode"))) bank = b;
        if (bank == null) return refuse("请从银行列表选择开户银行");
        if (!field(f, "receiveBankAccount").matches("\\d{12,19}")) return refuse("银行卡号应为12至19位数字");
        if (field(f, "receiveBankCustname").isEmpty() || field(f, "receiveBranchName").isEmpty()) return refuse("请填写户名和开户支行");
        Card c;
        if ("mod".equals(f.get("operType"))) {
            c = card(n.id, number(f, "bindCardId"));
            if (c == null) return refuse("银行卡不存在");
        } else {
            for (Card other : data.cards) if (other.yuesao_id == n.id) return refuse("已绑定银行卡，请修改");
            c = new Card();
            for (Card other : data.cards) c.bindCardId = Math.max(c.bindCardId, other.bindCardId);
            c.bindCardId++;
            c.yuesao_id = n.id;
            data.cards.add(c);
        }
        c.bankCode = bank.bankCode;
        c.receiveBankName = bank.bankName;
        c.receiveBankAccount = field(f, "receiveBankAccount");
        c.receiveBankCustname = field(f, "receiveBankCustname");
        c.receiveBranchName = field(f, "receiveBranchName");
        return OldApi.result(true, "银行卡已保存", null);
    }

    private JsonObject applyWithdraw(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        if (n == null) return refuse("用户不存在");
        Card c = card(n.id, number(f, "bindCardId"));
        if (c == null) return refuse("请先绑定银行卡");
        BigDecimal money;
        try { money = new BigDecimal(field(f, "withdrawMoney")); } catch (NumberFormatException e) { return refuse("提现金额不正确"); }
        if (money.signum() <= 0) return refuse("提现金额须大于0");
        BigDecimal balance = balance(n.id);
        if (money.compareTo(balance) > 0) return refuse("提现金额超过可提现余额" + Store.money(balance) + "元");
        Withdrawal w = new Withdrawal();
        for (Withdrawal other : data.withdrawals) w.id = Math.max(w.id, other.id);
        w.id++;
        w.yuesao_id = n.id;
        w.bindCardId = c.bindCardId;
        w.create_at = store.now();
        w.money = Store.money(money);
        data.withdrawals.add(w);
        return OldApi.result(true, "提现申请已提交", null);
    }

    private JsonObject bankList(Map<String, String> f) {
        return OldApi.result(true, "查询成功", GSON.toJsonTree(data.banks));
    }
}
