// Backend stand-in: replaces the app's remote server for runs and tests; these are the news screen's categories and
// lists, one news or special, the account's news collections and the search over services and news.
package stub.backend;

import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** News and search read data.json (newsCategories, hotNews, specials, appServices); collections are kept per account. */
final class Content {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    /** regionCode → word → times searched. */
    private final Map<String, Map<String, Integer>> searched = new HashMap<>();
    private int nextCollectionId = 1;

    private Content() {
    }

    static void register(Backend b) {
        Content c = new Content();
        Store s = b.store;

        b.route("/app_api/home/getNewsCategory", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("newsCategories")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("name", e.getAsJsonObject().get("name"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("categoryList", list);
            return ok(d);
        });
        b.route("/app_api/home/newsList", r -> {
            for (JsonElement e : s.data.getAsJsonArray("newsCategories")) {
                JsonObject cat = e.getAsJsonObject();
                if (!cat.get("id").getAsString().equals(r.query.get("categoryId"))) continue;
                JsonArray out = new JsonArray();
                for (JsonElement id : cat.getAsJsonArray("newsIds")) {
                    JsonObject n = news(r, s, id.getAsString());
                    if (n != null) out.add(n);
                }
                return ok(out);
            }
            return fail("该新闻分类不存在");
        });
        // the web page's bottom bar: one news or one special, for sharing it
        b.route("/app_api/home/getNewsInfoById", r -> {
            JsonObject n = news(r, s, r.query.get("news_id"));
            return n == null ? fail("该新闻不存在") : ok(n);
        });
        b.route("/app_api/selectSpecialById", r -> {
            for (JsonElement e : s.data.getAsJsonArray("specials")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.query.get("specialId"))) return ok(withHost(r, e.getAsJsonObject()));
            }
            return fail("该专题不存在");
        });

        // collections: the app's list screen (CollectionItem sourceId) and the hybrid page (Collection recordId)
        b.route("/app_api/collection/select", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            // the hybrid page asks about one record (recordId, type); the list screen sends {} for all
            boolean one = r.body.has("type");
            JsonArray list = new JsonArray();
            for (JsonObject o : c.collections.getOrDefault(u.userid, new ArrayList<>())) {
                if (one && !(o.get("recordId").getAsString().equals(r.str("recordId"))
                        && o.get("type").getAsString().equals(r.str("type")))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", o.get("id").getAsInt());
                JsonObject data = new JsonObject();
                data.add("id", o.get("recordId"));
                data.add("title", o.get("title"));
                data.add("url", o.get("url"));
                data.add("cover", o.get("cover"));
                item.add("data", data);
                list.add(item);
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", list.size());
            d.add("data", list);
            return ok(d);
        });
        b.route("/app_api/collection/insert", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            String record = r.str("sourceId") != null ? r.str("sourceId") : r.str("recordId");
            String type = r.str("type") == null ? "1" : r.str("type");
            if (Accounts.empty(record) && Accounts.empty(r.str("url"))) return fail("收藏内容不能为空");
            if (record == null) record = r.str("url");
            List<JsonObject> mine = c.collections.computeIfAbsent(u.userid, k -> new ArrayList<>());
            for (JsonObject o : mine) {
                if (o.get("recordId").getAsString().equals(record) && o.get("type").getAsString().equals(type)) {
                    return fail("已收藏");
                }
            }
            JsonObject n = "1".equals(type) ? news(r, s, record) : null;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.nextCollectionId++);
            o.addProperty("recordId", record);
            o.addProperty("type", type);
            o.addProperty("title", n != null ? n.get("title").getAsString() : String.valueOf(r.str("title")));
            o.addProperty("url", n != null ? n.get("url").getAsString() : String.valueOf(r.str("url")));
            o.addProperty("cover", r.str("cover") == null ? "" : r.str("cover"));
            mine.add(o);
            return ok(null);
        });
        b.route("/app_api/collection/delete", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            List<JsonObject> mine = c.collections.getOrDefault(u.userid, new ArrayList<>());
            for (JsonObject o : mine) {
                if (o.get("id").getAsString().equals(r.str("id"))) {
                    mine.remove(o);
                    return ok(null);
                }
            }
            return fail("该收藏不存在");
        });

        // search: 01 services by name, 03 news by title; startNo/size page one category or preview each
        b.route("/app_api/search/search", r -> {
            String word = r.str("word") == null ? "" : r.str("word").trim().toLowerCase(Locale.ROOT);
            if (word.isEmpty()) return fail("请输入搜索内容");
            int from = Math.max(0, parse(r.str("startNo"), 0));
            int size = Math.max(1, parse(r.str("size"), 10));
            String only = r.str("categoryCode");
            JsonArray results = new JsonArray();
            if (only == null || "01".equals(only)) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("appServices")) {
                    JsonObject sv = e.getAsJsonObject();
                    if (sv.get("serviceName").getAsString().toLowerCase(Locale.ROOT).contains(word)) hits.add(withHost(r, sv));
                }
                results.add(category("01", hits, from, size));
            }
            if (only == null || "03".equals(only)) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("hotNews")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!n.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word)) continue;
                    JsonObject h = withHost(r, n);
                    h.addProperty("id", n.get("id").getAsString());
                    h.add("time", n.get("publishTime"));
                    h.addProperty("pv", n.get("likeNum").getAsInt() + n.get("commentNum").getAsInt());
                    hits.add(h);
                }
                results.add(category("03", hits, from, size));
            }
            if (only != null && results.size() == 0) results.add(category(only, new ArrayList<>(), from, size));
            JsonObject d = new JsonObject();
            d.add("results", results);
            return ok(d);
        });
        b.route("/app_api/search/commitHotWord", r -> {
            String word = r.str("word") == null ? "" : r.str("word").trim();
            if (word.isEmpty()) return fail("搜索词不能为空");
            c.searched.computeIfAbsent(String.valueOf(r.str("regionCode")), k -> new HashMap<>()).merge(word, 1, Integer::sum);
            return ok(null);
        });
    }

    private static JsonObject news(Backend.Req r, Store s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("hotNews")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.get("id").getAsString().equals(id)) continue;
            JsonObject o = withHost(r, n);
            o.addProperty("type", n.has("pic3") ? 4 : n.has("pic1") ? 2 : 1);
            return o;
        }
        return null;
    }

    /** A copy whose site-relative links ("/...") point at this stand-in's :5088. */
    private static JsonObject withHost(Backend.Req r, JsonObject o) {
        String h = r.headers.getFirst("Host");
        String host = h == null ? "" : "http://" + h.replaceAll(":\\d+$", "") + ":5088";
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                c.addProperty(e.getKey(), host + v.getAsString());
            }
        }
        return c;
    }

    private static JsonObject category(String code, List<JsonObject> hits, int from, int size) {
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) page.add(hits.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("categoryCode", code);
        o.add("hits", page);
        return o;
    }

    private static int parse(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
