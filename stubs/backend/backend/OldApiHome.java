// Backend stand-in for the app's tests and start (not the real server): the older home screens' paths
// (menus per page, the nurse's summary, app icons, suggestions) over the Store's "ysHome" part of data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class OldApiHome {
    public static class Menu { public String menuCode = "", menuValue = "", operateType = "", menuPictureUrl = "", linkUrl = ""; }
    public static class Modular { public int modularId; public String modularCode = "", modularValue = "", pageCode = ""; public List<Menu> menuList = new ArrayList<Menu>(); }
    /** An app icon of a type; level icons name the nurse level they stand for. */
    public static class Ico { public String icoTypeCode = "", icoCode = "", icoName = "", icoUrl = ""; public int level; }
    public static class Favourite { public long user_id, yuesao_id; }
    public static class Suggestion { public long id, create_at; public String contactInformation = "", suggestContent = "", userType = ""; }
    public static class Data {
        public List<Modular> modulars = new ArrayList<Modular>();
        public List<Ico> icos = new ArrayList<Ico>();
        public List<Favourite> favourites = new ArrayList<Favourite>();
        public List<Suggestion> suggestions = new ArrayList<Suggestion>();
    }

    private static final Gson GSON = new Gson();
    private final Store store;

    private OldApiHome(Store store) { this.store = store; }

    static void register(Store store, Map<String, Function<Map<String, String>, JsonObject>> paths) {
        OldApiHome h = new OldApiHome(store);
        paths.put("/yuesaoMatron/staticData/v1/getPageMenuInfo", h::pageMenus);
        paths.put("/yuesaoMatron/matron/v1/qryYuesaoBrief", h::brief);
        paths.put("/yuesaoClient/staticData/v1/getAppIco", h::icos);
        paths.put("/yuesaoMatron/matron/submitSuggestion", h::suggestion);
    }

    private static String field(Map<String, String> f, String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
    private static JsonElement tree(Object o) { return GSON.toJsonTree(o); }

    /** The blocks of the page pageCode with their menus. */
    private JsonObject pageMenus(Map<String, String> f) {
        String page = field(f, "pageCode");
        if (page.isEmpty()) return OldApi.result(false, "缺少页面编码", null);
        List<Modular> out = new ArrayList<Modular>();
        for (Modular m : store.ysHome.modulars) if (m.pageCode.equals(page)) out.add(m);
        return OldApi.result(true, "查询成功", tree(out));
    }

    private Ico levelIco(int level) {
        for (Ico i : store.ysHome.icos) if (i.icoTypeCode.equals("yuesaoLevelIco") && i.level == level) return i;
        return null;
    }

    /** The nurse's summary, computed from her record, her orders (not cancelled) and the customers' favourites. */
    private JsonObject brief(Map<String, String> f) {
        Store.Nurse n;
        try { n = store.nurse(Long.parseLong(field(f, "yuesaoId"))); } catch (NumberFormatException e) { n = null; }
        if (n == null) return OldApi.result(false, "月嫂不存在", null);
        int orders = 0, collected = 0;
        for (Store.Order o : store.orders()) if (o.yuesao_id == n.id && o.process != 8) orders++;
        for (Favourite fav : store.ysHome.favourites) if (fav.yuesao_id == n.id) collected++;
        Ico level = levelIco(n.level);
        JsonObject d = new JsonObject();
        d.addProperty("name", n.name);
        d.addProperty("matronCode", String.format("YS%05d", n.id));
        d.addProperty("yuesaoLevel", level == null ? null : level.icoName);
        d.addProperty("yuesaoLevelCode", level == null ? null : level.icoCode);
        d.addProperty("orderNum", orders);
        d.addProperty("highCommentNum", Math.round(n.score_comment * 20) + "%");
        d.addProperty("confirmState", n.is_credit != 0 ? 2 : 1);
        d.addProperty("confirmStateStr", n.is_credit != 0 ? "已认证" : "未认证");
        d.addProperty("collectedNum", collected);
        d.addProperty("headImgUrl", n.icon);
        return OldApi.result(true, "查询成功", d);
    }

    /** The icons of the type icoTypeCode. */
    private JsonObject icos(Map<String, String> f) {
        String type = field(f, "icoTypeCode");
        if (type.isEmpty()) return OldApi.result(false, "缺少图标类型", null);
        List<Ico> out = new ArrayList<Ico>();
        for (Ico i : store.ysHome.icos) if (i.icoTypeCode.equals(type)) out.add(i);
        return OldApi.result(true, "查询成功", tree(out));
    }

    /** Stores a suggestion; contact and content must not be blank. */
    private JsonObject suggestion(Map<String, String> f) {
        if (field(f, "contactInformation").isEmpty()) return OldApi.result(false, "请填写联系方式", null);
        if (field(f, "suggestContent").isEmpty()) return OldApi.result(false, "请填写反馈内容", null);
        if (field(f, "userType").isEmpty()) return OldApi.result(false, "缺少用户类型", null);
        Suggestion s = new Suggestion();
        s.id = Store.nextId(store.ysHome.suggestions, 0);
        s.create_at = store.now();
        s.contactInformation = field(f, "contactInformation");
        s.suggestContent = field(f, "suggestContent");
        s.userType = field(f, "userType");
        store.ysHome.suggestions.add(s);
        return OldApi.result(true, "提交成功，感谢您的反馈", null);
    }
}
