// Backend stand-in: replaces the app's remote server for runs and tests; these are the account's own lists:
// receiving addresses, the region tree, the data secretary, feedback and service subscriptions.
package stub.backend;

import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Per-account lists kept in memory; the region tree is fixed (Liaoning, with Shenyang's districts). */
final class Personal {
    /** Region tree: "parentCode" → children "code:name". Code 0 is the top (provinces). */
    private static final Map<String, List<String[]>> REGIONS = new HashMap<>();

    static {
        region("0", "210000:辽宁省", "110000:北京市");
        region("210000", "210100:沈阳市", "210200:大连市", "210300:鞍山市");
        region("210100", "210199:沈阳市本级", "210102:和平区", "210103:沈河区", "210104:大东区", "210105:皇姑区",
                "210106:铁西区", "210111:苏家屯区", "210112:浑南区", "210113:沈北新区", "210114:于洪区",
                "210115:辽中区", "210123:康平县", "210124:法库县", "210181:新民市");
        region("210200", "210202:中山区", "210203:西岗区", "210204:沙河口区", "210211:甘井子区");
        region("210300", "210302:铁东区", "210303:铁西区", "210304:立山区");
        region("110000", "110100:北京市");
        region("110100", "110101:东城区", "110102:西城区", "110105:朝阳区", "110108:海淀区");
    }

    private static void region(String parent, String... children) {
        List<String[]> list = new ArrayList<>();
        for (String c : children) list.add(c.split(":", 2));
        REGIONS.put(parent, list);
    }

    private static final Map<String, List<String>> OPTIONS = new HashMap<>();

    static {
        OPTIONS.put("education/address", Arrays.asList("辽宁省", "北京市", "上海市", "吉林省", "黑龙江省", "其他"));
        OPTIONS.put("education/state", Arrays.asList("在读", "毕业", "肄业", "结业"));
        OPTIONS.put("education/educationLevel", Arrays.asList("博士研究生", "硕士研究生", "大学本科", "大学专科", "高中", "初中", "小学"));
        OPTIONS.put("marriage/state", Arrays.asList("未婚", "已婚", "离异", "丧偶"));
    }

    private static final String[] SECRETARY_FIELDS = {"address", "email", "cardNum", "certificateNum", "college", "state",
            "educationLevel", "time", "licensePlate", "colour", "brand"};

    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> secretary = new HashMap<>();
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();
    private final Map<String, List<JsonObject>> subscriptions = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextAddressId = 1;

    private Personal() {
    }

    static void register(Backend b) {
        Personal p = new Personal();
        Store s = b.store;

        b.route("/city/listChildren", r -> {
            String parent = Accounts.empty(r.str("parentCode")) ? "0" : r.str("parentCode");
            JsonArray children = new JsonArray();
            for (String[] c : REGIONS.getOrDefault(parent, new ArrayList<>())) {
                JsonObject o = new JsonObject();
                o.addProperty("code", c[0]);
                o.addProperty("text", c[1]);
                children.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("code", parent);
            d.add("children", children);
            return ok(d);
        });

        // receiving addresses
        b.route("/app_api/user/getAddressList", r -> {
            Store.User u = s.user(r.token());
            return u == null ? expired() : ok(p.addresses(u));
        });
        b.route("/app_api/user/getDefaultAddress", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            for (JsonObject a : p.addresses(u)) if (a.get("isDefault").getAsInt() == 1) return ok(a);
            return ok(null);
        });
        Backend.Handler save = r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            for (String f : new String[]{"receiverName", "mobile", "city", "details"}) {
                if (Accounts.empty(r.str(f))) return fail("收货地址信息不完整");
            }
            List<JsonObject> list = p.addresses(u);
            JsonObject a;
            if (r.path.endsWith("updateAddress")) {
                a = p.address(u, r.str("id"));
                if (a == null) return fail("地址不存在");
            } else {
                a = new JsonObject();
                a.addProperty("id", p.nextAddressId++);
                list.add(a);
            }
            for (String f : new String[]{"receiverName", "mobile", "province", "provinceCode", "city", "cityCode",
                    "district", "districtCode", "street", "zipCode", "details"}) {
                a.addProperty(f, r.str(f));
            }
            boolean def = "1".equals(r.str("isDefault")) || list.size() == 1;
            if (def) for (JsonObject o : list) o.addProperty("isDefault", 0);
            a.addProperty("isDefault", def ? 1 : 0);
            return ok(null);
        };
        b.route("/app_api/user/addAddress", save);
        b.route("/app_api/user/updateAddress", save);
        b.route("/app_api/user/setDefaultAddress", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            JsonObject a = p.address(u, r.str("id"));
            if (a == null) return fail("地址不存在");
            for (JsonObject o : p.addresses(u)) o.addProperty("isDefault", 0);
            a.addProperty("isDefault", 1);
            return ok(null);
        });
        b.route("/app_api/user/deleteAddress", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            JsonObject a = p.address(u, r.str("id"));
            if (a == null) return fail("地址不存在");
            List<JsonObject> list = p.addresses(u);
            list.remove(a);
            if (a.get("isDefault").getAsInt() == 1 && !list.isEmpty()) list.get(0).addProperty("isDefault", 1);
            return ok(null);
        });

        // data secretary: one entry per infoType
        b.route("/secretary/selectUserSecretaryList", r -> {
            Store.User u = s.user(r.token());
            return u == null ? expired() : ok(new ArrayList<>(p.secretary(u).values()));
        });
        b.route("/secretary/updateUserSecretaryList", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String type = r.str("infoType");
            if (Accounts.empty(type)) return fail("信息类型为空");
            JsonObject e = new JsonObject();
            e.addProperty("infoType", type);
            String dis = null;
            for (String f : SECRETARY_FIELDS) {
                String v = r.str(f);
                if (!Accounts.empty(v)) {
                    e.addProperty(f, v);
                    if (dis == null) dis = v;
                }
            }
            String[] first = {"education", "college", "marriage", "state", "carInfo", "licensePlate", "houseProperty", "cardNum"};
            for (int i = 0; i < first.length; i += 2) {
                if (first[i].equals(type) && !Accounts.empty(r.str(first[i + 1]))) dis = r.str(first[i + 1]);
            }
            if (dis == null) return fail("请填写信息");
            e.addProperty("disText", dis);
            p.secretary(u).put(type, e);
            return ok(null);
        });
        b.route("/secretary/paramOption", r -> {
            List<String> options = OPTIONS.get(r.str("infoType") + "/" + r.str("param"));
            return options == null ? fail("无可选项") : ok(options);
        });

        // feedback: multipart {image*, city, content, type}
        b.route("/app_api/feedback/addFeedback", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Map<String, String> fields = new HashMap<>();
            List<String> urls = new ArrayList<>();
            String host = r.headers.getFirst("Host");
            for (Object[] part : multipart(r)) {
                String name = (String) part[0], file = (String) part[1];
                byte[] body = (byte[]) part[2];
                if (file != null) {
                    String key = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                    p.images.put(key, body);
                    urls.add("http://" + (host == null ? "127.0.0.1" : host) + "/app_api/feedback/img/" + key);
                } else {
                    fields.put(name, new String(body, StandardCharsets.UTF_8));
                }
            }
            String content = fields.get("content");
            if (Accounts.empty(content) || content.length() > 500) return fail("内容请控制在1~500字之间");
            JsonObject f = new JsonObject();
            f.addProperty("content", content);
            f.addProperty("type", fields.get("type"));
            f.addProperty("city", fields.get("city"));
            f.addProperty("createTime", System.currentTimeMillis());
            f.addProperty("image", String.join(";", urls));
            f.addProperty("status", 0);
            p.feedback.computeIfAbsent(u.userid, k -> new ArrayList<>()).add(0, f);
            return ok(null);
        });
        b.route("/app_api/feedback/img/*", r -> {
            byte[] img = p.images.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return img == null ? fail("图片不存在") : img;
        });
        b.route("/app_api/feedback/getFeedback", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<JsonObject> all = p.feedback.getOrDefault(u.userid, new ArrayList<>());
            int size = Math.max(1, parse(r.str("pageSize"), 10));
            int from = Math.max(0, (parse(r.str("pageNum"), 1) - 1) * size);
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            d.add("feedbackDoList", page);
            return ok(d);
        });

        // subscriptions: the account's ordered list of services
        b.route("/app_api/subscribe/list", r -> {
            if (Accounts.empty(r.token())) return ok(new ArrayList<>()); // not logged in: no subscriptions
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : p.subscriptions(u)) out.add(Portal.withHost(r, o));
            return ok(out);
        });
        Backend.Handler add = r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String id = r.str(r.path.endsWith("/add") ? "subscribeId" : "serviceId");
            if (Accounts.empty(id)) return fail("服务为空");
            List<JsonObject> list = p.subscriptions(u);
            for (JsonObject o : list) if (o.get("serviceId").getAsString().equals(id)) return fail("已订阅该服务");
            if (list.size() >= 8) return fail("最多订阅8个服务");
            list.add(p.service(s, id, r.str("img")));
            return ok(null);
        };
        b.route("/app_api/subscribe/add", add);
        // the web page's bottom bar: the same subscriptions, one service at a time
        b.route("/app_api/addHotExhibitionService", add);
        b.route("/app_api/deleteHotExhibitionService", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            return p.subscriptions(u).removeIf(o -> o.get("serviceId").getAsString().equals(r.str("serviceId")))
                    ? ok(null) : fail("未订阅该服务");
        });
        b.route("/app_api/selectExhibitionServiceByUserId", r -> {
            Store.User u = s.user(r.token());
            return u == null ? expired() : ok(p.subscriptions(u));
        });
        b.route("/app_api/selectServiceOrderStatus", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            JsonObject d = new JsonObject();
            d.addProperty("count", p.subscriptions(u).stream()
                    .filter(o -> o.get("serviceId").getAsString().equals(r.str("serviceId"))).count());
            d.add("serviceImg", p.service(s, r.str("serviceId"), null).get("serviceImg"));
            return ok(d);
        });
        b.route("/app_api/subscribe/delete", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<String> ids = Arrays.asList(String.valueOf(r.str("subscribeIds")).split(","));
            p.subscriptions(u).removeIf(o -> ids.contains(o.get("serviceId").getAsString()));
            return ok(null);
        });
        b.route("/app_api/subscribe/sort", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<JsonObject> list = p.subscriptions(u);
            for (JsonObject o : list) {
                if (o.get("serviceId").getAsString().equals(r.str("subscribeId"))) {
                    list.remove(o);
                    list.add(0, o);
                    return ok(null);
                }
            }
            return fail("未订阅该服务");
        });
        b.route("/app_api/subscribe/advanceSort", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String ids = r.str("subscribeIds"), icons = r.str("imgUrls");
            List<JsonObject> list = new ArrayList<>();
            if (!Accounts.empty(ids)) {
                String[] id = ids.split(","), img = icons == null ? new String[0] : icons.split(",", -1);
                if (id.length > 8) return fail("最多订阅8个服务");
                for (int i = 0; i < id.length; i++) list.add(p.service(s, id[i], i < img.length ? img[i] : null));
            }
            p.subscriptions.put(u.userid, list);
            return ok(null);
        });
    }

    private List<JsonObject> addresses(Store.User u) {
        return addresses.computeIfAbsent(u.userid, k -> new ArrayList<>());
    }

    private JsonObject address(Store.User u, String id) {
        for (JsonObject a : addresses(u)) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    private Map<String, JsonObject> secretary(Store.User u) {
        return secretary.computeIfAbsent(u.userid, k -> new LinkedHashMap<>());
    }

    private List<JsonObject> subscriptions(Store.User u) {
        return subscriptions.computeIfAbsent(u.userid, k -> new ArrayList<>());
    }

    /** A subscription entry: the service of that id in data.json, as the service lists give it, with the icon the app hands over. */
    private JsonObject service(Store s, String id, String icon) {
        JsonObject known = find(s.data.get("appServices"), id);
        JsonObject o = known == null ? new JsonObject() : known.deepCopy();
        o.addProperty("serviceId", parse(id, 0));
        if (icon != null && !icon.isEmpty()) o.addProperty("serviceImg", icon);
        o.addProperty("socked", 0);
        return o;
    }

    private static JsonObject find(JsonElement e, String id) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject f = find(x, id);
                if (f != null) return f;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new String[]{"serviceId", "id"}) {
                JsonElement v = o.get(k);
                if (v != null && v.isJsonPrimitive() && v.getAsString().equals(id)
                        && text(o, "serviceName", "name", "appName") != null) return o;
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                JsonObject f = find(x.getValue(), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement v = o.get(k);
            if (v != null && v.isJsonPrimitive()) return v.getAsString();
        }
        return null;
    }

    private static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The parts of a multipart/form-data body: {name, file name or null, bytes}. */
    static List<Object[]> multipart(Backend.Req r) {
        List<Object[]> parts = new ArrayList<>();
        String type = r.headers.getFirst("Content-Type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) return parts;
        byte[] sep = ("--" + type.substring(bi + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw;
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] body = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(new Object[]{param(head, "name"), param(head, "filename"), body});
            pos = next;
        }
        return parts;
    }

    private static String param(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
