// Stand-in back end (see LocalBackend): the game catalogue (games, categories, banners of the data
// file), the installed-package match, favourites/appointments per user, game requests, region check.
package backend;

import static backend.LocalBackend.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class GameApi {
    /** game ids each user marked (favourite / appointment), by user id */
    static final Map<String, Set<Integer>> FAVORITES = new ConcurrentHashMap<>();
    /** games the users asked for (v4/game/report-add-game) */
    public static final List<JSONObject> REQUESTED = new CopyOnWriteArrayList<>();

    static void register() {
        route("v4/game/packages", true, c -> {
            List<String> pkgs = Arrays.asList(c.get("packages").replaceAll("[\\[\\]\" ]", "").split(","));
            return games(c, g -> g.getJSONArray("area").stream().anyMatch(a -> pkgs.contains(((JSONObject) a).getString("pkgname"))));
        });
        route("v4/game/list", true, c -> {
            int key = Integer.parseInt(c.get("key"));
            return page(c, key, games(c, g -> key == 9 || g.getJSONArray("lists").contains(key)));
        });
        route("v4/game/search", true, c -> {
            String word = c.get("search").trim();
            return page(c, 0, games(c, g -> g.getString("gname").contains(word)));
        });
        route("v4/game/category", true, c -> {
            JSONArray out = new JSONArray();
            for (Object o : list("categories")) if (((JSONObject) o).getBooleanValue("tab")) out.add(o);
            return out;
        });
        route("v4/game/banner", true, c -> {
            JSONArray out = new JSONArray();
            for (Object o : list("banners")) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                if (!c.get("type").equals(b.getString("type"))) continue;
                b.put("game_info", games(c, g -> g.getIntValue("id") == b.getIntValue("mobile_game_id")).get(0));
                out.add(b);
            }
            return new JSONObject(Map.of("list", out));
        });
        route("v4/game/favorite", false, c -> {
            int id = Integer.parseInt(c.get("id"));
            if (games(c, g -> g.getIntValue("id") == id).isEmpty()) throw new Fail(1, "游戏不存在");
            Set<Integer> mine = FAVORITES.computeIfAbsent(user(c).getString("user_id"), k -> ConcurrentHashMap.newKeySet());
            return new JSONObject(Map.of("action", mine.remove(id) ? 0 : mine.add(id) ? 1 : 0));
        });
        route("v4/game/report-add-game", false, c -> {
            REQUESTED.add(new JSONObject(Map.of("user_id", user(c).getString("user_id"),
                    "game_name", c.get("game_name"), "package_name", c.get("package_name"))));
            return null;
        });
        route("ip/region-check", true, c -> {
            JSONObject r = DATA.getJSONObject("region_check");
            boolean limited = r.getJSONArray("limited_ips").contains(c.ip);
            return new JSONObject(Map.of("limit", limited ? 1 : 0, "content", r.getString("content"), "url", r.getString("url")));
        });
        // the exclusive IPs the user has paid for (ProfileApi's orders)
        route("v4/order/exclusive-list", false, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject o : ProfileApi.ORDERS) {
                if (o.getIntValue("status") != 1 || !o.getString("user_id").equals(user(c).getString("user_id"))) continue;
                JSONObject node = DATA.getJSONObject("nodes").getJSONObject(o.getString("area_id"));
                out.add(Map.of("name", o.getString("game_name"), "icon", o.getString("game_icon"), "app_id", o.getString("app_id"),
                        "area_id", o.getString("area_id"), "area_name", o.getString("area_name"), "expire_time", expiry(o), "is_expire", expiry(o).compareTo(ProfileApi.now()) < 0,
                        "node_id", node.getString("id"), "open_ip", node.getString("server_ip"), "pkgname", areaPackage(o.getString("area_id"))));
            }
            return new JSONObject(Map.of("list", out));
        });
    }

    /** A paid order runs for its product's days from when it was paid. */
    static String expiry(JSONObject order) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String paid = order.getString("pay_time");
        return java.time.LocalDateTime.parse(paid == null || paid.isEmpty() ? order.getString("time") : paid, f)
                .plusDays(order.getIntValue("duration")).format(f);
    }

    static String areaPackage(String areaId) {
        for (Object g : list("games"))
            for (Object a : ((JSONObject) g).getJSONArray("area"))
                if (areaId.equals(((JSONObject) a).getString("id"))) return ((JSONObject) a).getString("pkgname");
        return "";
    }

    /** The data file's games that pass [test], as the app reads them, with the caller's marks. */
    static List<JSONObject> games(Call c, Predicate<JSONObject> test) {
        Set<Integer> mine = c.user == null ? Set.of() : FAVORITES.getOrDefault(c.user.getString("user_id"), Set.of());
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list("games")) {
            JSONObject g = (JSONObject) o;
            if (!test.test(g)) continue;
            JSONObject copy = (JSONObject) g.clone();
            copy.remove("lists");
            int id = g.getIntValue("id");
            copy.put("favorite_status", mine.contains(id));
            copy.put("favorite_count", g.getIntValue("favorite_count") + FAVORITES.values().stream().filter(s -> s.contains(id)).count());
            out.add(copy);
        }
        return out;
    }

    private static JSONObject page(Call c, int id, List<JSONObject> all) {
        int page = Math.max(1, Integer.parseInt(c.get("page"))), size = Integer.parseInt(c.get("size"));
        JSONObject out = new JSONObject(true);
        out.put("id", id);
        out.put("page", page);
        out.put("count", (all.size() + size - 1) / size);
        out.put("total", all.size());
        out.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return out;
    }
}
