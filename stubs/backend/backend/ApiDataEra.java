// Backend stand-in for the app's tests and start (not the real server): the methods of the app's
// data.* stack (orders by mode, service end, income and promotion lists with their totals, sharing,
// recommended nurses, static pages), over the same Store as the newer API; seed data under the
// data.json key "data_era".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Adds the nurse-side data methods to a shared method map. addTo builds one instance over the
 * store's data_era section and wraps the existing OrderIndex, so that only requests carrying
 * "mode" are answered here. Each handler keeps the records whose nurse id matches the caller,
 * sorts them and passes them to paged. paged turns page and size (size defaults to 15, and both
 * have a floor of 1) into a slice, and reports the full count as total. Money strings are added as
 * BigDecimal and written back with Store.money. Rejected parameters are reported by throwing
 * Api.fail.
 */
public class ApiDataEra {
    public static class Comment { public String nickname = "", headphoto = "", content = ""; public long create_at; public float start; public List<String> images = new ArrayList<String>(); }
    /** One order's earnings of a nurse: total = service - platform - coupon + award; paid out at settle_end_date. */
    public static class IncomeOrder { public long id, yuesao_id, order_id, settle_end_date; public String service_price = "0.00", platform_price = "0.00", coupon_money = "0.00", service_award = "0.00"; public Comment comment; }
    /** A reward for an order the nurse brought in: status 0 awaiting payment, 1 paid, 9 void. */
    public static class Promote { public long id, yuesao_id, order_id, create_at; public int status; public String promote_money = "0.00"; }
    /** What a nurse's recommendation card shows beside her account. */
    public static class Profile { public long yuesao_id; public String desc = ""; public int price; }
    /** The store's part for these methods. */
    public static class Data {
        public List<IncomeOrder> income_orders = new ArrayList<IncomeOrder>();
        public List<Promote> promotes = new ArrayList<Promote>();
        public List<Profile> profiles = new ArrayList<Profile>();
        public Map<String, String> html = new java.util.HashMap<String, String>();
        public String share_title = "";
    }

    private final Store store;
    private final Api api;
    private final BackendServer server;
    private final Data data;

    private ApiDataEra(Store store, Api api, BackendServer server) {
        this.store = store;
        this.api = api;
        this.server = server;
        data = store.data_era;
    }

    /** Adds the methods; OrderIndex answers a request with "mode" here and leaves the rest to the newer one. */
    static void addTo(Map<String, Api.Method> methods, Store store, Api api, BackendServer server) {
        ApiDataEra d = new ApiDataEra(store, api, server);
        Api.Method orderIndex = methods.get("OrderIndex");
        methods.put("OrderIndex", (n, req) -> req.has("mode") ? d.orderIndex(n, req) : orderIndex.call(n, req));
        methods.put("ServiceEnd", d::serviceEnd);
        methods.put("InComeOrderList", d::incomeOrderList);
        methods.put("InComePromoteList", d::incomePromoteList);
        methods.put("InComeService", d::incomeService);
        methods.put("RecommendShare", d::recommendShare);
        methods.put("RecommendYuesao", d::recommendYuesao);
        methods.put("StaticHtml", d::staticHtml);
    }

    private static BigDecimal money(String s) { return new BigDecimal(s); }

    /** A page of items under [key], with page, size and total. */
    private static <T> JsonObject paged(JsonObject req, List<T> all, String key, Function<T, JsonObject> item) {
        long page = Math.max(1, Api.lng(req, "page")), size = req.has("size") ? Math.max(1, Api.lng(req, "size")) : 15;
        JsonArray arr = new JsonArray();
        for (long i = (page - 1) * size; i < all.size() && i < page * size; i++) arr.add(item.apply(all.get((int) i)));
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("total", all.size());
        out.add(key, arr);
        return out;
    }

