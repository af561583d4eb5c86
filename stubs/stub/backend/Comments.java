// Backend stand-in: replaces the app's remote server for runs and tests; these are the service comments
// (evaluate calls of ServiceCommentService, port 5085), the card wallet's lists and native cards (CardService,
// port 5022) and the quick-access QR code of the user's card data (CardService, port 5006).
package stub.backend;

import static stub.backend.Backend.expired;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** Comments: seeded from data.json "evaluations", added by users (one per user and service); tags from "evaluateTags". */
public final class Comments {
    private static final int PAGE = 10;
    private static List<Comment> sComments = new ArrayList<>();

    private Comments() {
    }

    /** One comment: stars 1..5 (the app sends score = stars * 20). */
    private static final class Comment {
        String appId, userid, loginName, info, tagIdStr;
        int stars;
        long createTime;
    }

    static void register(Backend b) {
        Store s = b.store;
        List<Comment> comments = sComments = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("evaluations")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.appId = o.get("appId").getAsString();
            c.loginName = o.get("loginName").getAsString();
            c.info = o.get("info").getAsString();
            c.stars = o.get("stars").getAsInt();
            c.createTime = o.get("createTime").getAsLong();
            comments.add(c);
        }

        b.route("/app_api/evaluate/canEvaluateService", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (service(s, r.str("appId")) == null) return fail("该服务不存在");
            Map<String, Object> status = new LinkedHashMap<>();
            boolean done = find(comments, r.str("appId"), u.userid) != null;
            status.put("canEvaluateService", done ? 0 : 1);
            Map<String, Object> answer = ok(status);
            if (done) answer.put("errorDetail", "您已评价过该服务");
            return answer;
        });
        b.route("/app_api/evaluate/getTags", r -> {
            if (service(s, r.str("appId")) == null) return fail("该服务不存在");
            return ok(s.data.getAsJsonArray("evaluateTags"));
        });
        // AddComment {appId, token, info, tagIdStr, score}
        b.route("/app_api/evaluate/service", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (service(s, r.str("appId")) == null) return fail("该服务不存在");
            int score = (int) Double.parseDouble(r.str("score") == null ? "0" : r.str("score"));
            if (score < 20 || score > 100 || score % 20 != 0) return fail("请先评分");
            String info = r.str("info");
            if (info == null || info.trim().isEmpty()) return fail("请输入评价内容");
            if (find(comments, r.str("appId"), u.userid) != null) return fail("您已评价过该服务");
            for (String id : split(r.str("tagIdStr"))) {
                if (!knownTag(s, id)) return fail("评价标签不存在");
            }
            Comment c = new Comment();
            c.appId = r.str("appId");
            c.userid = u.userid;
            c.loginName = u.mobilephone;
            c.info = info.trim();
            c.tagIdStr = r.str("tagIdStr");
            c.stars = score / 20;
            c.createTime = System.currentTimeMillis();
            comments.add(c);
            return ok(null);
        });
        b.route("/app_api/evaluate/getServiceEvaStatic", r -> {
            JsonObject service = service(s, r.str("appId"));
            if (service == null) return fail("该服务不存在");
            int[] count = new int[5];
            int n = 0;
            double sum = 0;
            for (Comment c : comments) {
                if (!c.appId.equals(r.str("appId"))) continue;
                count[c.stars - 1]++;
                sum += c.stars;
                n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("appId", r.str("appId"));
            o.addProperty("id", service.get("serviceId").getAsInt());
            o.add("name", service.get("serviceName"));
            o.addProperty("departmentName", departmentOf(s, service.get("serviceId").getAsInt()));
            o.addProperty("evaDistribution", count[0] + "," + count[1] + "," + count[2] + "," + count[3] + "," + count[4]);
            o.addProperty("score", n == 0 ? 0 : sum / n);
            o.addProperty("evaluateStatus", 1);
            o.addProperty("onOff", 1);
            return ok(o);
        });
        // newest first, pages of PAGE from pageNo 1
        b.route("/app_api/evaluate/getAppEvaListById", r -> {
            List<Comment> of = new ArrayList<>();
            for (Comment c : comments) if (c.appId.equals(r.str("appId"))) of.add(c);
            of.sort((x, y) -> Long.compare(y.createTime, x.createTime));
            int from = (Math.max(1, Integer.parseInt(r.str("pageNo") == null ? "1" : r.str("pageNo"))) - 1) * PAGE;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(of.size(), from + PAGE); i++) {
                Comment c = of.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("score", c.stars);
                o.addProperty("loginName", c.loginName);
                o.addProperty("createTime", c.createTime);
                o.addProperty("info", c.info);
                o.addProperty("headpicture", "");
                page.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("data", page);
            d.addProperty("total", of.size());
            return ok(d);
        });

        // the rankings, at most "size" services: by the average stars of their comments (rated ones
        // only), and by their visits ("accessTimes" of data.json)
        b.route("/app_api/evaluate/getServiceRankList", r -> ok(ranked(s, r, comments, true)));
        b.route("/app_api/evaluate/getServiceHitsList", r -> ok(ranked(s, r, comments, false)));

        // card wallet: the groups of data.json "cardGroups"; a card is the user's once the user's
        // authlevel reaches the card's authLevel ("0" in userOwn means linked)
        b.route("/app_api/card/index/v1", r -> cards(s, r, false));
        b.route("/app_api/user/myCredentials", r -> cards(s, r, true));
        b.route("/app_api/user/homePromotionApp", r -> cards(s, r, false));
        // quick access: a QR picture (base64 PNG) of the user's card data, where the user is
        b.route("/app_api/card/buildEidQrForInfo", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (u.originalIdnum == null || u.originalIdnum.isEmpty()) return fail("请先完成实名认证");
            JsonObject card = new JsonObject();
            card.addProperty("name", u.originalName);
            card.addProperty("idnum", u.originalIdnum);
            card.addProperty("location", r.str("location"));
            card.addProperty("time", System.currentTimeMillis());
            return ok(qr(card.toString()));
        });

        // native cards (detailType/applyType 3): the face check a linked card asks before its page
        // (checkAuth "1"), on record per user and card once passed; 0 when on record, else 1
        Map<String, Set<String>> checked = new HashMap<>();   // userid -> signs of cards checked
        b.route("/app_api/card/checkAuthBefore", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            return ok(checked.getOrDefault(u.userid, Set.of()).contains(r.str("cardSign")) ? 0 : 1);
        });
        b.route("/app_api/card/addCheckAuth", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            if (card(s, r.str("cardSign")) == null) return fail("证件不存在");
            if (s.faceChecks(u) == 0) return fail("请先完成人脸识别");
            checked.computeIfAbsent(u.userid, k -> new HashSet<>()).add(r.str("cardSign"));
            return ok(null);
        });
        // a card not yet linked: the user's data from the card's holders by ID number (after the
        // face check of its ticket when the card asks one, bindAuth "1"); none when the user holds none
        b.route("/app_api/card/getAvailableData", r -> {
            Store.User u = s.user(r.token());
            if (u == null) return expired();
            JsonObject card = card(s, r.str("cardSign"));
            if (card == null) return fail("证件不存在");
            if ("1".equals(card.get("bindAuth").getAsString()) && !u.userid.equals(s.faceCheckOf(r.str("ticketId")))) {
                return fail("请先完成人脸识别");
            }
            for (JsonElement e : card.has("holders") ? card.getAsJsonArray("holders") : new JsonArray()) {
                if (!e.getAsJsonObject().get("idnum").getAsString().equals(u.originalIdnum)) continue;
                JsonObject d = new JsonObject();
                d.add("licenseId", e.getAsJsonObject().get("licenseId"));
                d.addProperty("userNameDis", Accounts.mask(u.originalName, 0, 1));
                d.addProperty("dataIdDis", Accounts.mask(u.originalIdnum, 4, 4));
                return ok(d);
            }
            return ok(null);
        });
    }

    private static JsonObject card(Store s, String sign) {
        for (JsonElement g : s.data.getAsJsonArray("cardGroups")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("cardComList")) {
                if (e.getAsJsonObject().get("sign").getAsString().equals(sign)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object cards(Store s, Backend.Req r, boolean ownOnly) {
        Store.User u = s.user(r.token());
        if (u == null && ownOnly) return expired();
        int level = u == null ? 0 : level(u.authlevel);
        JsonArray groups = new JsonArray();
        for (JsonElement g : s.data.getAsJsonArray("cardGroups")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("cardComList")) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                // a card that lists its holders shows as not linked: a holder links it on its own page
                // (bindCardInfo), which this stand-in doesn't serve
                boolean listed = card.remove("holders") != null;
                boolean own = u != null && !listed && level >= level(card.get("authLevel").getAsString());
                if (ownOnly && !own) continue;
                card.addProperty("userOwn", own ? "0" : "1");
                String host = r.headers.getFirst("Host");
                for (String k : new String[]{"icon", "bigIcon", "cardUrl", "entUrl"}) {
                    if (card.has(k) && host != null) card.addProperty(k, "http://" + host + card.get(k).getAsString());
                }
                list.add(card);
            }
            JsonObject group = new JsonObject();
            group.add("groupName", g.getAsJsonObject().get("groupName"));
            group.add("cardComList", list);
            groups.add(group);
        }
        JsonObject d = new JsonObject();
        d.add("cardBagVOList", groups);
        return ok(d);
    }

    private static JsonArray ranked(Store s, Backend.Req r, List<Comment> comments, boolean byScore) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("appServices")) {
            JsonObject service = e.getAsJsonObject();
            int n = 0;
            double sum = 0;
            for (Comment c : comments) {
                if (!c.appId.equals(service.get("serviceId").getAsString())) continue;
                sum += c.stars;
                n++;
            }
            if (byScore && n == 0) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"serviceId", "serviceName", "intro", "accessTimes"}) o.add(k, service.get(k));
            o.addProperty("serviceImg", "http://" + r.headers.getFirst("Host") + service.get("serviceImg").getAsString());
            o.addProperty("score", n == 0 ? 0 : sum / n);
            rows.add(o);
        }
        String key = byScore ? "score" : "accessTimes";
        rows.sort((x, y) -> Double.compare(y.get(key).getAsDouble(), x.get(key).getAsDouble()));
        JsonArray out = new JsonArray();
        int size = r.str("size") == null ? 10 : Integer.parseInt(r.str("size"));
        for (int i = 0; i < Math.min(size, rows.size()); i++) out.add(rows.get(i));
        return out;
    }

    /** The comments users added to this service (appId, userid, stars, info, tagIdStr), oldest first. */
    public static List<Map<String, String>> added(Backend b, String appId) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (b.store) {
            for (Comment c : sComments) {
                if (c.userid == null || !c.appId.equals(appId)) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userid", c.userid);
                m.put("stars", String.valueOf(c.stars));
                m.put("info", c.info);
                m.put("tagIdStr", c.tagIdStr);
                out.add(m);
            }
        }
        return out;
    }

    private static int level(String authlevel) {
        try {
            return Integer.parseInt(authlevel);
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static Comment find(List<Comment> comments, String appId, String userid) {
        for (Comment c : comments) if (c.appId.equals(appId) && userid.equals(c.userid)) return c;
        return null;
    }

    private static JsonObject service(Store s, String appId) {
        if (appId == null) return null;
        for (JsonElement e : s.data.getAsJsonArray("appServices")) {
            if (e.getAsJsonObject().get("serviceId").getAsString().equals(appId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String departmentOf(Store s, int serviceId) {
        for (JsonElement e : s.data.getAsJsonArray("departments")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("serviceIds")) {
                if (id.getAsInt() == serviceId) return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static boolean knownTag(Store s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("evaluateTags")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        if (ids == null) return out;
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
