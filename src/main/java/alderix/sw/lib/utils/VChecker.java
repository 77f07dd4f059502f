/*
 * Checks whether a newer application version exists and notifies a registered listener when one
 * does. run first opens and closes an HTTPS connection to the base URL, then requests the version
 * endpoint with the app id, version and OS string. The reply is parsed as a boolean exchange, and
 * only a true value fires the VC_VERSION_AVAILABLE event.
 */
package alderix.sw.lib.utils;

import alderix.sw.lib.exchange.BooleanExchange;
import alderix.sw.lib.utils.connector.URLConnectionReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class uses the REST API of the vendor's web site to check whether a newer
 * version of the application is available.
 */
public class VChecker implements Runnable {

    public static final String VC_VERSION_AVAILABLE = "VC_VERSION_AVAILABLE";

    /**
     * Read once at class load; paths are appended directly, so the URL needs its trailing slash.
     */
    private static final String URL_MAIN = System.getProperty("vchecker.url", "https://app-updates.example/");
    private final String appId;
    private final String version;
    private ActionListener actionlistener;

    public VChecker(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    @Override
    public void run() {

        if (isWebAlive()) {
            if (isNewerVersionAvailable()) {
                // The listener is used without a null check, so setActionlistener must be called
                // before run.
                actionlistener.actionPerformed(new ActionEvent(this, 0, VC_VERSION_AVAILABLE));

            }
        }

    }

    public void setActionlistener(ActionListener actionlistener) {
        this.actionlistener = actionlistener;
    }

    private boolean isNewerVersionAvailable() {

        String response = URLConnectionReader
                .readURL(URL_MAIN + "app/version?appId=" + appId + "&version=" + version + "&os=" + OSValidator.returnOSString());
        // a missing value counts as "no newer version"
        return Boolean.TRUE.equals(BooleanExchange.jsonStringToExchange(response).getValue());

    }


    private boolean isWebAlive() {
        boolean isAlive = false;
        try {
            URL u = new URI(URL_MAIN).toURL();
            HttpsURLConnection huc = (HttpsURLConnection) u.openConnection();
            huc.connect();
            huc.disconnect();
            // Any IO or URI failure leaves isAlive false, so run skips the version query.
            isAlive = true;
        } catch (IOException | URISyntaxException ignored) {
        }
        return isAlive;
    }

}
