// Backend stand-in: replaces the app's remote server for runs and tests; these are the calls of the start
// and the four tabs (splash, version, messages, banners, news, services, departments, hot words).
package stub.backend;

import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** BusinessService, DepartmentService and SearchService calls of the home screens; lists from data.json. */
final class Portal {
    private Portal() {
    }

    static void register(Backend b) {
        Store s = b.store;
        Map<String, Set<String>> read = new HashMap<>(); // userid -> app ids whose messages the user read

        b.route("/appHome/selectStartPic", r -> ok(withHost(r, s.data.getAsJsonObject("splash"))));
        b.route("/verSetting/checkNewVersion", r -> {
            JsonObject v = withHost(r, s.data.getAsJsonObject("appVersion"));
            if (compare(r.query.get("userVersion"), v.get("version").getAsString()) >= 0) return fail("当前已是最新版本");
            return ok(v);
        });
        b.route("/bannerContent/searchBannerContent", r -> ok(byCity(r, s.data.getAsJsonArray("banners"), r.query.get("cityCode"))));
        b.route("/app_api/home/HotNewsList", r -> ok(byCity(r, s.data.getAsJsonArray("hotNews"), r.query.get("cityCode"))));
        // home exhibitions (category 1): each with its layout and its services
        b.route("/app_api/selectServiceByExhibitionCategoryId", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("homeExhibitions")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("exhibitionName", x.get("exhibitionName"));
                o.add("layoutType", x.get("layoutType"));
                o.add("exhibitionService", services(r, s, x.getAsJsonArray("serviceIds")));
                out.add(o);
            }
            return ok(out);
        });
        // one exhibition by code (ZNKF, GRZX, FRZX) or by id
        b.route("/app_api/selectService", r -> {
            String key = r.query.get("exhibitionCode") != null ? r.query.get("exhibitionCode") : r.query.get("exhibitionId");
            JsonElement ids = key == null ? null : s.data.getAsJsonObject("exhibitionsByCode").get(key);
            return ok(ids == null ? new JsonArray() : services(r, s, ids.getAsJsonArray()));
        });
        // the services of these ids (mini-app links "syzwfw://app?appid=")
        b.route("/app_api/selectServiceInfoByIdArr", r -> {
            JsonArray ids = new JsonArray();
            for (String id : String.valueOf(r.query.get("idArray")).split(",")) ids.add(parse(id, -1));
            return ok(services(r, s, ids));
        });
        b.route("/app_api/selectServiceGroupByCategoryId", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("serviceCategories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject bo = new JsonObject();
                bo.add("name", c.get("name"));
                bo.addProperty("img", host(r) + c.get("img").getAsString());
                bo.add("status", c.get("status"));
                JsonObject o = new JsonObject();
                o.add("serviceCategoryDataBo", bo);
                o.add("serviceInfoDos", services(r, s, c.getAsJsonArray("serviceIds")));
                out.add(o);
            }
            return ok(out);
        });
        // type 1: the most visited; type 2: recommended for this user or device
        b.route("/app_api/department/selectDepartmentByType", r -> {
            List<JsonObject> all = departments(r, s);
            List<JsonObject> out = new ArrayList<>();
            if ("1".equals(r.query.get("type"))) {
                all.sort((x, y) -> Integer.compare(y.get("pageView").getAsInt(), x.get("pageView").getAsInt()));
                out.addAll(all.subList(0, Math.min(4, all.size())));
            } else {
                for (JsonObject d : all) if (d.get("recommended").getAsBoolean()) out.add(d);
            }
            return ok(out);
        });
        b.route("/app_api/department/selectDepartment", r -> {
            List<JsonObject> all = departments(r, s);
            int size = Math.max(1, parse(r.query.get("pageSize"), 10));
            int from = (Math.max(1, parse(r.query.get("pageNo"), 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            JsonObject d = new JsonObject();
            d.add("data", page);
            d.addProperty("total", all.size());
            return ok(d);
        });
        // a department's page: header with its figures, its services, its news
        b.route("/app_api/department/selectDepartmentMixPage", r -> {
            List<JsonObject> all = departments(r, s);
            all.sort((x, y) -> Integer.compare(y.get("pageView").getAsInt(), x.get("pageView").getAsInt()));
            for (int i = 0; i < all.size(); i++) {
                JsonObject d = all.get(i);
                if (!d.get("departmentId").getAsString().equals(r.query.get("departmentId"))) continue;
                JsonArray services = services(r, s, d.getAsJsonArray("serviceIds"));
                JsonObject head = d.deepCopy();
                head.add("id", d.get("departmentId"));
                head.addProperty("isShowDetail", 1);
                head.addProperty("pageView", d.get("pageView").getAsInt());
                head.addProperty("rank", i + 1);
                head.addProperty("appNum", services.size());
                head.addProperty("appViewNum", d.get("pageView").getAsInt() / 3);
                head.addProperty("appAllScore", 5);
                head.add("appCurrentScore", d.get("departCurrentScore"));
                JsonArray news = new JsonArray();
                for (JsonElement e : byCity(r, s.data.getAsJsonArray("hotNews"), r.query.get("cityCode"))) {
                    JsonObject n = e.getAsJsonObject();
                    n.add("create_at", n.get("publishTime"));
                    news.add(n);
                }
                JsonArray page = new JsonArray();
                page.add(section(3, d.get("name").getAsString(), one(head)));
                page.add(section(1, "办事服务", services));
                page.add(section(4, "部门动态", news));
                return ok(page);
            }
            return fail("该部门不存在");
        });
        b.route("/app_api/search/hotWords", r -> {
            JsonElement w = s.data.getAsJsonObject("hotWords").get(String.valueOf(r.query.get("regionCode")));
            return w == null ? fail("暂无热词") : ok(w);
        });

        // messages: one list from data.json, read state per account
        b.route("/app_api/home/unReadMessageNum", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Set<String> done = read.getOrDefault(u.userid, Set.of());
            double n = 0;
            for (JsonElement e : s.data.getAsJsonArray("messages")) if (!done.contains(appId(e))) n++;
            return ok(n);
        });
        b.route("/app_api/home/message", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonElement e : s.data.getAsJsonArray("messages")) latest.put(appId(e), e.getAsJsonObject());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : latest.values()) list.add(message(r, m, read.getOrDefault(u.userid, Set.of())));
            return ok(page(list, r.str("pageNo"), r.str("pageSize")));
        });
        b.route("/app_api/home/messageList", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("messages")) {
                if (appId(e).equals(r.str("appId"))) list.add(message(r, e.getAsJsonObject(), read.getOrDefault(u.userid, Set.of())));
            }
            return ok(page(list, r.str("pageNo"), r.str("pageSize")));
        });
        b.route("/app_api/home/readMessage", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            read.computeIfAbsent(u.userid, k -> new HashSet<>()).add(String.valueOf(r.str("appId")));
            return ok(null);
        });

        // pictures named in data.json: a plain PNG whose colour follows the name
        b.route("/static/*", r -> png(r.path));
    }

    private static String host(Backend.Req r) {
        String h = r.headers.getFirst("Host");
        return h == null ? "" : "http://" + h.replaceAll(":\\d+$", "") + ":5088";
    }

    /** A copy whose site-relative links ("/...") point at this stand-in. */
    static JsonObject withHost(Backend.Req r, JsonObject o) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                c.addProperty(e.getKey(), host(r) + v.getAsString());
            }
        }
        return c;
    }

    private static JsonArray byCity(Backend.Req r, JsonArray list, String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (city == null || city.startsWith(o.get("cityCode").getAsString())) out.add(withHost(r, o));
        }
        if (out.size() == 0) for (JsonElement e : list) out.add(withHost(r, e.getAsJsonObject()));
        return out;
    }

    private static JsonArray services(Backend.Req r, Store s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement e : s.data.getAsJsonArray("appServices")) {
                if (e.getAsJsonObject().get("serviceId").getAsInt() == id.getAsInt()) out.add(withHost(r, e.getAsJsonObject()));
            }
        }
        return out;
    }

    private static List<JsonObject> departments(Backend.Req r, Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("departments")) out.add(withHost(r, e.getAsJsonObject()));
        return out;
    }

    private static JsonObject section(int type, String name, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.add("data", data);
        return o;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String appId(JsonElement message) {
        return message.getAsJsonObject().get("appId").getAsString();
    }

    private static JsonObject message(Backend.Req r, JsonObject m, Set<String> read) {
        JsonObject o = withHost(r, m);
        o.addProperty("isRead", read.contains(appId(m)) ? 1 : 0);
        return o;
    }

    private static JsonObject page(List<JsonObject> list, String pageNo, String pageSize) {
        int size = Math.max(1, parse(pageSize, 10));
        int from = (Math.max(1, parse(pageNo, 1)) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) data.add(list.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", list.size());
        d.add("data", data);
        return d;
    }

    /** Dotted versions compared number by number ("1.10" is after "1.9"); a missing version is oldest. */
    static int compare(String a, String b) {
        if (a == null) return -1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? parse(x[i], 0) : 0, i < y.length ? parse(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int parse(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
