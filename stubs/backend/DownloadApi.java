// Stand-in back end (see LocalBackend): game packages for the app's downloader. Each entry of the
// data file's "downloads" (by area id) becomes that area's "update" (GameUpdateData), whose
// game_download_1 points at games/<file> on this server, where the file is served.
package backend;

import static backend.LocalBackend.*;

import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DownloadApi {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    /** Called once the server's address is known: the download links carry it. */
    static void register() {
        JSONObject downloads = DATA.getJSONObject("downloads");
        for (Object g : list("games")) {
            for (Object a : ((JSONObject) g).getJSONArray("area")) {
                JSONObject area = (JSONObject) a, d = downloads.getJSONObject(area.getString("id"));
                if (d == null) continue;
                byte[] file = d.getString("content").getBytes(StandardCharsets.UTF_8);
                FILES.put(d.getString("file"), file);
                JSONObject update = new JSONObject(true);
                update.putAll(d);
                update.remove("file");
                update.remove("content");
                update.put("id", area.getString("id"));
                update.put("package_name", area.getString("pkgname"));
                update.put("package_size", String.valueOf(file.length));
                update.put("game_download_1", System.getProperty(PROPERTY) + "games/" + d.getString("file"));
                area.put("update", update);
            }
        }
        route("games/*", true, c -> {
            byte[] file = FILES.get(c.path.substring(6));
            if (file == null) throw new Fail(404, "文件不存在", 404);
            return file;
        });
    }
}
