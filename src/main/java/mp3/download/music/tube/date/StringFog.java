/*
 * Converts a byte array and a key into a String through one shared StringFogImpl; decode and
 * decrypt just forward to O8〇oO8〇88.
 */
package mp3.download.music.tube.date;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringFog {
    private static final StringFogImpl IMPL = new StringFogImpl();

    public static String O8〇oO8〇88(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }

    public static String decode(byte[] data, byte[] key) { return O8〇oO8〇88(data, key); }

    public static String decrypt(byte[] data, byte[] key) { return O8〇oO8〇88(data, key); }
}
