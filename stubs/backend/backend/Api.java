// Backend stand-in for the app's tests and start (not the real server): the newer app's API methods,
// dispatched on the request's methodName; each works on the Store and the request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Api {
    /** An error reply: the app shows msg. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }
    interface Method { JsonElement call(Store.Nurse nurse, JsonObject req); }

    static final int TOKEN_EXPIRED = 10001;
    private final Store store;
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Method> methods = new HashMap<String, Method>();

    Api(Store store, BackendServer server) {
        this.store = store;
        this.server = server;
        methods.put("SmsLoginYuesao", this::smsLogin);
        methods.put("SmsCheckYuesao", this::smsCheck);
        methods.put("AnnounceList", this::announceList);
        methods.put("OrderIndex", this::orderIndex);
        methods.put("ServiceStart", this::serviceStart);
        methods.put("OrderPayCancel", this::orderPayCancel);
        methods.put("OrderPayCode", this::orderPayCode);
        methods.put("OrderScheduleCheck", this::scheduleCheck);
        methods.put("AddressAdd", this::addressAdd);
        methods.put("OrderInsert", this::orderInsert);
        methods.put("YuesaoSchedule", this::yuesaoSchedule);
        methods.put("YuesaoVacation", this::vacation);
        methods.put("VacationList", this::vacationList);
        methods.put("YuesaoVacationRemove", this::vacationRemove);
        methods.put("YuesaoAccount", this::account);
        methods.put("YuesaoAccountView", this::accountView);
        methods.put("YuesaoShowList", this::showList);
        methods.put("YuesaoShowInsert", this::showInsert);
        methods.put("YuesaoShowDelete", this::showDelete);
        ApiDataEra.addTo(methods, store, this, server);
    }

    /** Handles one request JSON; returns the whole envelope {code,msg,data,timestamp,version}. */
    public JsonObject handle(JsonObject req) {
        JsonElement data = JsonNull.INSTANCE;
        int code = 0;
        String msg = "ok";
        try {
            String name = str(req, "methodName");
            Method m = methods.get(name);
            if (m == null) throw new Fail(404, "未知的接口: " + name);
            synchronized (store) {
                Store.Nurse nurse = null;
                if (!name.equals("SmsLoginYuesao") && !name.equals("SmsCheckYuesao")) {
                    nurse = store.nurseByToken(str(req, "token"));
                    if (nurse == null) throw new Fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
                    long yid = lng(req, "yuesao_id");
                    if (req.has("yuesao_id") && yid != nurse.id) throw new Fail(403, "无权操作该账号的数据");
                }
                data = m.call(nurse, req);
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            msg = "服务器错误: " + e;
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        out.addProperty("timestamp", store.now());
        out.addProperty("version", "2.10");
        return out;
    }

    // ---- request helpers ----
    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static long lng(JsonObject o, String k) {
        String s = str(o, k).trim();
        if (s.isEmpty()) return 0;
        try { return new BigDecimal(s).longValue(); } catch (NumberFormatException e) { throw new Fail(400, "参数错误: " + k); }
    }
    static Fail fail(String msg) { return new Fail(3, msg); }
    static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    private static JsonObject ok() { return new JsonObject(); }

    /** A paged reply: page, size, total and the page's items under "data". */
    private static <T> JsonObject paged(JsonObject req, List<T> all, java.util.function.Function<T, JsonObject> item) {
        int page = (int) Math.max(1, lng(req, "page"));
        int size = (int) (req.has("size") ? Math.max(1, lng(req, "size")) : 15);
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) arr.add(item.apply(all.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("size", size);
        out.addProperty("total", all.size());
        out.add("data", arr);
        return out;
    }

    private long days(String s, String what) {
        double d = Store.parseDays(s);
        if (d < 0) throw fail(what + "不正确");
        return (long) (d * 86400);
    }

    private Store.Order ownOrder(Store.Nurse n, JsonObject req) {
        Store.Order o = store.order(lng(req, "order_id"));
        if (o == null || o.yuesao_id != n.id) throw fail("订单不存在");
        return o;
    }

    // ---- methods ----
    private JsonElement smsLogin(Store.Nurse none, JsonObject req) {
        String phone = str(req, "mobile").trim();
        if (phone.isEmpty()) throw fail("请输入手机号");
        if (store.nurseByPhone(phone) == null) throw new Fail(1, "该手机号不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        store.putSmsCode(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok();
    }

    private JsonElement smsCheck(Store.Nurse none, JsonObject req) {
        String phone = str(req, "mobile").trim();
        Store.Nurse n = store.nurseByPhone(phone);
        if (n == null) throw new Fail(1, "该手机号不存在");
        String sent = store.lastSmsCode(phone);
        if (sent == null || !sent.equals(str(req, "code").trim())) throw new Fail(2, "验证码错误");
        store.putSmsCode(phone, null);
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("name", n.name);
        o.addProperty("phone", n.phone);
        o.addProperty("level", n.level);
        o.addProperty("icon", n.icon);
        o.addProperty("is_credit", n.is_credit);
        o.addProperty("score_comment", n.score_comment);
        o.addProperty("token", store.login(n.id));
        return o;
    }

    private JsonElement announceList(Store.Nurse n, JsonObject req) {
        List<Store.Announce> list = new ArrayList<Store.Announce>(store.announces());
        Collections.sort(list, new Comparator<Store.Announce>() {
            public int compare(Store.Announce a, Store.Announce b) {
                if (a.on_top != b.on_top) return b.on_top - a.on_top;
                return a.create_at != b.create_at ? Long.compare(b.create_at, a.create_at) : Long.compare(b.id, a.id);
            }
        });
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return paged(req, list, a -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(a.id));
            o.addProperty("title", a.title);
            o.addProperty("content", a.content);
            o.addProperty("on_top", a.on_top != 0 ? "1" : "0");
            o.addProperty("thumb", a.thumb);
            o.addProperty("create_at", f.format(new Date(a.create_at * 1000)));
            return o;
        });
    }

    JsonObject orderJson(Store.Order o) {
        long now = store.now(), span = (long) (Math.max(o.days(), 0) * 86400);
        long end = o.service_end > 0 ? o.service_end : o.service_start > 0 ? o.service_start + span : 0;
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_no", o.order_no);
        j.addProperty("title", o.title);
        j.addProperty("process", o.process);
        j.addProperty("status", o.status);
        j.addProperty("order_private", o.order_private);
        j.addProperty("product_days", o.product_days);
        // seconds left: until the due date while waiting, until the expected end while in service
        j.addProperty("schedule_length", o.process <= 2 ? Math.max(0, o.schedule_date - now) : 0);
        j.addProperty("order_length", o.process == 3 ? Math.max(0, end - now) : o.service_start > 0 ? Math.max(0, end - o.service_start) : 0);
        j.addProperty("schedule_date", o.schedule_date);
        j.addProperty("service_start", o.service_start);
        j.addProperty("service_end", end);
        j.addProperty("username", o.username);
        j.addProperty("phone", o.phone);
        j.addProperty("address", o.address);
        j.addProperty("province", o.province);
        j.addProperty("city", o.city);
        j.addProperty("area", o.area);
        j.addProperty("total_money", o.total_money);
        j.addProperty("coupon_momey", o.coupon_momey);
        j.addProperty("pay_money", o.pay_money);
        j.addProperty("holiday_money", o.holiday_money);
        j.addProperty("holiday_money_status", o.holiday_money_status);
        JsonArray h = new JsonArray();
        for (Store.Holiday x : o.holiday_json) {
            JsonObject e = new JsonObject();
            e.addProperty("title", x.title);
            e.addProperty("days", x.days);
            h.add(e);
        }
        j.add("holiday_json", h);
        JsonArray c = new JsonArray();
        for (Store.Caregiver x : o.caregiver_server) {
            JsonObject e = new JsonObject();
            e.addProperty("id", x.id);
            e.addProperty("caregiver_id", x.caregiver_id);
            e.addProperty("name", x.name);
            e.addProperty("service_start", x.service_start);
            e.addProperty("service_end", x.service_end);
            c.add(e);
        }
        j.add("caregiver_server", c);
        return j;
    }

    private JsonElement orderIndex(Store.Nurse n, JsonObject req) {
        final long history = lng(req, "history");
        if (history != 0 && history != 1) throw fail("参数错误: history");
        List<Store.Order> list = new ArrayList<Store.Order>();
        for (Store.Order o : store.orders())
            if (o.yuesao_id == n.id && (o.process >= 0 && o.process <= 3) == (history == 0)) list.add(o);
        Collections.sort(list, new Comparator<Store.Order>() {
            public int compare(Store.Order a, Store.Order b) {
                return history == 0 ? Long.compare(a.schedule_date, b.schedule_date) : Long.compare(b.id, a.id);
            }
        });
        return paged(req, list, this::orderJson);
    }

    private JsonElement serviceStart(Store.Nurse n, JsonObject req) {
        Store.Order o = ownOrder(n, req);
        if (o.process == 0) throw fail("订单尚未付款，不能上单");
        if (o.process != 1 && o.process != 2) throw fail("订单当前状态不能上单");
        long now = store.now();
        o.process = 3;
        o.service_start = now;
        o.service_end = now + (long) (Math.max(o.days(), 0) * 86400);
        Store.Caregiver c = new Store.Caregiver();
        c.id = o.id * 100 + o.caregiver_server.size() + 1;
        c.caregiver_id = n.id;
        c.name = n.name;
        c.service_start = now;
        o.caregiver_server.add(c);
        return ok();
    }

    private JsonElement orderPayCancel(Store.Nurse n, JsonObject req) {
        Store.Order o = ownOrder(n, req);
        if (o.process != 0) throw fail("只有未付款的订单可以取消");
        o.process = 8;
        return ok();
    }

    private JsonElement orderPayCode(Store.Nurse n, JsonObject req) {
        Store.Order o = ownOrder(n, req);
        if (o.process == 8) throw fail("订单已取消");
        BigDecimal due = new BigDecimal(o.total_money).subtract(new BigDecimal(o.pay_money));
        boolean holiday = o.holiday_money_status == 1 && new BigDecimal(o.holiday_money).signum() > 0;
        if (due.signum() <= 0 && !holiday) throw fail("该订单没有待付款项");
        JsonObject j = new JsonObject();
        j.addProperty("qrcode_url", server.baseUrl() + "/pay/" + o.order_no);
        j.addProperty("order_id", o.id);
        return j;
    }

    private void checkFree(Store.Nurse n, long start, long end, String msg) {
        if (store.conflict(n.id, start, end) != null) throw fail(msg);
    }

    private JsonElement scheduleCheck(Store.Nurse n, JsonObject req) {
        long start = lng(req, "predict_day");
        if (start <= 0) throw fail("请选择日期");
        checkFree(n, start, start + days(str(req, "service_days"), "服务天数"), "该时间段已有安排");
        return ok();
    }

    private JsonElement addressAdd(Store.Nurse n, JsonObject req) {
        String nick = str(req, "nickname").trim(), mobile = str(req, "mobile").trim(), addr = str(req, "address").trim();
        if (nick.isEmpty()) throw fail("请填写客户姓名");
        if (!mobile.matches("1\\d{10}")) throw fail("客户电话未填写或填写不正确");
        if (lng(req, "provice") == 0 || lng(req, "city") == 0) throw fail("请选择地区");
        if (addr.isEmpty()) throw fail("请填写详细地址");
        Store.Customer c = store.customerByMobile(mobile);
        if (c == null) {
            c = new Store.Customer();
            c.id = Store.nextId(store.customers(), 100);
            c.nickname = nick;
            c.mobile = mobile;
            store.customers().add(c);
        }
        Store.Address a = new Store.Address();
        a.id = Store.nextId(store.addresses(), 0);
        a.user_id = c.id;
        a.yuesao_id = n.id;
        a.nickname = nick;
        a.mobile = mobile;
        a.address = addr;
        a.province = (int) lng(req, "provice");
        a.city = (int) lng(req, "city");
        a.town = (int) lng(req, "town");
        a.create_at = store.now();
        store.addresses().add(a);
        JsonObject j = new JsonObject();
        j.addProperty("address_id", a.id);
        j.addProperty("user_id", c.id);
        return j;
    }

    private JsonElement orderInsert(Store.Nurse n, JsonObject req) {
        long start = lng(req, "predict_day");
        if (start <= 0) throw fail("预产期未选择或不正确");
        String daysText = str(req, "service_days").trim();
        long span = days(daysText, "服务天数");
        if (span <= 0) throw fail("服务天数不正确");
        BigDecimal total;
        try { total = new BigDecimal(str(req, "total_money").trim()); } catch (NumberFormatException e) { throw fail("金额不正确"); }
        if (total.signum() < 0 || total.scale() > 2) throw fail("金额不正确");
        long num = lng(req, "num");
        if (num != 1 && num != 2) throw fail("参数错误: num");
        Store.Address a = store.address(lng(req, "address_id"));
        if (a == null || a.yuesao_id != n.id) throw fail("地址不存在");
        Store.Customer c = store.customer(lng(req, "user_id"));
        if (c == null || c.id != a.user_id) throw fail("客户不存在");
        checkFree(n, start, start + span, "该时间段已有安排");
        Store.Order o = new Store.Order();
        o.id = Store.nextId(store.orders(), 1000);
        o.order_no = new SimpleDateFormat("yyyyMMdd").format(new Date(store.now() * 1000)) + o.id;
        o.title = "住家月子服务(私单)";
        o.yuesao_id = n.id;
        o.user_id = c.id;
        o.address_id = a.id;
        o.process = 1;
        o.order_private = 1;
        o.num = (int) num;
        o.remark = str(req, "remark");
        o.schedule_date = start;
        o.product_days = daysText.endsWith(".0") ? daysText.substring(0, daysText.length() - 2) : daysText;
        o.total_money = Store.money(total);
        o.username = a.nickname;
        o.phone = a.mobile;
        o.address = a.address;
        o.province = a.province;
        o.city = a.city;
        o.area = a.town;
        o.create_at = store.now();
        store.orders().add(o);
        return ok();
    }

    private JsonElement yuesaoSchedule(Store.Nurse n, JsonObject req) {
        JsonArray arr = new JsonArray();
        for (Store.Busy b : store.schedule(n.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("start_time", b.start);
            o.addProperty("end_time", b.end);
            o.addProperty("status", b.status);
            arr.add(o);
        }
        JsonObject j = new JsonObject();
        j.add("schedule", arr);
        return j;
    }

    private JsonElement vacation(Store.Nurse n, JsonObject req) {
        long type = lng(req, "type"), start = lng(req, "start_time"), end = lng(req, "end_time");
        if (type < 1 || type > 3) throw fail("请选择请假类型");
        if (start <= 0 || end <= 0) throw fail("请假时间未选择或不正确");
        if (end < start) throw fail("开始时间不能大于结束时间");
        if (str(req, "notes").trim().isEmpty()) throw fail("请填写请假原因");
        checkFree(n, start, end, "该时间段已有安排，不能请假");
        Store.Leave l = new Store.Leave();
        l.id = Store.nextId(store.leaves(), 0);
        l.yuesao_id = n.id;
        l.type = (int) type;
        l.start_time = start;
        l.end_time = end;
        l.notes = str(req, "notes").trim();
        l.create_at = store.now();
        store.leaves().add(l);
        return ok();
    }

    private JsonElement vacationList(Store.Nurse n, JsonObject req) {
        List<Store.Leave> list = new ArrayList<Store.Leave>();
        for (Store.Leave l : store.leaves()) if (l.yuesao_id == n.id) list.add(l);
        Collections.sort(list, new Comparator<Store.Leave>() {
            public int compare(Store.Leave a, Store.Leave b) {
                return a.create_at != b.create_at ? Long.compare(b.create_at, a.create_at) : Long.compare(b.id, a.id);
            }
        });
        return paged(req, list, l -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", l.id);
            o.addProperty("type", String.valueOf(l.type));
            o.addProperty("notes", l.notes);
            o.addProperty("start_time", l.start_time);
            o.addProperty("end_time", l.end_time);
            o.addProperty("create_at", l.create_at);
            o.addProperty("remove_at", l.remove_at);
            ZoneId z = ZoneId.systemDefault();
            LocalDate s = Instant.ofEpochSecond(l.start_time).atZone(z).toLocalDate(), e = Instant.ofEpochSecond(l.end_time).atZone(z).toLocalDate();
            o.addProperty("day", String.valueOf(ChronoUnit.DAYS.between(s, e) + 1));
            if (l.remove_at > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("start_time", l.removed_start);
                r.addProperty("end_time", l.removed_end);
                r.addProperty("schedule_id", l.id);
                o.add("json_remove", r);
            } else {
                o.add("json_remove", JsonNull.INSTANCE);
            }
            return o;
        });
    }

    private JsonElement vacationRemove(Store.Nurse n, JsonObject req) {
        Store.Leave l = store.leave(lng(req, "vocation_id"));
        if (l == null || l.yuesao_id != n.id) throw fail("记录不存在");
        if (l.remove_at > 0) throw fail("该假期已销假");
        long now = store.now();
        if (l.end_time <= now) throw fail("该假期已结束，不能销假");
        l.remove_at = now;
        l.removed_start = Math.max(l.start_time, now);
        l.removed_end = l.end_time;
        return ok();
    }

    private JsonElement account(Store.Nurse n, JsonObject req) {
        List<Store.Account> list = new ArrayList<Store.Account>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Account a : store.accounts()) {
            if (a.yuesao_id != n.id) continue;
            list.add(a);
            sum = sum.add(new BigDecimal(a.actual_money));
        }
        Collections.sort(list, new Comparator<Store.Account>() {
            public int compare(Store.Account a, Store.Account b) {
                return a.create_at != b.create_at ? Long.compare(b.create_at, a.create_at) : Long.compare(b.id, a.id);
            }
        });
        JsonObject j = paged(req, list, a -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(a.id));
            o.addProperty("type", String.valueOf(a.type));
            o.addProperty("actual_money", a.actual_money);
            o.addProperty("create_at", a.create_at);
            o.addProperty("owner_name", a.owner_name);
            return o;
        });
        j.addProperty("data_sumary", Store.money(sum));
        return j;
    }

    private JsonElement accountView(Store.Nurse n, JsonObject req) {
        Store.Account a = store.account(lng(req, "account_item_id"));
        if (a == null || a.yuesao_id != n.id) throw fail("记录不存在");
        Store.Order o = store.order(a.order_id);
        JsonObject j = o != null ? orderJson(o) : new JsonObject();
        j.addProperty("id", String.valueOf(a.id));
        j.addProperty("type", String.valueOf(a.type));
        j.addProperty("actual_money", a.actual_money);
        j.addProperty("create_at", a.create_at);
        j.addProperty("real_length", a.real_length);
        j.addProperty("source_code", a.source_code);
        j.addProperty("status", String.valueOf(a.status));
        j.addProperty("owner_name", a.owner_name);
        return j;
    }

    private JsonElement showList(Store.Nurse n, JsonObject req) {
        List<Store.Photo> list = new ArrayList<Store.Photo>();
        for (Store.Photo p : store.photos()) if (p.yuesao_id == n.id) list.add(0, p);
        return paged(req, list, p -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(p.id));
            o.addProperty("url", p.url);
            return o;
        });
    }

    private JsonElement showInsert(Store.Nurse n, JsonObject req) {
        JsonElement img = req.get("image");
        if (img == null || !img.isJsonArray() || img.getAsJsonArray().size() == 0) throw fail("请选择图片");
        for (JsonElement e : img.getAsJsonArray()) {
            if (e.isJsonNull() || e.getAsString().trim().isEmpty()) throw fail("图片地址不正确");
        }
        for (JsonElement e : img.getAsJsonArray()) {
            Store.Photo p = new Store.Photo();
            p.id = Store.nextId(store.photos(), 0);
            p.yuesao_id = n.id;
            p.url = e.getAsString().trim();
            p.create_at = store.now();
            store.photos().add(p);
        }
        return ok();
    }

    private JsonElement showDelete(Store.Nurse n, JsonObject req) {
        List<Store.Photo> gone = new ArrayList<Store.Photo>();
        for (String part : str(req, "show_id").split(",")) {
            if (part.trim().isEmpty()) continue;
            Store.Photo found = null;
            for (Store.Photo p : store.photos()) if (String.valueOf(p.id).equals(part.trim()) && p.yuesao_id == n.id) found = p;
            if (found == null) throw fail("图片不存在");
            gone.add(found);
        }
        if (gone.isEmpty()) throw fail("请选择要删除的图片");
        store.photos().removeAll(gone);
        return ok();
    }
}
