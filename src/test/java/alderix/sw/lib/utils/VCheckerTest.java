/*
 * Runs VChecker against a local HTTPS server, which the test points it to through the vchecker.url
 * system property. It checks that the query carries the app id, version and OS, and that
 * VC_VERSION_AVAILABLE fires only when the answer is true. The handler reads the answer field and
 * records the query field, and both fields are shared with the test method. A run answered false
 * must fire nothing more, and so must a run after the server has stopped.
 */
package alderix.sw.lib.utils;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

class VCheckerTest {

    /**
     * Serves both to create the keystore and to open it and its key.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    /**
     * Set by the test before each run and read by the handler on a server thread.
     */
    private String answer;
    private String query;

    @Test
    void reportsOnlyANewerVersionAndNothingWhenUnreachable() throws Exception {
        HttpsServer server = startServer();
        // The server was bound to port 0, so the system picked a free port, which is read back
        // here.
        System.setProperty("vchecker.url", "https://localhost:" + server.getAddress().getPort() + "/");
        List<String> events = new ArrayList<>();
        VChecker checker = new VChecker("isw-calculator", "1.0.0");
        checker.setActionlistener(e -> events.add(e.getActionCommand()));

        answer = "{\"value\":true}";
        // run is called on this thread, so the check has finished before the assertions.
        checker.run();
        assertEquals(List.of(VChecker.VC_VERSION_AVAILABLE), events);
        assertEquals("appId=isw-calculator&version=1.0.0&os=" + OSValidator.returnOSString(), query);

        answer = "{\"value\":false}";
        checker.run();
        server.stop(0);
        // With the server stopped the connection fails. The check must absorb that failure and
        // fire nothing, so the count stays at 1 from the first run.
        assertDoesNotThrow(checker::run);
        assertEquals(1, events.size());
    }

    /** An HTTPS server on loopback, trusted by this JVM, that answers the current answer. */
    private HttpsServer startServer() throws Exception {
        File store = Path.of("target", "vchecker-test.p12").toFile();
        // keytool -genkeypair fails if the alias already exists in the store, so any earlier store
        // is removed first.
        Files.deleteIfExists(store.toPath());
        // waitFor holds the test until keytool has written the store, which is read next.
        new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "san=dns:localhost", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD)).inheritIO().start().waitFor();
        KeyStore keyStore = KeyStore.getInstance(store, PASSWORD);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store becomes the trust store, so this JVM accepts the server's self-signed
        // certificate.
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // Applies to every HttpsURLConnection made afterwards in this JVM, which is how the
        // checker's request trusts the server.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // a connection that only shakes hands must not hold up the next one
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/app/version", exchange -> {
            // The query is recorded before answering, so it is in place once run returns.
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
