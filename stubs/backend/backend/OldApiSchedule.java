// Backend stand-in for the app's tests and start (not the real server): the older app's schedule, leave,
// service settings and service area paths, over the Store (calendar = orders + leaves) and the per-nurse
// service settings seeded from data-schedule.json beside data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldApiSchedule {
    static class Level { String name = "", wage = ""; }
    static class Area { long serviceAreaId; String serviceAreaName = "", serviceAreaCode = ""; boolean open; }
    static class Service { long yuesaoId; List<String> babyNums = new ArrayList<String>(), serviceDays = new ArrayList<String>(); String yuesaoTypeCode = "", serviceAreaCode = ""; int cooking, hospitalCare; }
    static class Seed {
        Map<String, Level> levels = new LinkedHashMap<String, Level>();
        List<Map<String, String>> babyNums = new ArrayList<Map<String, String>>(), serviceDays = new ArrayList<Map<String, String>>(), yuesaoTypes = new ArrayList<Map<String, String>>();
        List<Area> serviceAreas = new ArrayList<Area>();
        List<Service> services = new ArrayList<Service>();
    }

    private final Store store;
    private final Seed seed;

    OldApiSchedule(Store store, File data) throws IOException {
        this.store = store;
        seed = new Gson().fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), Seed.class);
    }

    void addTo(OldApi api) {
        api.paths.put("/yuesaoMatron/matron/v1/qryYuesaoCalendar", this::calendar);
        api.paths.put("/yuesaoMatron/matron/v1/adjustYuesaoCalendar", this::adjustCalendar);
        api.paths.put("/yuesaoMatron/service/v2/qryMyService", this::myService);
        api.paths.put("/yuesaoMatron/service/v2/saveMyService", this::saveMyService);
        api.paths.put("/yuesaoMatron/staticData/v1/getServiceAreaList", this::areas);
    }

    private Store.Nurse nurse(String id) {
        try { return store.nurse(Long.parseLong(id.trim())); } catch (RuntimeException e) { return null; }
    }

    private static String field(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null ? "" : v.trim();
    }

    /** The month's days, each busy (isOccupy 1) when an order or a leave of the nurse covers part of it. */
    private JsonObject calendar(Map<String, String> f) {
        Store.Nurse n = nurse(field(f, "yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        LocalDate first;
        try { first = LocalDate.of(Integer.parseInt(field(f, "year")), Integer.parseInt(field(f, "month")), 1); }
        catch (RuntimeException e) { return OldApi.result(false, "年月不正确", null); }
        ZoneId z = ZoneId.systemDefault();
        List<Store.Busy> busy = store.schedule(n.id);
        JsonArray days = new JsonArray();
        int occupied = 0;
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            long s = first.withDayOfMonth(d).atStartOfDay(z).toEpochSecond(), e = first.withDayOfMonth(d).plusDays(1).atStartOfDay(z).toEpochSecond();
            int occupy = 0;
            for (Store.Busy b : busy) if (b.start < e && b.end > s) occupy = 1;
            occupied += occupy;
            JsonObject day = new JsonObject();
            day.addProperty("date", d);
            day.addProperty("isOccupy", occupy);
            days.add(day);
        }
        JsonObject out = new JsonObject();
        out.addProperty("year", first.getYear());
        out.addProperty("month", first.getMonthValue());
        out.addProperty("scheduleInfo", "<p>" + first.getYear() + "年" + first.getMonthValue() + "月：已有安排 <b>" + occupied
                + "</b> 天，可接单 <b>" + (first.lengthOfMonth() - occupied) + "</b> 天</p>");
        out.add("calendarList", days);
        return OldApi.result(true, "", out);
    }

    /** A leave (type 1) over whole days startDate..endDate (yyyy-MM-dd), refused over a busy span. */
    private JsonObject adjustCalendar(Map<String, String> f) {
        Store.Nurse n = nurse(field(f, "yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        if (field(f, "adjustReason").isEmpty()) return OldApi.result(false, "请填写请假原因", null);
        LocalDate start, end;
        try { start = LocalDate.parse(field(f, "startDate")); end = LocalDate.parse(field(f, "endDate")); }
        catch (DateTimeParseException e) { return OldApi.result(false, "请假时间未选择或不正确", null); }
        if (end.isBefore(start)) return OldApi.result(false, "结束日期不能早于开始日期", null);
        ZoneId z = ZoneId.systemDefault();
        long s = start.atStartOfDay(z).toEpochSecond(), e = end.plusDays(1).atStartOfDay(z).toEpochSecond() - 60;
        if (store.conflict(n.id, s, e) != null) return OldApi.result(false, "该时间段已有安排，不能请假", null);
        Store.Leave l = new Store.Leave();
        l.id = Store.nextId(store.leaves(), 0);
        l.yuesao_id = n.id;
        l.type = 1;
        l.start_time = s;
        l.end_time = e;
        l.notes = field(f, "adjustReason");
        l.create_at = store.now();
        store.leaves().add(l);
        return OldApi.result(true, "请假申请已提交", null);
    }

    private Service service(long nurseId) {
        for (Service s : seed.services) if (s.yuesaoId == nurseId) return s;
        return null;
    }

    /** The catalog's choices, each with isSelected 1 when among the chosen codes. */
    private static JsonArray choices(List<Map<String, String>> catalog, String codeKey, List<String> chosen) {
        JsonArray out = new JsonArray();
        for (Map<String, String> c : catalog) {
            JsonObject o = new Gson().toJsonTree(c).getAsJsonObject();
            o.addProperty("isSelected", chosen.contains(c.get(codeKey)) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static Map<String, String> find(List<Map<String, String>> catalog, String codeKey, String code) {
        for (Map<String, String> c : catalog) if (c.get(codeKey).equals(code)) return c;
        return null;
    }

    private Area area(String code) {
        for (Area a : seed.serviceAreas) if (a.open && a.serviceAreaCode.equals(code)) return a;
        return null;
    }

    private JsonObject myService(Map<String, String> f) {
        Store.Nurse n = nurse(field(f, "yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        Service s = service(n.id);
        if (s == null) s = new Service();
        Level level = seed.levels.get(String.valueOf(n.level));
        Area area = area(s.serviceAreaCode);
        Map<String, String> type = find(seed.yuesaoTypes, "yuesaoTypeCode", s.yuesaoTypeCode);
        JsonObject o = new JsonObject();
        o.addProperty("yuesaoId", n.id);
        o.addProperty("prodClassId", Integer.parseInt(field(f, "prodClassId").isEmpty() ? "-3" : field(f, "prodClassId")));
        o.addProperty("yuesaoLevelCode", String.valueOf(n.level));
        o.addProperty("yuesaoLevel", level == null ? "" : level.name);
        o.addProperty("wageStr", level == null ? "" : level.wage);
        o.add("babyNumList", choices(seed.babyNums, "babyNumCode", s.babyNums));
        o.add("serviceDayList", choices(seed.serviceDays, "serviceDayCode", s.serviceDays));
        List<String> types = new ArrayList<String>();
        types.add(s.yuesaoTypeCode);
        o.add("yuesaoTypeList", choices(seed.yuesaoTypes, "yuesaoTypeCode", types));
        o.addProperty("yuesaoTypeCode", type == null ? "" : s.yuesaoTypeCode);
        o.addProperty("yuesaoType", type == null ? "" : type.get("yuesaoType"));
        o.addProperty("isCookingAvaIlable", s.cooking);
        o.addProperty("ishospitalCareAvaIlable", s.hospitalCare);
        o.addProperty("serviceArea", area == null ? "" : area.serviceAreaName);
        o.addProperty("serviceAreaCode", area == null ? "" : area.serviceAreaCode);
        return OldApi.result(true, "", o);
    }

    /** Codes of the list's items that the catalog knows, or null when one is unknown. */
    private static List<String> codes(JsonObject req, String listKey, List<Map<String, String>> catalog, String codeKey) {
        List<String> out = new ArrayList<String>();
        JsonElement list = req.get(listKey);
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonElement code = e.isJsonObject() ? e.getAsJsonObject().get(codeKey) : null;
            if (code == null || code.isJsonNull() || find(catalog, codeKey, code.getAsString()) == null) return null;
            if (!out.contains(code.getAsString())) out.add(code.getAsString());
        }
        return out;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private JsonObject saveMyService(Map<String, String> f) {
        JsonObject req;
        try { req = new JsonParser().parse(field(f, "reqParams")).getAsJsonObject(); }
        catch (RuntimeException e) { return OldApi.result(false, "参数错误", null); }
        Store.Nurse n = nurse(str(req, "yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        List<String> babyNums = codes(req, "babyNumList", seed.babyNums, "babyNumCode");
        List<String> serviceDays = codes(req, "serviceDayList", seed.serviceDays, "serviceDayCode");
        if (babyNums == null || babyNums.isEmpty()) return OldApi.result(false, "请选择服务胎数", null);
        if (serviceDays == null || serviceDays.isEmpty()) return OldApi.result(false, "请选择服务天数", null);
        if (find(seed.yuesaoTypes, "yuesaoTypeCode", str(req, "yuesaoTypeCode")) == null) return OldApi.result(false, "请选择月嫂类型", null);
        int cooking, hospitalCare;
        try { cooking = Integer.parseInt(str(req, "isCookingAvaIlable")); hospitalCare = Integer.parseInt(str(req, "ishospitalCareAvaIlable")); }
        catch (NumberFormatException e) { return OldApi.result(false, "参数错误", null); }
        if ((cooking != 0 && cooking != 1) || (hospitalCare != 0 && hospitalCare != 1)) return OldApi.result(false, "参数错误", null);
        if (area(str(req, "serviceAreaCode")) == null) return OldApi.result(false, "该城市未开通服务", null);
        Service s = service(n.id);
        if (s == null) {
            s = new Service();
            s.yuesaoId = n.id;
            seed.services.add(s);
        }
        s.babyNums = babyNums;
        s.serviceDays = serviceDays;
        s.yuesaoTypeCode = str(req, "yuesaoTypeCode");
        s.cooking = cooking;
        s.hospitalCare = hospitalCare;
        s.serviceAreaCode = str(req, "serviceAreaCode");
        return OldApi.result(true, "保存成功", null);
    }

    /** The open service areas. */
    private JsonObject areas(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (Area a : seed.serviceAreas) {
            if (!a.open) continue;
            JsonObject o = new JsonObject();
            o.addProperty("serviceAreaId", a.serviceAreaId);
            o.addProperty("serviceAreaName", a.serviceAreaName);
            o.addProperty("serviceAreaCode", a.serviceAreaCode);
            out.add(o);
        }
        return OldApi.result(true, "", out);
    }
}
