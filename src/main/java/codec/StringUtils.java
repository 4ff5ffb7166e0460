package codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class StringUtils {

    private static String newString(final byte[] bytes, final Charset charset) {
        // Null input gives null instead of an exception. Malformed UTF-8 sequences are replaced
        // with the replacement character by String's decoder.
        return bytes == null ? null : new String(bytes, charset);
    }

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the UTF-8 charset.
     *
     * @param bytes The bytes to be decoded into characters
     * @return A new <code>String</code> decoded from the specified array of bytes using the UTF-8 charset, or {@code null} if the input byte
     *         array was {@code null}.
     */
    public static String newStringUtf8(final byte[] bytes) {
        return newString(bytes, StandardCharsets.UTF_8);
    }

}
