package codec.core.text;

import android.icu.text.Transliterator;

/**
 * Converts Chinese text between simplified and traditional characters.
 */
public class CryptoHelper {
    public static CryptoHelper instance;

    private final Transliterator toTraditional = Transliterator.getInstance("Simplified-Traditional");
    private final Transliterator toSimplified = Transliterator.getInstance("Traditional-Simplified");

    /** Simplified to traditional. */
    public String encode(String text) {
        return text == null ? null : toTraditional.transliterate(text);
    }

    /** Traditional to simplified. */
    public String decode(String text) {
        return text == null ? null : toSimplified.transliterate(text);
    }
}
