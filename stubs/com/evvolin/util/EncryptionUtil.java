// Stand-in for the Ubix SDK's id and encoding helpers (com.evvolin.util.EncryptionUtil).
package com.evvolin.util;

import android.util.Base64;

import java.util.UUID;

public class EncryptionUtil {
    public static String generateClientId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static byte[] base64(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
