// Backend stand-in for the app's tests and start (not the real server): the in-memory store,
// seeded from stubs/backend/data.json. Dates are epoch seconds (0 = none); money is a yuan string.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    public static class Nurse { public long id; public String name = "", phone = "", icon = "", token = "", password = "", id_card = ""; public int level, is_credit; public float score_comment; }
    public static class Customer { public long id; public String nickname = "", mobile = ""; }
    public static class Address { public long id, user_id, yuesao_id, create_at; public String nickname = "", mobile = "", address = ""; public int province, city, town; }
    public static class Holiday { public String title = "", days = "0"; }
    public static class Caregiver { public long id, caregiver_id, service_start, service_end; public String name = ""; }
    public static class Order {
        public long id, yuesao_id, user_id, address_id, schedule_date, service_start, service_end, create_at;
        public String order_no = "", title = "", product_days = "26", username = "", phone = "", address = "", remark = "";
        public int process, status = 1, order_private, province, city, area, num = 1, holiday_money_status;
        public String total_money = "0.00", coupon_momey = "0.00", pay_money = "0.00", holiday_money = "0.00";
        public List<Holiday> holiday_json = new ArrayList<Holiday>();
        public List<Caregiver> caregiver_server = new ArrayList<Caregiver>();
        public double days() { return parseDays(product_days); }
    }
    public static class Leave { public long id, yuesao_id, start_time, end_time, create_at, remove_at, removed_start, removed_end; public int type; public String notes = ""; }
    public static class Account { public long id, yuesao_id, order_id, create_at; public int type, status = 1, real_length; public String actual_money = "0.00", owner_name = "", source_code = ""; }
    public static class Photo { public long id, yuesao_id, create_at; public String url = ""; }
    public static class Announce { public long id, create_at; public int on_top; public String title = "", content = "", thumb = ""; }
    /** One busy span of a nurse's calendar: status 1 booked order, 2 in/after service, 3 leave. */
    public static class Busy { public final long start, end; public final int status; Busy(long s, long e, int st) { start = s; end = e; status = st; } }

    private List<Nurse> nurses = new ArrayList<Nurse>();
    private List<Customer> customers = new ArrayList<Customer>();
    private List<Address> addresses = new ArrayList<Address>();
    private List<Order> orders = new ArrayList<Order>();
    private List<Leave> leaves = new ArrayList<Leave>();
    private List<Account> accounts = new ArrayList<Account>();
    private List<Photo> photos = new ArrayList<Photo>();
    private List<Announce> announces = new ArrayList<Announce>();
    /** The older home screens' data (menus, icons, favourites, suggestions): see OldApiHome. */
    public OldApiHome.Data ysHome = new OldApiHome.Data();
    /** The older app's revenue part: bank list, bound cards, withdrawals (OldApiRevenue). */
    public OldApiRevenue.Data old_revenue = new OldApiRevenue.Data();
    /** The older screens' orders, comments and customer profiles (data.json "ys"; OldApiOrders). */
    private OldApiOrders.Data ys = new OldApiOrders.Data();
    /** The data.* stack's part: income orders, promotions, nurse profiles, pages (ApiDataEra). */
    public ApiDataEra.Data data_era = new ApiDataEra.Data();
    private final transient Map<String, String> smsCodes = new HashMap<String, String>();
    private final transient Map<String, byte[]> objects = new HashMap<String, byte[]>();
    /** When set, the server's clock (epoch seconds); tests may pin time with it. */
    public transient Long fixedNow;

    public Store() { }

    /** Reads the data file; "{base}" in it becomes the server's base URL. */
    public static Store load(File file, String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        JsonDeserializer<Long> dates = (json, type, ctx) -> parseTime(json.getAsString());
        Gson gson = new GsonBuilder().registerTypeAdapter(long.class, dates).registerTypeAdapter(Long.class, dates).create();
        return gson.fromJson(text, Store.class);
    }

    private static final Pattern REL = Pattern.compile("today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?");

    /** Epoch seconds from a number, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "today[+-N][ HH:mm]" (local time). */
    public static long parseTime(String s) {
        s = s.trim();
        if (s.isEmpty()) return 0;
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        Matcher m = REL.matcher(s);
        if (m.matches()) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
            if (m.group(1) != null) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1).replace("+", "")));
            if (m.group(2) != null) { c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2))); c.set(Calendar.MINUTE, Integer.parseInt(m.group(3))); }
            return c.getTimeInMillis() / 1000;
        }
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s).getTime() / 1000;
        } catch (ParseException e) {
            throw new JsonParseException("bad date: " + s);
        }
    }

    static double parseDays(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return -1; }
    }

    static String money(BigDecimal v) { return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    public long now() { return fixedNow != null ? fixedNow : System.currentTimeMillis() / 1000; }

    // ---- plain getters for tests ----
    public List<Nurse> nurses() { return nurses; }
    public List<Customer> customers() { return customers; }
    public List<Address> addresses() { return addresses; }
    public List<Order> orders() { return orders; }
    public List<Leave> leaves() { return leaves; }
    public List<Account> accounts() { return accounts; }
    public List<Photo> photos() { return photos; }
    public List<Announce> announces() { return announces; }
    public OldApiOrders.Data ys() { return ys; }
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }
    public synchronized byte[] object(String key) { return objects.get(key); }

    public Nurse nurse(long id) { for (Nurse n : nurses) if (n.id == id) return n; return null; }
    public Nurse nurseByPhone(String phone) { for (Nurse n : nurses) if (n.phone.equals(phone)) return n; return null; }
    public Nurse nurseByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Nurse n : nurses) if (token.equals(n.token)) return n;
        return null;
    }
    public Order order(long id) { for (Order o : orders) if (o.id == id) return o; return null; }
    public Leave leave(long id) { for (Leave l : leaves) if (l.id == id) return l; return null; }
    public Account account(long id) { for (Account a : accounts) if (a.id == id) return a; return null; }
    public Address address(long id) { for (Address a : addresses) if (a.id == id) return a; return null; }
    public Customer customer(long id) { for (Customer c : customers) if (c.id == id) return c; return null; }
    public Customer customerByMobile(String m) { for (Customer c : customers) if (c.mobile.equals(m)) return c; return null; }

    /** Issues a fresh token to the nurse (what SmsCheckYuesao does); tests may call it to skip the SMS step. */
    public synchronized String login(long nurseId) {
        Nurse n = nurse(nurseId);
        n.token = java.util.UUID.randomUUID().toString().replace("-", "");
        return n.token;
    }

    synchronized void putSmsCode(String phone, String code) { if (code == null) smsCodes.remove(phone); else smsCodes.put(phone, code); }
    synchronized void putObject(String key, byte[] data) { objects.put(key, data); }

    static long nextId(List<?> list, long floor) {
        long max = floor;
        for (Object o : list) {
            try { max = Math.max(max, o.getClass().getField("id").getLong(o)); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        return max + 1;
    }

    /** The nurse's busy spans, from her orders (not cancelled) and her leaves (up to a removal). */
    public List<Busy> schedule(long nurseId) {
        List<Busy> out = new ArrayList<Busy>();
        for (Order o : orders) {
            if (o.yuesao_id != nurseId || o.process == 8) continue;
            long span = (long) (Math.max(o.days(), 0) * 86400);
            if (o.process <= 2) out.add(new Busy(o.schedule_date, o.schedule_date + span, 1));
            else if (o.service_start > 0) out.add(new Busy(o.service_start, o.service_end > 0 ? o.service_end : o.service_start + span, 2));
        }
        for (Leave l : leaves) {
            if (l.yuesao_id != nurseId) continue;
            long end = l.remove_at > 0 ? Math.min(l.end_time, l.remove_at) : l.end_time;
            if (end > l.start_time) out.add(new Busy(l.start_time, end, 3));
        }
        return out;
    }

    /** First busy span of the nurse overlapping [start, end] (closed), or null. */
    public Busy conflict(long nurseId, long start, long end) {
        for (Busy b : schedule(nurseId)) if (b.start <= end && start <= b.end) return b;
        return null;
    }
}
