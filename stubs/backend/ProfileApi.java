// Stand-in back end (see LocalBackend): profile, avatar upload (a signed upload URL on this server),
// exclusive-IP products and orders (created unpaid: payment is a billing service that is not here),
// messages with read marks, help pages, feedback, and the app version with its file to download.
package backend;

import static backend.LocalBackend.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProfileApi {
    /** files served under files/ (uploads and the app's release), by name */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** signed upload URLs handed out and not used yet: sign to file name */
    static final Map<String, String> UPLOADS = new ConcurrentHashMap<>();
    public static final List<JSONObject> ORDERS = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();
    /** message ids each user has read, by user id */
    public static final Map<String, Set<String>> READ = new ConcurrentHashMap<>();
    static final AtomicInteger IDS = new AtomicInteger(1000);

    static void register() {
        JSONObject release = DATA.getJSONObject("app_version");
        FILES.put(release.getString("file"), release.getString("content").getBytes(StandardCharsets.UTF_8));

        route("v4/feedback/unread-count", false, c -> Map.of("count", messages(c).stream().filter(m -> !m.getBooleanValue("read")).count()));
        route("v4/upload/tencent-token", false, c -> {
            String mime = c.get("mime_type");
            if (!mime.startsWith("image/") || c.get("md5").isEmpty()) throw new Fail(1, "文件类型不支持");
            String name = c.get("type") + "-" + c.get("md5") + "." + mime.substring(6);
            String sign = UUID.randomUUID().toString().replace("-", "");
            UPLOADS.put(sign, name);
            return Map.of("url", base() + "files/" + name, "upload_token", base() + "upload/" + sign);
        });
        route("upload/*", true, c -> {
            String name = UPLOADS.remove(c.path.substring(7));
            if (name == null) throw new Fail(403, "签名无效", 403);
            FILES.put(name, c.body);
            return new Page("");
        });
        route("files/*", true, c -> {
            byte[] file = FILES.get(c.path.substring(6));
            if (file == null) throw new Fail(404, "文件不存在", 404);
            return file;
        });
        route("v4/user/avatar", false, c -> {
            String url = c.get("avatar");
            if (!url.startsWith(base() + "files/") || !FILES.containsKey(url.substring(base().length() + 6))) throw new Fail(1, "头像地址无效");
            user(c).put("avatar", url);
            return null;
        });

        route("v4/product/exclusive-list", false, c -> {
            JSONArray out = new JSONArray();
            for (Object o : list("games")) {
                JSONObject g = (JSONObject) o;
                if (!g.getBooleanValue("support_exclusive")) continue;
                JSONArray areas = new JSONArray();
                for (Object a : g.getJSONArray("area")) {
                    JSONObject area = (JSONObject) a;
                    areas.add(Map.of("id", area.getString("id"), "name", area.getString("area_name"), "pkgname", area.getString("pkgname")));
                }
                out.add(Map.of("app_id", g.getString("id"), "name", g.getString("gname"), "icon", g.getString("game_icon_url"),
                        "hot", g.getString("degree_of_heat"), "areas", areas));
            }
            return Map.of("list", out);
        });
        route("v4/product/exclusive-package-list", false, c -> Map.of("list", list("products")));
        route("v4/order/buy", false, c -> {
            JSONObject user = user(c);
            JSONObject product = find(list("products"), "id", c.get("product_id"), "商品不存在");
            JSONObject game = find(list("games"), "id", c.get("app_id"), "游戏不存在");
            if (!game.getBooleanValue("support_exclusive")) throw new Fail(1, "该游戏不支持独享IP");
            JSONObject area = find(game.getJSONArray("area"), "id", c.get("area_id"), "区服不存在");
            if (!c.get("pay_type").matches("70|80")) throw new Fail(1, "支付方式不支持");
            int id = IDS.incrementAndGet();
            JSONObject order = new JSONObject(true).fluentPut("id", id).fluentPut("user_id", user.getString("user_id"))
                    .fluentPut("trade_no", "").fluentPut("out_trade_no", "EX" + System.currentTimeMillis() + id)
                    .fluentPut("subject", product.getString("title")).fluentPut("total_amount", product.getString("price"))
                    .fluentPut("pay_time", "").fluentPut("status", 0).fluentPut("time", now())
                    .fluentPut("app_id", game.getIntValue("id")).fluentPut("area_id", area.getIntValue("id"))
                    .fluentPut("duration", product.getIntValue("duration")).fluentPut("status_text", "待支付")
                    .fluentPut("game_name", game.getString("gname")).fluentPut("game_icon", game.getString("game_icon_url"))
                    .fluentPut("area_name", area.getString("area_name")).fluentPut("pay_type", c.get("pay_type"));
            ORDERS.add(order);
            return Map.of("body", "method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + JSONObject.toJSONString(Map.of("out_trade_no", order.getString("out_trade_no"), "total_amount", order.getString("total_amount"), "subject", order.getString("subject"))));
        });
        route("v4/order", false, c -> {
            JSONArray mine = new JSONArray();
            for (JSONObject o : ORDERS) if (o.getString("user_id").equals(user(c).getString("user_id"))) mine.add(0, o);
            return Map.of("list", mine);
        });

        route("v4/message/list", false, c -> page(c, messages(c)));
        route("v4/message/read-mark", false, c -> {
            if (messages(c).stream().noneMatch(m -> m.getString("id").equals(c.get("id")))) throw new Fail(1, "消息不存在");
            READ.computeIfAbsent(user(c).getString("user_id"), k -> ConcurrentHashMap.newKeySet()).add(c.get("id"));
            return null;
        });

        route("v4/helper/faq-v2", true, c -> {
            JSONArray out = new JSONArray();
            for (Object o : list("faq")) out.add(Map.of("id", ((JSONObject) o).getString("id"), "post_title", ((JSONObject) o).getString("post_title")));
            return Map.of("list", out);
        });
        route("v4/helper/*", true, c -> {
            JSONObject faq = find(list("faq"), "id", c.path.substring(10), "页面不存在");
            return new Page("<html><head><meta charset=\"utf-8\"></head><body><h3>" + faq.getString("post_title")
                    + "</h3><p>" + faq.getString("answer") + "</p></body></html>");
        });
        route("v4/feedback/type-list", false, c -> list("feedback_types"));
        route("v4/feedback/add-feedback", false, c -> {
            JSONObject user = user(c);
            JSONObject type = find(list("feedback_types"), "type", c.get("type"), "请选择反馈类型");
            if (c.get("issues").trim().isEmpty()) throw new Fail(1, "请填写您的意见");
            int id = IDS.incrementAndGet();
            JSONArray imgs = new JSONArray();
            for (String url : c.get("images").split(",")) {
                if (!url.isEmpty()) imgs.add(Map.of("id", String.valueOf(imgs.size() + 1), "feedback_id", String.valueOf(id), "img_url", url, "time", now()));
            }
            JSONObject f = new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("user_id", user.getString("user_id"))
                    .fluentPut("issues", c.get("issues")).fluentPut("type_text", type.getString("name")).fluentPut("contact", c.get("contact"))
                    .fluentPut("type", c.get("type")).fluentPut("ip", c.ip).fluentPut("status", "1").fluentPut("time", now()).fluentPut("is_new", "0")
                    .fluentPut("content", List.of(Map.of("feedback_id", id, "id", 1, "status", 1, "user_id", user.getIntValue("user_id"),
                            "user_type", 1, "content", c.get("issues"), "time", now(), "img", imgs)));
            FEEDBACK.add(f);
            return null;
        });
        route("v4/feedback/feedback-list", false, c -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject f : FEEDBACK) {
                if (f.getString("user_id").equals(user(c).getString("user_id")) && f.getString("status").equals(c.get("status"))) all.add(0, f);
            }
            return page(c, all);
        });

        route("v4/version/upgrade", true, c -> {
            JSONObject r = DATA.getJSONObject("app_version");
            JSONObject out = new JSONObject(true).fluentPut("id", r.getIntValue("id")).fluentPut("version", r.getString("version"))
                    .fluentPut("download_url", base() + "files/" + r.getString("file")).fluentPut("update_type", r.getIntValue("update_type"))
                    .fluentPut("update_msg", r.getString("update_msg")).fluentPut("md5", md5(FILES.get(r.getString("file"))));
            return out;
        });
    }

    /** The data file's messages with the caller's read marks; links are pages on this server. */
    static List<JSONObject> messages(Call c) {
        Set<String> read = READ.getOrDefault(user(c).getString("user_id"), Set.of());
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list("messages")) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            if (!m.getString("url").isEmpty()) m.put("url", base() + m.getString("url"));
            m.put("read", read.contains(m.getString("id")));
            m.put("is_new", read.contains(m.getString("id")) ? "0" : "1");
            out.add(m);
        }
        return out;
    }

    /** One page ("page", "size" as asked) of [all]. */
    static Map<String, Object> page(Call c, List<JSONObject> all) {
        int size = Math.max(1, c.fields.getIntValue("size")), page = Math.max(1, c.fields.getIntValue("page"));
        List<JSONObject> part = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return Map.of("count", part.size(), "page", page, "size", size, "total", all.size(), "list", part);
    }

    static JSONObject find(JSONArray list, String key, String value, String missing) {
        for (Object o : list) if (((JSONObject) o).getString(key).equals(value)) return (JSONObject) o;
        throw new Fail(1, missing);
    }

    static String base() {
        return System.getProperty(PROPERTY);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) s.append(String.format("%02x", b));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
