package alderix.sw.lib.utils;

import java.util.Locale;

/**
 * Names the operating system the program runs on.
 */
public final class OSValidator {

    private OSValidator() {
    }

    /**
     * The first word of os.name in lower case: windows, mac, linux, or the like for others.
     */
    public static String returnOSString() {
        // Locale.ROOT keeps lower-casing independent of the user's locale, such as Turkish rules
        // for the letter I.
        return System.getProperty("os.name").toLowerCase(Locale.ROOT).split(" ")[0];
    }
}
