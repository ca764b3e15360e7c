/*
 * Writes a file under the public Download folder, given a path relative to it. From Android 10 on,
 * createIfNotExist inserts a MediaStore Downloads row once and keeps its uri, and getOutputStream
 * opens that uri through the application ContentResolver. Earlier versions create the folders and
 * the file on disk and stream to it directly. The resolver comes from DownloadManager's stored
 * context, so DownloadManager.init must have run before use.
 */
package com.quaratia.downloadmanager.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.quaratia.downloadmanager.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A file in the shared Download folder: through MediaStore from Android 10, a plain file before.
 */
public class DownloadFile {
    private final String path;
    /**
     * Set by the first successful insert; later calls reuse it instead of adding another row.
     */
    private Uri uri;

    DownloadFile(String path) {
        this.path = path;
    }

    private File legacyFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path);
    }

    public void createIfNotExist() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (uri != null) return;
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            String parent = file.getParent();
            // For "App/log/a.log" the display name is "a.log" and the relative path is
            // "Download/App/log"; a bare name gives just "Download".
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + (parent == null ? "" : "/" + parent));
            uri = resolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) throw new IOException("cannot create " + path);
        } else {
            File file = legacyFile();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            if (!file.exists() && !file.createNewFile()) throw new IOException("cannot create " + file);
        }
    }

    public OutputStream getOutputStream() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            createIfNotExist();
            OutputStream out = resolver().openOutputStream(uri);
            if (out == null) throw new IOException("cannot open " + uri);
            return out;
        }
        // Call createIfNotExist first so the parent folders exist; FileOutputStream creates only
        // the file itself.
        return new FileOutputStream(legacyFile());
    }

    private static ContentResolver resolver() {
        return DownloadManager.getContext().getContentResolver();
    }
}
