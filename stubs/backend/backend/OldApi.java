// Backend stand-in for the app's tests and start (not the real server): the older app's REST paths
// (/yuesaoMatron/...), form fields in, BaseResult {isSuccess ("1" = ok), message, data} out, over the Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class OldApi {
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Function<Map<String, String>, JsonObject>> paths = new HashMap<>();

    OldApi(Store store) {
        this.store = store;
        paths.put("/yuesaoMatron/matron/login/v1/matronLogin", this::login);
        paths.put("/yuesaoMatron/matron/login/v1/getPhoneValicode", this::valiCode);
        paths.put("/yuesaoMatron/matron/login/v1/register", this::register);
        paths.put("/yuesaoMatron/matron/login/v1/resetPassword", this::resetPassword);
        paths.put("/yuesaoMatron/matron/login/v1/modifyPassword", this::modifyPassword);
        OldApiHome.register(store, paths);
        new OldApiOrders(store).addTo(paths);
        OldApiRevenue.register(store, paths);
    }

    /** Registers the handler of one more path (the areas' own files, e.g. OldApiProfile). */
    void add(String path, Function<Map<String, String>, JsonObject> handler) {
        paths.put(path, handler);
    }

    /** The reply to path with the request's fields, or null for an unknown path. */
    public JsonObject handle(String path, Map<String, String> form) {
        Function<Map<String, String>, JsonObject> p = paths.get(path);
        if (p == null) return null;
        synchronized (store) {
            return p.apply(form);
        }
    }

    static JsonObject result(boolean ok, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", ok ? "1" : "0");
        out.addProperty("message", message);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    private static String field(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null ? "" : v.trim();
    }

    private JsonObject login(Map<String, String> f) {
        Store.Nurse n = store.nurseByPhone(field(f, "phoneNumber"));
        if (n == null || n.password.isEmpty() || !n.password.equals(f.get("password"))) return result(false, "手机号或密码错误", null);
        return result(true, "登录成功", new JsonPrimitive(String.valueOf(n.id)));
    }

    /** Sends a 4-digit code: "YSLoginValiType" registers a new phone, any other type needs a registered one. */
    private JsonObject valiCode(Map<String, String> f) {
        String phone = field(f, "phoneNumber");
        if (!phone.matches("1\\d{10}")) return result(false, "手机号格式不正确", new JsonPrimitive("手机号格式不正确"));
        boolean registering = "YSLoginValiType".equals(f.get("valiType"));
        boolean known = store.nurseByPhone(phone) != null;
        if (registering && known) return result(false, "该手机号已注册", new JsonPrimitive("该手机号已注册"));
        if (!registering && !known) return result(false, "该手机号未注册", new JsonPrimitive("该手机号未注册"));
        String code = String.format("%04d", random.nextInt(10000));
        store.putSmsCode(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return result(true, "验证码已发送", null);
    }

    private String checkCode(Map<String, String> f) {
        String phone = field(f, "phoneNumber");
        String sent = store.lastSmsCode(phone);
        if (sent == null || !sent.equals(field(f, "valiCode"))) return "验证码错误";
        if (f.get("password") == null || f.get("password").isEmpty()) return "请输入密码";
        return null;
    }

    private JsonObject register(Map<String, String> f) {
        String error = checkCode(f);
        if (error != null) return result(false, error, null);
        String phone = field(f, "phoneNumber");
        if (store.nurseByPhone(phone) != null) return result(false, "该手机号已注册", null);
        Store.Nurse n = new Store.Nurse();
        n.id = Store.nextId(store.nurses(), 0);
        n.name = field(f, "name");
        n.id_card = field(f, "idCard");
        n.phone = phone;
        n.password = f.get("password");
        store.nurses().add(n);
        store.putSmsCode(phone, null);
        return result(true, "注册成功", new JsonPrimitive(String.valueOf(n.id)));
    }

    private JsonObject resetPassword(Map<String, String> f) {
        String error = checkCode(f);
        if (error != null) return result(false, error, null);
        Store.Nurse n = store.nurseByPhone(field(f, "phoneNumber"));
        if (n == null) return result(false, "该手机号未注册", null);
        n.password = f.get("password");
        store.putSmsCode(n.phone, null);
        return result(true, "密码已重置", null);
    }

    /** The signed-in nurse's change: the old password must be hers, the new one must not be empty. */
    private JsonObject modifyPassword(Map<String, String> f) {
        Store.Nurse n = store.nurseByPhone(field(f, "phoneNumber"));
        if (n == null || n.password.isEmpty() || !n.password.equals(f.get("oldPassword"))) return result(false, "原始密码错误", null);
        if (f.get("password") == null || f.get("password").isEmpty()) return result(false, "请输入新密码", null);
        n.password = f.get("password");
        return result(true, "密码修改成功", null);
    }
}
