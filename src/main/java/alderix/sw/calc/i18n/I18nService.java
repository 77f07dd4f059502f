package alderix.sw.calc.i18n;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

/**
 * Holds the current message bundle. It starts in the language chosen last, else the system's,
 * and English where no CustomLocale has that language.
 */
public final class I18nService {

    private static final String LANGUAGE = "language";
    private static final Preferences PREFERENCES = Preferences.userNodeForPackage(I18nService.class);
    /**
     * Read when the class loads; a saved or system code with no CustomLocale falls back to English
     * in load.
     */
    private static ResourceBundle bundle = load(PREFERENCES.get(LANGUAGE, Locale.getDefault().getLanguage()));

    private I18nService() {
    }

    public static String getMessage(String key, String... arguments) {
        // A missing key throws MissingResourceException; MessageFormat treats single quotes in the
        // text as escapes.
        return MessageFormat.format(bundle.getString(key), (Object[]) arguments);
    }

    public static ResourceBundle getBundle() {
        return bundle;
    }

    /**
     * Switches to the CustomLocale with this key, English where none has it, and keeps the choice
     * for the next start.
     */
    public static void setLanguage(String key) {
        bundle = load(key);
        // Saves the language of the bundle actually loaded, not the key passed in, so an unknown
        // key is never kept.
        PREFERENCES.put(LANGUAGE, bundle.getLocale().getLanguage());
    }

    private static ResourceBundle load(String key) {
        CustomLocale locale = Arrays.stream(CustomLocale.values())
                .filter(l -> l.getKey().equals(key))
                .findFirst()
                .orElse(CustomLocale.ENGLISH);
        return ResourceBundle.getBundle("messages", Locale.forLanguageTag(locale.getKey()));
    }
}
