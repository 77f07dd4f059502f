package alderix.sw.calc.i18n;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The languages the program speaks: the key is the language code of its message bundle, the name
 * is written in that language.
 */
@Getter
@AllArgsConstructor
public enum CustomLocale {
    /**
     * Keys must be unique; the lookup takes the first constant whose key matches.
     */
    ENGLISH("en", "<html><body><h3>English</h3></body></html>"),
    SPANISH("es", "<html><body><h3>Español</h3></body></html>");

    private final String key;
    private final String nameHTML;
}
