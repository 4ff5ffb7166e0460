package config;

import java.util.LinkedHashMap;
import java.util.Map;

import model.LanguageItem;

/**
 * The app's languages, keyed by the name stored as the selected language ("english", ...), each
 * with its label and locale code. Content numbers of left-to-right languages are shown in English
 * format; Arabic is the one right-to-left language.
 */
public class LanguageRegistry {
    public static final Map LANGUAGES = new LinkedHashMap();
    public static final String[] FALLBACK_LOCALES = {"en", "af", "fr", "de", "it", "ja", "ko", "ms", "pt", "es", "sw"};
    public static final String[] RTL_LOCALES = {"ar"};

    static {
        add("english", "English", "en");
        add("afrikaans", "Afrikaans", "af");
        add("arabic", "العربية", "ar");
        add("french", "Français", "fr");
        add("german", "Deutsch", "de");
        add("italian", "Italiano", "it");
        add("japanese", "日本語", "ja");
        add("korean", "한국어", "ko");
        add("malay", "Bahasa Melayu", "ms");
        add("portuguese", "Português", "pt");
        add("spanish", "Español", "es");
        add("swahili", "Kiswahili", "sw");
    }

    private static void add(String name, String label, String code) {
        // The name the language list shows ("French"); comparisons with it ignore case.
        LANGUAGES.put(name, new LanguageItem(name, Character.toUpperCase(name.charAt(0)) + name.substring(1), label, code, true));
    }
}
