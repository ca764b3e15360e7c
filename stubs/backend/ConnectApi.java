// Stand-in back end (see LocalBackend): acceleration (a node per area of the data file, the device's
// connection, heartbeats, stop, forced offline of other devices, score), speed logs, share info,
// real-name certification and the double-channel help page. State per user, by device ("mask").
package backend;

import static backend.LocalBackend.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConnectApi {
    /** running connections: user id -> device mask -> connection */
    public static final Map<String, Map<String, JSONObject>> CONNECTIONS = new ConcurrentHashMap<>();

    static void register() {
        JSONObject conf = DATA.getJSONObject("accelerator");
        route("v4/connect/accelerator-global", false, c -> {
            JSONObject user = user(c), area = area(c.get("game_id"));
            if (!"1".equals(user.getString("user_certify"))) throw new Fail(2, "根据国家规定，加速前请先完成实名认证");
            if (devices(c).keySet().stream().filter(m -> !m.equals(c.get("mask"))).count() >= conf.getIntValue("device_limit"))
                throw new Fail(3, "您的账号已在其他设备加速，请先下线其他设备");
            JSONObject out = new JSONObject(true);
            out.put("client_config", conf.getJSONObject("client_config").toJSONString());
            out.put("config", conf.getJSONObject("config"));
            out.put("game_config", Map.of("pkgname", area.getString("pkgname"), "ext_pkgname", new JSONArray(), "dns", conf.getString("dns")));
            out.put("node_list", new JSONArray(java.util.List.of(DATA.getJSONObject("nodes").getJSONObject(area.getString("id")))));
            out.put("delay", Map.of("host_ago", conf.getString("host_ago"), "host_later", conf.getString("host_later")));
            return out;
        });
        route("v4/connect/connect", false, c -> {
            JSONObject conn = new JSONObject(true);
            for (String k : new String[] {"game_id", "server_id", "connect_ip", "proxy_mode", "network"}) conn.put(k, c.get(k));
            conn.put("heartbeats", new JSONArray());
            devices(c).put(c.get("mask"), conn);
            return null;
        });
        route("v4/connect/heartbeat", false, c -> {
            JSONObject conn = devices(c).get(c.get("mask"));
            if (conn == null) throw new Fail(1, "连接已断开");
            conn.getJSONArray("heartbeats").add(c.get("pings"));
            return null;
        });
        route("v4/connect/stop", false, c -> Map.of("show_score", devices(c).remove(c.get("mask")) != null));
        route("v4/connect/offline", false, c -> {
            JSONObject user = user(c);
            String phone = user.getString("phone").isEmpty() ? user.getString("username") : user.getString("phone");
            if (c.get("code").isEmpty() || !c.get("code").equals(SMS.get(phone))) throw new Fail(1, "验证码错误");
            SMS.remove(phone);
            devices(c).keySet().removeIf(m -> !m.equals(c.get("mask")));
            return null;
        });
        route("v4/connect/score", false, c -> {
            add(user(c), "scores", Map.of("level", c.get("level"), "tag", c.get("tag"), "comment", c.get("comment")));
            return null;
        });
        route("v4/report/named-log", false, c -> {
            add(user(c), "speed_logs", Map.of("game_id", c.get("game_id"), "dns", c.get("dns"), "log", c.get("log")));
            return null;
        });
        route("v4/share/info", true, c -> Map.of("list", list("share")));
        route("static/double_channel.html", true, c -> new Page("<html><body><h3>双通道加速</h3><p>" + conf.getString("double_channel") + "</p></body></html>"));
        route("v4/user/certify", false, c -> {
            JSONObject user = user(c);
            if ("1".equals(user.getString("user_certify"))) throw new Fail(1, "您已完成实名认证");
            int left = user.containsKey("certify_left") ? user.getIntValue("certify_left") : conf.getIntValue("certify_chances");
            if (left > 0 && c.get("name").matches("[\\u4e00-\\u9fa5·]{2,20}") && c.get("idcode").matches("\\d{17}[\\dXx]")) {
                user.put("user_certify", "1");
                user.put("name", c.get("name"));
                user.put("idcode", c.get("idcode"));
                return Map.of("count_down", left);
            }
            user.put("certify_left", left = Math.max(0, left - 1));
            Fail f = new Fail(1, left > 0 ? "姓名与身份证号不匹配" : "认证次数已用完");
            f.data = Map.of("count_down", left);
            throw f;
        });
    }

    private static Map<String, JSONObject> devices(Call c) {
        return CONNECTIONS.computeIfAbsent(user(c).getString("user_id"), k -> new ConcurrentHashMap<>());
    }

    private static JSONObject area(String id) {
        for (Object g : list("games"))
            for (Object a : ((JSONObject) g).getJSONArray("area"))
                if (id.equals(((JSONObject) a).getString("id"))) return (JSONObject) a;
        throw new Fail(1, "区服不存在");
    }

    private static void add(JSONObject user, String key, Map<String, String> entry) {
        if (!user.containsKey(key)) user.put(key, new JSONArray());
        user.getJSONArray(key).add(new JSONObject(new java.util.HashMap<>(entry)));
    }
}
