package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of a text's UTF-8 bytes, as the server expects the password, the request token and the
 * media signature.
 */
public abstract class Base64Codec {

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
