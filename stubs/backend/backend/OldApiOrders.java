// Backend stand-in for the app's tests and start (not the real server): the older app's orders
// (list, detail, confirm / end service, the customer's date change), the comments on a matron, and
// the customer profile paths (/yuesaoClient/...), over the "ys" part of the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OldApiOrders {
    /** The older screens' part of the store (data.json key "ys"). */
    public static class Data {
        public List<Order> orders = new ArrayList<Order>();
        public List<Comment> comments = new ArrayList<Comment>();
        public List<Profile> profiles = new ArrayList<Profile>();
    }

    /** status 1 waiting for the visit, 2 in service, 3 done; adjust_date > 0: the customer asks for a new date. */
    public static class Order {
        public long id, yuesao_id, customer_id, order_date, create_at, start_date, end_date, adjust_date;
        public int status = 1;
        public String service_content = "", total_amount = "0.00", adjust_reason = "";
        public List<Tache> taches = new ArrayList<Tache>();
    }

    public static class Tache { public String name = "", comment = ""; public long date; }
    public static class Comment { public long id, yuesao_id, order_id, create_at; public int level; public String content = ""; }
    /** What a customer keeps beside Store.Customer's nickname and mobile. */
    public static class Profile { public long customer_id; public int sex_type; public String name = "", pre_date = "", head_img_url = ""; }

    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    private static final String[] STATUS = {"", "待上门", "服务中", "已完成"};
    private final Store store;

    OldApiOrders(Store store) {
        this.store = store;
    }

    void addTo(Map<String, Function<Map<String, String>, JsonObject>> paths) {
        put(paths, "/yuesaoMatron/order/v1/qryOrderList", this::orderList);
        put(paths, "/yuesaoMatron/order/v1/qryOrderDetail", this::orderDetail);
        put(paths, "/yuesaoMatron/order/v1/confirmService", this::confirmService);
        put(paths, "/yuesaoMatron/order/v1/confirmFinishService", this::finishService);
        put(paths, "/yuesaoMatron/order/v1/dealCustAdjustCalendar", this::dealAdjust);
        put(paths, "/yuesaoMatron/matron/v1/qryReceiveComment", this::comments);
        put(paths, "/yuesaoClient/cust/v1/modifyCustomer", this::modifyCustomer);
    }

    private static void put(Map<String, Function<Map<String, String>, JsonObject>> paths, String path, Function<Map<String, String>, JsonObject> f) {
        paths.put(path, form -> {
            try {
                return f.apply(form);
            } catch (Fail e) {
                return OldApi.result(false, e.getMessage(), null);
            }
        });
    }

    private static String field(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null ? "" : v.trim();
    }

    private static long number(Map<String, String> f, String k) {
        try { return Long.parseLong(field(f, k)); } catch (NumberFormatException e) { throw new Fail("参数错误: " + k); }
    }

    private static long day(String text) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.setLenient(false);
            return df.parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail("日期格式不正确");
        }
    }

    private static String dayText(long t) { return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000)); }

    private static String timeText(long t) { return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t * 1000)); }

    private Store.Nurse nurse(Map<String, String> f) {
        Store.Nurse n = store.nurse(number(f, "yuesaoId"));
        if (n == null) throw new Fail("用户不存在");
        return n;
    }

    /** A page of items: {rowCount, pageCount, pageSize, curRow, curPage, result}. */
    private static <T> JsonObject page(Map<String, String> f, List<T> all, Function<T, JsonObject> json) {
        long cur = number(f, "curPage"), size = number(f, "pageSize");
        if (cur < 0 || size <= 0) throw new Fail("参数错误: curPage/pageSize");
        JsonObject p = new JsonObject();
        p.addProperty("rowCount", all.size());
        p.addProperty("pageCount", (all.size() + size - 1) / size);
        p.addProperty("pageSize", size);
        p.addProperty("curRow", cur * size);
        p.addProperty("curPage", cur);
        JsonArray result = new JsonArray();
        for (long i = cur * size; i < Math.min(all.size(), (cur + 1) * size); i++) result.add(json.apply(all.get((int) i)));
        p.add("result", result);
        return p;
    }

    private JsonObject orderInfo(Order o) {
        Store.Customer c = store.customer(o.customer_id);
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.id);
        j.addProperty("curOrderStatus", STATUS[o.status] + (o.adjust_date > 0 ? "（客户申请调整至" + dayText(o.adjust_date) + "）" : ""));
        j.addProperty("totalAmount", o.total_amount);
        j.addProperty("serviceContent", o.service_content);
        j.addProperty("customerName", c == null ? "" : c.nickname);
        j.addProperty("phoneNumber", c == null ? "" : c.mobile);
        j.addProperty("orderDate", dayText(o.order_date));
        j.addProperty("createDate", timeText(o.create_at));
        String[] button = o.adjust_date > 0 ? new String[]{"deal_adjust_time_btn", "处理调整时间"}
                : o.status == 1 ? new String[]{"service_btn", "确认上门"} : o.status == 2 ? new String[]{"end_service_btn", "结束服务"} : null;
        if (button != null) {
            JsonObject b = new JsonObject();
            b.addProperty("orderButtonCode", button[0]);
            b.addProperty("orderButton", button[1]);
            j.add("orderButton", b);
        }
        return j;
    }

    private JsonObject orderList(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        List<Order> mine = new ArrayList<Order>();
        for (Order o : store.ys().orders) if (o.yuesao_id == n.id) mine.add(o);
        mine.sort(Comparator.comparingLong((Order o) -> o.create_at).thenComparingLong(o -> o.id).reversed());
        return OldApi.result(true, "查询成功", page(f, mine, this::orderInfo));
    }

    private Order order(long id) {
        for (Order o : store.ys().orders) if (o.id == id) return o;
        throw new Fail("订单不存在");
    }

    private JsonObject orderDetail(Map<String, String> f) {
        Order o = order(number(f, "orderId"));
        JsonObject d = new JsonObject();
        d.add("orderBaseInfo", orderInfo(o));
        JsonArray taches = new JsonArray();
        for (Tache t : o.taches) {
            JsonObject j = new JsonObject();
            j.addProperty("tacheName", t.name);
            j.addProperty("tacheDate", dayText(t.date));
            j.addProperty("tacheComment", t.comment);
            taches.add(j);
        }
        d.add("tacheList", taches);
        return OldApi.result(true, "查询成功", d);
    }

    /** The nurse's own order, with the comment the step needs. */
    private Order ownOrder(Map<String, String> f, String commentKey) {
        Store.Nurse n = nurse(f);
        Order o = order(number(f, "orderId"));
        if (o.yuesao_id != n.id) throw new Fail("订单不存在");
        if (field(f, commentKey).isEmpty()) throw new Fail("请输入您的内容");
        return o;
    }

    private static void step(Order o, String name, long date, String comment) {
        Tache t = new Tache();
        t.name = name;
        t.date = date;
        t.comment = comment;
        o.taches.add(t);
    }

    private JsonObject confirmService(Map<String, String> f) {
        Order o = ownOrder(f, "serviceComment");
        if (o.adjust_date > 0) throw new Fail("请先处理客户的调整时间申请");
        if (o.status != 1) throw new Fail("订单当前状态不能确认上门");
        o.start_date = day(field(f, "startDate"));
        o.status = 2;
        step(o, "确认上门", o.start_date, field(f, "serviceComment"));
        return OldApi.result(true, "已确认上门", null);
    }

    private JsonObject finishService(Map<String, String> f) {
        Order o = ownOrder(f, "serviceComment");
        if (o.status != 2) throw new Fail("订单当前状态不能结束服务");
        long end = day(field(f, "endDate"));
        if (end < o.start_date) throw new Fail("结束日期不能早于上门日期");
        o.end_date = end;
        o.status = 3;
        step(o, "结束服务", end, field(f, "serviceComment"));
        return OldApi.result(true, "服务已结束", null);
    }

    private JsonObject dealAdjust(Map<String, String> f) {
        Order o = ownOrder(f, "dealComment");
        if (o.adjust_date <= 0) throw new Fail("该订单没有待处理的调整时间申请");
        String agree = field(f, "isAgree");
        if (!agree.equals("1") && !agree.equals("2")) throw new Fail("参数错误: isAgree");
        if (agree.equals("1")) o.order_date = o.adjust_date;
        step(o, agree.equals("1") ? "同意调整时间" : "拒绝调整时间", store.now(), field(f, "dealComment"));
        o.adjust_date = 0;
        o.adjust_reason = "";
        return OldApi.result(true, agree.equals("1") ? "已同意调整时间" : "已拒绝调整时间", null);
    }

    private JsonObject comments(Map<String, String> f) {
        Store.Nurse n = nurse(f);
        List<Comment> mine = new ArrayList<Comment>();
        for (Comment c : store.ys().comments) if (c.yuesao_id == n.id) mine.add(c);
        mine.sort(Comparator.comparingLong((Comment c) -> c.create_at).thenComparingLong(c -> c.id).reversed());
        return OldApi.result(true, "查询成功", page(f, mine, c -> {
            Store.Customer cust = null;
            for (Order o : store.ys().orders) if (o.id == c.order_id) cust = store.customer(o.customer_id);
            JsonObject j = new JsonObject();
            j.addProperty("customerName", cust == null ? "" : cust.nickname);
            j.addProperty("commentContent", c.content);
            j.addProperty("commentLevel", c.level >= 4 ? "好评" : c.level == 3 ? "中评" : "差评");
            j.addProperty("createDate", timeText(c.create_at));
            return j;
        }));
    }

    private Profile profile(long customerId) {
        for (Profile p : store.ys().profiles) if (p.customer_id == customerId) return p;
        Profile p = new Profile();
        p.customer_id = customerId;
        store.ys().profiles.add(p);
        return p;
    }

    /** customerInfo = the JSON of the app's CustomerInfo. */
    private JsonObject modifyCustomer(Map<String, String> f) {
        JsonObject in;
        try { in = new JsonParser().parse(field(f, "customerInfo")).getAsJsonObject(); } catch (RuntimeException e) { throw new Fail("参数错误: customerInfo"); }
        Store.Customer c = store.customer(in.has("customerId") ? in.get("customerId").getAsLong() : 0);
        if (c == null) throw new Fail("客户不存在");
        String phone = text(in, "phoneNumber");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        Store.Customer other = store.customerByMobile(phone);
        if (other != null && other != c) throw new Fail("该手机号已被使用");
        if (!text(in, "preDate").isEmpty()) day(text(in, "preDate"));
        c.mobile = phone;
        c.nickname = text(in, "nickName");
        Profile p = profile(c.id);
        p.name = text(in, "customerName");
        p.sex_type = in.has("sexType") ? in.get("sexType").getAsInt() : 0;
        p.pre_date = text(in, "preDate");
        p.head_img_url = text(in, "headImgUrl");
        return OldApi.result(true, "保存成功", null);
    }

    private static String text(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** POST (multipart) /yuesaoClient/common/upload/v1/headImgUpload: customerId, file, fileCode; data = the image's URL. */
    static void upload(BackendServer server, HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("boundary=([^;]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        Map<String, byte[]> parts = m.find() ? parts(read(ex.getRequestBody()), m.group(1)) : new HashMap<String, byte[]>();
        JsonObject reply;
        Store store = server.store();
        synchronized (store) {
            String id = parts.containsKey("customerId") ? new String(parts.get("customerId"), StandardCharsets.UTF_8).trim() : "";
            Store.Customer c = id.matches("\\d+") ? store.customer(Long.parseLong(id)) : null;
            byte[] file = parts.get("file");
            if (!ex.getRequestURI().getPath().endsWith("/v1/headImgUpload")) reply = null;
            else if (c == null) reply = OldApi.result(false, "客户不存在", null);
            else if (file == null || file.length == 0) reply = OldApi.result(false, "请选择图片", null);
            else {
                String key = "/ddys/head/" + c.id + "-" + System.nanoTime() + ".jpeg";
                store.putObject(key, file);
                reply = OldApi.result(true, "上传成功", new JsonPrimitive(server.baseUrl() + "/oss" + key));
            }
        }
        byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** name -> content of each part of a multipart/form-data body. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<String, byte[]>();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            out.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }
}