    /** mode 1: in service (process 3); 2: to start (process 2); 3: finished (process 4 and on, not cancelled). */
    private JsonElement orderIndex(Store.Nurse n, JsonObject req) {
        long mode = Api.lng(req, "mode");
        if (mode < 1 || mode > 3) throw Api.fail("参数错误: mode");
        List<Store.Order> list = new ArrayList<Store.Order>();
        for (Store.Order o : store.orders()) {
            if (o.yuesao_id != n.id) continue;
            if (mode == 1 ? o.process == 3 : mode == 2 ? o.process == 2 : o.process >= 4 && o.process != 8) list.add(o);
        }
        list.sort(Comparator.comparingLong((Store.Order o) -> o.schedule_date));
        return paged(req, list, "data", api::orderJson);
    }

    private JsonElement serviceEnd(Store.Nurse n, JsonObject req) {
        Store.Order o = store.order(Api.lng(req, "order_id"));
        if (o == null || o.yuesao_id != n.id) throw Api.fail("订单不存在");
        if (o.process != 3) throw Api.fail("订单当前状态不能下单");
        long now = store.now();
        o.process = 4;
        o.service_end = now;
        for (Store.Caregiver c : o.caregiver_server) if (c.caregiver_id == n.id && c.service_end == 0) c.service_end = now;
        return new JsonObject();
    }

    private BigDecimal total(IncomeOrder i) {
        return money(i.service_price).subtract(money(i.platform_price)).subtract(money(i.coupon_money)).add(money(i.service_award));
    }

    private JsonObject orderInfo(long orderId) {
        Store.Order o = store.order(orderId);
        if (o == null) throw Api.fail("订单不存在");
        return api.orderJson(o);
    }

    private JsonElement incomeOrderList(Store.Nurse n, JsonObject req) {
        List<IncomeOrder> list = new ArrayList<IncomeOrder>();
        for (IncomeOrder i : data.income_orders) if (i.yuesao_id == n.id) list.add(i);
        list.sort(Comparator.comparingLong((IncomeOrder i) -> i.settle_end_date).reversed());
        return paged(req, list, "order_income_list", i -> {
            JsonObject info = orderInfo(i.order_id);
            JsonObject j = new JsonObject();
            j.addProperty("id", i.id);
            j.add("title", info.get("title"));
            j.add("order_no", info.get("order_no"));
            j.add("product_days", info.get("product_days"));
            j.addProperty("service_price", i.service_price);
            j.addProperty("platform_price", i.platform_price);
            j.addProperty("coupon_money", i.coupon_money);
            j.addProperty("service_award", i.service_award);
            j.addProperty("total_price", Store.money(total(i)));
            j.addProperty("settle_end_date", i.settle_end_date);
            j.add("order_info", info);
            if (i.comment != null) j.add("comment_info", Api.GSON.toJsonTree(i.comment));
            return j;
        });
    }

    /** 1 finished, 2 waiting to start, 3 in service. */
    private static int orderStatus(Store.Order o) { return o.process == 3 ? 3 : o.process <= 2 ? 2 : 1; }

    private JsonElement incomePromoteList(Store.Nurse n, JsonObject req) {
        List<Promote> list = new ArrayList<Promote>();
        for (Promote p : data.promotes) if (p.yuesao_id == n.id) list.add(p);
        list.sort(Comparator.comparingLong((Promote p) -> p.create_at).reversed());
        return paged(req, list, "order_promote_list", p -> {
            Store.Order o = store.order(p.order_id);
            JsonObject j = new JsonObject();
            j.addProperty("promote_money", p.promote_money);
            j.addProperty("status", p.status);
            j.addProperty("order_no", o.order_no);
            j.addProperty("total_money", o.total_money);
            j.addProperty("order_status", orderStatus(o));
            j.addProperty("create_at", p.create_at);
            j.add("order_info", api.orderJson(o));
            return j;
        });
    }

