package alderix.sw.lib.utils.connector;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads what a web address answers.
 */
public final class URLConnectionReader {

    private URLConnectionReader() {
    }

    /**
     * Returns the body the address answers as text; on a failure it logs and returns empty text,
     * which the exchange wrappers treat as unreadable.
     */
    public static String readURL(String address) {
        try (InputStream in = new URI(address).toURL().openStream()) {
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | URISyntaxException ex) {
            Logger.getLogger(URLConnectionReader.class.getName()).log(Level.SEVERE, null, ex);
            // Empty text rather than null, which the exchange parsers turn into an instance with a
            // null value.
            return "";
        }
    }
}
