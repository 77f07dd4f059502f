/*
 * Stand-in for the vendor's update service, for trying the newer-version check here; it is not
 * the real service. Run from the project's root: java stubs/UpdateService.java NEWEST_VERSION
 * It serves HTTPS on localhost:8443 with a certificate that keytool makes at each start, kept in
 * stubs/update-service.p12 (password changeit), which is the program's trust store.
 * GET /app/version?appId=..&version=..&os=.. answers {"value":true} when NEWEST_VERSION is greater
 * than version, compared number by number, and {"value":false} otherwise; / answers empty.
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateService {

    private static final int PORT = 8443;
    private static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        String newest = args[0];
        File store = Path.of("stubs", "update-service.p12").toFile();
        Files.deleteIfExists(store.toPath());
        int keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "san=dns:localhost,ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start().waitFor();
        if (keytool != 0) {
            throw new IllegalStateException("keytool failed with exit code " + keytool);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(store, PASSWORD), PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // a connection that only shakes hands must not hold up the next one
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String body = "";
            if (exchange.getRequestURI().getPath().equals("/app/version")) {
                String asked = "";
                for (String parameter : exchange.getRequestURI().getQuery().split("&")) {
                    if (parameter.startsWith("version=")) {
                        asked = parameter.substring("version=".length());
                    }
                }
                body = "{\"value\":" + (compare(newest, asked) > 0) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("Update service stand-in on https://localhost:" + PORT + "/, newest version " + newest);
    }

    /** Compares dotted versions number by number; a missing or non-numeric part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(part(x, i), part(y, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
