// Backend stand-in for the app's tests and start (not the real server): the older app's profile paths
// (basic, working and video info, certificates, training, condition and expertise lists, picture upload)
// over the Store's nurses plus the profile data seeded from stubs/backend/data-profile.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldApiProfile {
    /** The seed file's shape; profiles are keyed by nurse id. */
    static class Data {
        Map<String, List<Map<String, String>>> conditions = new LinkedHashMap<>();
        List<Map<String, String>> expertises = new ArrayList<>();
        Map<String, List<CertType>> certificates = new LinkedHashMap<>();
        List<Profile> profiles = new ArrayList<>();
    }

    static class CertType { int certificateId; String certificateCode = "", certificateName = ""; }

    static class Cert { int certificateRelaId, certificateId, confirmState, imgWidth, imgHeight; String certificateUrl = ""; }

    static class Training { long trainId; String trainSchool = "", trainContent = "", trainBegin = "", trainEnd = ""; }

    /** One nurse's profile beside her Store.Nurse (name, phone, id card and level live there). */
    static class Profile {
        long yuesaoId;
        String nickName = "", nation = "", birthday = "", headImgUrl = "", confirmStateStr = "未认证";
        int confirmState;
        /** condition type (censusRegisterCode, ...) -> chosen dataCode */
        Map<String, String> choices = new LinkedHashMap<>();
        int careBabyNum = 1, experience;
        String serviceContent = "", selfEvaluation = "", videoUrl = "", videoDescription = "";
        List<String> expertiseIds = new ArrayList<>();
        List<Cert> certs = new ArrayList<>();
        List<Training> trainings = new ArrayList<>();
    }

    /** YuesaoInfo field pairs (name, code) -> the condition type that holds their choices. */
    private static final String[][] CHOICES = {
            {"censusRegister", "censusRegisterCode", "censusRegisterCode"},
            {"marriageState", "marriageStateCode", "marrigeStateCode"},
            {"zodiac", "zodiacCode", "zodiacCode"},
            {"constellation", "constellationCode", "constellationCode"},
            {"education", "educationCode", "educationCode"},
            {"openCity", "openCityCode", "serviceAreaCode"},
    };
    private static final String[] LEVELS = {"", "铜牌", "银牌", "金牌", "钻石", "皇冠", "首席"};
    private static final String HEAD = "MATRON_HEAD_IMG";

    private final Store store;
    private final String baseUrl;
    private final Data data;
    private final Gson gson = new Gson();
    private long nextRelaId = 1000, nextTrainId = 1000, uploads;

    OldApiProfile(Store store, String baseUrl, OldApi oldApi) throws IOException {
        this.store = store;
        this.baseUrl = baseUrl;
        File file = new File(new File(System.getProperty("backend.data", "stubs/backend/data.json")).getParentFile(), "data-profile.json");
        data = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl), Data.class);
        for (Profile p : data.profiles) {
            for (Cert c : p.certs) nextRelaId = Math.max(nextRelaId, c.certificateRelaId);
            for (Training t : p.trainings) nextTrainId = Math.max(nextTrainId, t.trainId);
        }
        oldApi.add("/yuesaoMatron/matron/v1/qryYuesaoDetailInfo", this::detail);
        oldApi.add("/yuesaoMatron/staticData/v1/qryYuesaoConditon", this::conditions);
        oldApi.add("/yuesaoMatron/staticData/v1/qryExpertiseData", f -> OldApi.result(true, "查询成功", gson.toJsonTree(data.expertises)));
        oldApi.add("/yuesaoMatron/staticData/v1/qryCertificateInfo", f -> OldApi.result(true, "查询成功", gson.toJsonTree(data.certificates)));
        oldApi.add("/yuesaoMatron/archive/v1/applyAuthentication", this::applyAuthentication);
        oldApi.add("/yuesaoMatron/archive/v1/saveYuesaoDetailInfo", this::save);
        oldApi.add("/yuesaoMatron/matron/v1/qryYuesaoCertificate", this::certificates);
        oldApi.add("/yuesaoMatron/matron/v1/qryYuesaoTraining", this::trainings);
        oldApi.add("/yuesaoMatron/archive/v1/saveYuesaoTrainingInfo", this::saveTraining);
        oldApi.add("/yuesaoMatron/archive/v1/deleteMatronTrain", this::deleteTraining);
    }

    // ---- lookups ----

    private Store.Nurse nurse(String id) {
        try { return store.nurse(Long.parseLong(id == null ? "" : id.trim())); } catch (NumberFormatException e) { return null; }
    }

    /** The nurse's profile, made empty on first use (e.g. a nurse who registered). */
    private Profile profile(Store.Nurse n) {
        for (Profile p : data.profiles) if (p.yuesaoId == n.id) return p;
        Profile p = new Profile();
        p.yuesaoId = n.id;
        data.profiles.add(p);
        return p;
    }

    private Map<String, String> choice(String type, String code) {
        List<Map<String, String>> list = data.conditions.get(type);
        if (list != null && code != null) for (Map<String, String> c : list) if (code.equals(c.get("dataCode"))) return c;
        return null;
    }

    private Map<String, String> expertise(String id) {
        for (Map<String, String> e : data.expertises) if (e.get("expertiseId").equals(id)) return e;
        return null;
    }

    private CertType certType(String code) {
        for (List<CertType> l : data.certificates.values()) for (CertType t : l) if (t.certificateCode.equals(code)) return t;
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    // ---- profile ----

    private JsonObject basic(Store.Nurse n, Profile p) {
        JsonObject b = new JsonObject();
        b.addProperty("yuesaoId", String.valueOf(n.id));
        b.addProperty("name", n.name);
        b.addProperty("telephone", n.phone);
        b.addProperty("idCard", n.id_card);
        b.addProperty("nickName", p.nickName);
        b.addProperty("nation", p.nation);
        b.addProperty("birthday", p.birthday);
        b.addProperty("headImgUrl", p.headImgUrl);
        b.addProperty("confirmState", p.confirmState);
        b.addProperty("confirmStateStr", p.confirmStateStr);
        int level = Math.max(0, Math.min(n.level, LEVELS.length - 1));
        b.addProperty("yuesaoLevel", LEVELS[level]);
        b.addProperty("yuesaoLevelCode", level == 0 ? "" : "0400160" + level);
        if (!p.birthday.isEmpty()) {
            try {
                Calendar born = Calendar.getInstance();
                born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(p.birthday));
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(store.now() * 1000);
                int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
                b.addProperty("ageStr", String.valueOf(age));
            } catch (ParseException ignored) {
            }
        }
        for (String[] c : CHOICES) {
            Map<String, String> chosen = choice(c[2], p.choices.get(c[2]));
            b.addProperty(c[0], chosen == null ? "" : chosen.get("dataValue"));
            b.addProperty(c[1], chosen == null ? "" : chosen.get("dataCode"));
        }
        return b;
    }

    private JsonObject working(Profile p) {
        JsonObject w = new JsonObject();
        w.addProperty("careBabyNum", p.careBabyNum);
        w.addProperty("careBabyNumStr", p.careBabyNum == 1 ? "单胞胎" : p.careBabyNum == 2 ? "双胞胎" : p.careBabyNum + "胞胎");
        w.addProperty("experience", p.experience);
        w.addProperty("experienceStr", p.experience + "年经验");
        w.addProperty("serviceContent", p.serviceContent);
        w.addProperty("selfEvaluation", p.selfEvaluation);
        JsonArray held = new JsonArray();
        for (String id : p.expertiseIds) if (expertise(id) != null) held.add(gson.toJsonTree(expertise(id)));
        w.add("expertiseList", held);
        w.add("custReviewList", new JsonArray());
        return w;
    }

    private JsonObject detail(Map<String, String> f) {
        Store.Nurse n = nurse(f.get("yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        Profile p = profile(n);
        JsonObject d = new JsonObject();
        d.add("yuesaoBasicInfo", basic(n, p));
        d.add("yuesaoWorkingInfo", working(p));
        JsonObject v = new JsonObject();
        v.addProperty("videoUrl", p.videoUrl);
        v.addProperty("videoDescription", p.videoDescription);
        d.add("yuesaoVideoInfo", v);
        return OldApi.result(true, "查询成功", d);
    }

    /** typeEcodeList: a JSON array of condition types; the known ones come back with their choices. */
    private JsonObject conditions(Map<String, String> f) {
        JsonArray types;
        try { types = new JsonParser().parse(f.get("typeEcodeList")).getAsJsonArray(); } catch (RuntimeException e) { return OldApi.result(false, "参数错误", null); }
        JsonArray out = new JsonArray();
        for (JsonElement t : types) {
            List<Map<String, String>> list = data.conditions.get(t.getAsString());
            if (list == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("typeName", t.getAsString());
            c.add("conditionList", gson.toJsonTree(list));
            out.add(c);
        }
        return OldApi.result(true, "查询成功", out);
    }

    /** A verified nurse needs no new check; otherwise her ID card picture must be uploaded first. */
    private JsonObject applyAuthentication(Map<String, String> f) {
        Store.Nurse n = nurse(f.get("yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        Profile p = profile(n);
        String message;
        boolean ok = false;
        CertType idCard = certType("POSITIVE_IDENTITY_CARD");
        boolean hasIdCard = false;
        for (Cert c : p.certs) if (idCard != null && c.certificateId == idCard.certificateId && !c.certificateUrl.isEmpty()) hasIdCard = true;
        if (p.confirmState == 1) message = "您已通过认证";
        else if (p.confirmState == 2) message = "认证申请已提交，请等待审核";
        else if (!hasIdCard) message = "请先上传身份证正面照片";
        else {
            p.confirmState = 2;
            p.confirmStateStr = "认证审核中";
            message = "认证申请已提交";
            ok = true;
        }
        JsonObject s = new JsonObject();
        s.addProperty("confirmState", p.confirmState);
        s.addProperty("confirmStateStr", p.confirmStateStr);
        s.addProperty("name", n.name);
        return OldApi.result(ok, message, s);
    }

    /** yuesaoDetailInfo: JSON with the basic info's yuesaoId; each part present (and each field in it) is checked, then kept. */
    private JsonObject save(Map<String, String> f) {
        JsonObject d;
        try { d = new JsonParser().parse(f.get("yuesaoDetailInfo")).getAsJsonObject(); } catch (RuntimeException e) { return OldApi.result(false, "参数错误", null); }
        JsonObject b = d.has("yuesaoBasicInfo") && d.get("yuesaoBasicInfo").isJsonObject() ? d.getAsJsonObject("yuesaoBasicInfo") : null;
        Store.Nurse n = nurse(str(b, "yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        Profile p = profile(n);
        // check everything first, so a refused save changes nothing
        String name = str(b, "name"), idCard = str(b, "idCard");
        if (name != null && name.isEmpty()) return OldApi.result(false, "姓名不能为空", null);
        if (idCard != null && !idCard.isEmpty() && !idCard.matches("\\d{17}[\\dXx]")) return OldApi.result(false, "身份证号格式不正确", null);
        Map<String, String> chosen = new LinkedHashMap<>();
        for (String[] c : CHOICES) {
            String code = str(b, c[1]);
            if (code == null || code.isEmpty()) continue;
            if (choice(c[2], code) == null) return OldApi.result(false, "选项无效: " + c[0], null);
            chosen.put(c[2], code);
        }
        JsonObject w = d.has("yuesaoWorkingInfo") && d.get("yuesaoWorkingInfo").isJsonObject() ? d.getAsJsonObject("yuesaoWorkingInfo") : null;
        List<String> expertiseIds = new ArrayList<>();
        if (w != null) {
            if (!w.has("careBabyNum") || w.get("careBabyNum").getAsInt() < 1) return OldApi.result(false, "照顾宝宝数至少为1", null);
            if (!w.has("experience") || w.get("experience").getAsInt() < 0) return OldApi.result(false, "工作年限不能为负", null);
            if (w.has("expertiseList") && w.get("expertiseList").isJsonArray()) {
                for (JsonElement e : w.getAsJsonArray("expertiseList")) {
                    String id = str(e.getAsJsonObject(), "expertiseId");
                    if (expertise(id) == null) return OldApi.result(false, "未知的专长", null);
                    if (!expertiseIds.contains(id)) expertiseIds.add(id);
                }
            }
        }
        JsonObject v = d.has("yuesaoVideoInfo") && d.get("yuesaoVideoInfo").isJsonObject() ? d.getAsJsonObject("yuesaoVideoInfo") : null;
        String videoUrl = str(v, "videoUrl"), videoDesc = str(v, "videoDescription");
        if (v != null) {
            if (videoUrl != null && !videoUrl.matches("(?i)https?://\\S+")) return OldApi.result(false, "视频链接格式不正确", null);
            if (videoDesc == null || videoDesc.isEmpty()) return OldApi.result(false, "视频描述不能为空", null);
        }
        // keep
        if (name != null) n.name = name;
        if (idCard != null) n.id_card = idCard.toUpperCase();
        if (str(b, "nickName") != null) p.nickName = str(b, "nickName");
        if (str(b, "nation") != null) p.nation = str(b, "nation");
        p.choices.putAll(chosen);
        if (w != null) {
            p.careBabyNum = w.get("careBabyNum").getAsInt();
            p.experience = w.get("experience").getAsInt();
            if (str(w, "serviceContent") != null) p.serviceContent = str(w, "serviceContent");
            if (str(w, "selfEvaluation") != null) p.selfEvaluation = str(w, "selfEvaluation");
            p.expertiseIds = expertiseIds;
        }
        if (v != null) {
            if (videoUrl != null) p.videoUrl = videoUrl;
            p.videoDescription = videoDesc;
        }
        return OldApi.result(true, "保存成功", null);
    }

    // ---- certificates and training ----

    private JsonObject certificates(Map<String, String> f) {
        Store.Nurse n = nurse(f.get("yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        JsonArray out = new JsonArray();
        for (Cert c : profile(n).certs) {
            JsonObject o = gson.toJsonTree(c).getAsJsonObject();
            for (List<CertType> l : data.certificates.values()) for (CertType t : l) {
                if (t.certificateId != c.certificateId) continue;
                o.addProperty("certificateCode", t.certificateCode);
                o.addProperty("certificateName", t.certificateName);
            }
            out.add(o);
        }
        return OldApi.result(true, "查询成功", out);
    }

    private static String day(String timestamp, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp));
        } catch (ParseException e) {
            return null;
        }
    }

    private JsonObject trainings(Map<String, String> f) {
        Store.Nurse n = nurse(f.get("yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        JsonArray out = new JsonArray();
        for (Training t : profile(n).trainings) {
            JsonObject o = new JsonObject();
            o.addProperty("trainId", String.valueOf(t.trainId));
            o.addProperty("trainSchool", t.trainSchool);
            o.addProperty("trainContent", t.trainContent);
            o.addProperty("trainBegin", t.trainBegin);
            o.addProperty("trainEnd", t.trainEnd);
            o.addProperty("trainBeginStr", day(t.trainBegin, "yyyy.MM.dd"));
            o.addProperty("trainEndStr", day(t.trainEnd, "yyyy.MM.dd"));
            o.addProperty("yuesaoId", n.id);
            out.add(o);
        }
        return OldApi.result(true, "查询成功", out);
    }

    /** trainingInfo: JSON of {trainContent, trainBegin, trainEnd ("yyyy-MM-dd HH:mm:ss"), trainSchool, yuesaoId}. */
    private JsonObject saveTraining(Map<String, String> f) {
        JsonObject o;
        try { o = new JsonParser().parse(f.get("trainingInfo")).getAsJsonObject(); } catch (RuntimeException e) { return OldApi.result(false, "参数错误", null); }
        Store.Nurse n = nurse(str(o, "yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        String school = str(o, "trainSchool"), content = str(o, "trainContent"), begin = str(o, "trainBegin"), end = str(o, "trainEnd");
        if (school == null || school.isEmpty()) return OldApi.result(false, "请输入培训学校", null);
        if (content == null || content.isEmpty()) return OldApi.result(false, "请输入培训内容", null);
        String b = begin == null ? null : day(begin, "yyyyMMddHHmmss"), e = end == null ? null : day(end, "yyyyMMddHHmmss");
        if (b == null || e == null) return OldApi.result(false, "培训日期格式不正确", null);
        if (b.compareTo(e) >= 0) return OldApi.result(false, "结束日期必须晚于开始日期", null);
        Training t = new Training();
        t.trainId = ++nextTrainId;
        t.trainSchool = school;
        t.trainContent = content;
        t.trainBegin = begin;
        t.trainEnd = end;
        profile(n).trainings.add(t);
        return OldApi.result(true, "培训信息已保存", new JsonPrimitive(String.valueOf(t.trainId)));
    }

    private JsonObject deleteTraining(Map<String, String> f) {
        String id = f.get("trainId") == null ? "" : f.get("trainId").trim();
        for (Profile p : data.profiles) {
            for (Training t : p.trainings) {
                if (!String.valueOf(t.trainId).equals(id)) continue;
                p.trainings.remove(t);
                return OldApi.result(true, "培训信息已删除", null);
            }
        }
        return OldApi.result(false, "培训信息不存在", null);
    }

    // ---- picture upload (multipart) ----

    /**
     * POST /yuesaoMatron/common/upload/v1/uploadImg, multipart: yuesaoId, imgFile, imgWidth, imgHeight, fileCode.
     * The file is kept under /upload/... (served back by GET) and becomes the head picture or the certificate
     * of that code; data = its URL.
     */
    void upload(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.contains("boundary=")) {
            byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
            for (int at = indexOf(body, sep, 0); at >= 0; ) {
                int next = indexOf(body, sep, at + sep.length);
                if (next < 0) break;
                int start = at + sep.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    int nameAt = head.indexOf("name=\"") + 6;
                    String name = head.substring(nameAt, head.indexOf('"', nameAt));
                    byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    if (head.contains("filename=")) { if (name.equals("imgFile")) file = value; }
                    else fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }
        JsonObject reply;
        synchronized (store) {
            reply = keepUpload(fields, file);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject keepUpload(Map<String, String> f, byte[] file) {
        Store.Nurse n = nurse(f.get("yuesaoId"));
        if (n == null) return OldApi.result(false, "用户不存在", null);
        if (file == null || file.length == 0) return OldApi.result(false, "图片为空", null);
        String code = f.get("fileCode") == null ? "" : f.get("fileCode").trim();
        CertType cert = certType(code);
        if (!HEAD.equals(code) && cert == null) return OldApi.result(false, "未知的图片类型", null);
        String key = "/upload/" + n.id + "/" + code + "-" + (++uploads) + ".jpeg";
        store.putObject(key, file);
        String url = baseUrl + key;
        Profile p = profile(n);
        if (cert == null) {
            p.headImgUrl = url;
        } else {
            Cert c = null;
            for (Cert x : p.certs) if (x.certificateId == cert.certificateId) c = x;
            if (c == null) {
                c = new Cert();
                c.certificateRelaId = (int) ++nextRelaId;
                c.certificateId = cert.certificateId;
                p.certs.add(c);
            }
            c.certificateUrl = url;
            c.confirmState = 0;
            c.imgWidth = parse(f.get("imgWidth"));
            c.imgHeight = parse(f.get("imgHeight"));
        }
        return OldApi.result(true, "上传成功", new JsonPrimitive(url));
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