    /** type 3: order earnings (settled once their date has passed); type 2: promotion rewards (settled when paid). */
    private JsonElement incomeService(Store.Nurse n, JsonObject req) {
        long type = Api.lng(req, "type");
        BigDecimal closed = BigDecimal.ZERO, open = BigDecimal.ZERO;
        if (type == 3) {
            for (IncomeOrder i : data.income_orders) {
                if (i.yuesao_id != n.id) continue;
                if (i.settle_end_date <= store.now()) closed = closed.add(total(i)); else open = open.add(total(i));
            }
        } else if (type == 2) {
            for (Promote p : data.promotes) {
                if (p.yuesao_id != n.id || p.status == 9) continue;
                if (p.status == 1) closed = closed.add(money(p.promote_money)); else open = open.add(money(p.promote_money));
            }
        } else {
            throw Api.fail("参数错误: type");
        }
        JsonObject j = new JsonObject();
        j.addProperty("account", Store.money(closed.add(open)));
        j.addProperty("closed", Store.money(closed));
        j.addProperty("notsettled", Store.money(open));
        return j;
    }

    /** The page of the recommended nurse (recommend_id, the nurse herself when absent), marked with who shares it (spm_sign). */
    private JsonElement recommendShare(Store.Nurse n, JsonObject req) {
        String sign = Api.str(req, "spm_sign").trim();
        if (sign.isEmpty()) throw Api.fail("参数错误: spm_sign");
        long id = req.has("recommend_id") ? Api.lng(req, "recommend_id") : n.id;
        Store.Nurse r = store.nurse(id);
        if (r == null) throw Api.fail("月嫂不存在");
        JsonObject j = new JsonObject();
        j.addProperty("title", data.share_title.replace("{name}", r.name));
        j.addProperty("desc", profile(r.id).desc);
        j.addProperty("icon", r.icon);
        j.addProperty("link", server.baseUrl() + "/html/ysdetails.html?yuesao_id=" + r.id + "&spm_sign=" + sign);
        return j;
    }

    private Profile profile(long id) {
        for (Profile p : data.profiles) if (p.yuesao_id == id) return p;
        return new Profile();
    }

    /** Nurses free for a 26-day service from predict_day; list_order 1 cheapest first, 2 best rated first, else by id. */
    private JsonElement recommendYuesao(Store.Nurse n, JsonObject req) {
        long day = Api.lng(req, "predict_day");
        if (day <= 0) throw Api.fail("请选择预产期");
        long order = Api.lng(req, "list_order");
        List<Store.Nurse> list = new ArrayList<Store.Nurse>();
        for (Store.Nurse x : store.nurses()) if (store.conflict(x.id, day, day + 26 * 86400L) == null) list.add(x);
        if (order == 1) list.sort(Comparator.comparingInt((Store.Nurse x) -> profile(x.id).price));
        else if (order == 2) list.sort(Comparator.comparingDouble((Store.Nurse x) -> -x.score_comment));
        return paged(req, list, "data", x -> {
            int done = 0;
            for (Store.Order o : store.orders()) if (o.yuesao_id == x.id && o.process >= 4 && o.process != 8) done++;
            JsonObject j = new JsonObject();
            j.addProperty("id", x.id);
            j.addProperty("nickname", x.name);
            j.addProperty("level", x.level);
            j.addProperty("headphoto", x.icon);
            j.addProperty("desc", profile(x.id).desc);
            j.addProperty("price", profile(x.id).price);
            j.addProperty("service", done);
            j.addProperty("is_credit", x.is_credit);
            j.addProperty("comment_score", x.score_comment);
            return j;
        });
    }

    private JsonElement staticHtml(Store.Nurse n, JsonObject req) {
        String html = data.html.get(String.valueOf(Api.lng(req, "type")));
        if (html == null) throw Api.fail("页面不存在");
        JsonObject j = new JsonObject();
        j.addProperty("html", html);
        return j;
    }
}
