/*
 * Stand-in for the app's web service, which is not available: serves the hotspot sites and takes
 * feedback, on 127.0.0.1 for both host names the app uses (stubs/hosts maps them here).
 *   GET  /htmlupload/info.php  on port 80: the JSON array of site records in the data file (any query)
 *   POST /addsermon.php        on port 443, HTTPS only, with a self-signed certificate for
 *                              app-backend.example that keytool makes once in target/backend.p12
 *                              (password "backend"): form fields idd, sermon, username: appends the feedback to the
 *                              feedback file and answers {"success":1}, or {"success":0} when
 *                              sermon or username is blank
 * Run: java stubs/backend/Backend.java [sites.json] [feedback file]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    private static final String PASSWORD = "backend";

    public static void main(String[] args) throws Exception {
        Path sites = Path.of(args.length > 0 ? args[0] : "stubs/backend/sites.json");
        Path feedback = Path.of(args.length > 1 ? args[1] : "target/feedback.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/htmlupload/info.php", exchange -> answer(exchange, Files.readAllBytes(sites)));
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls(Path.of("target/backend.p12"))));
        secure.createContext("/addsermon.php", exchange -> {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String sermon = form.getOrDefault("sermon", "");
            String username = form.getOrDefault("username", "");
            boolean accepted = !sermon.isBlank() && !username.isBlank();
            if (accepted) {
                Files.createDirectories(feedback.toAbsolutePath().getParent());
                String line = form.getOrDefault("idd", "") + "\t" + username + "\t" + sermon.replace("\n", "\\n") + "\n";
                Files.writeString(feedback, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, ("{\"success\":" + (accepted ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        secure.start();
        System.out.println("Backend listening on 127.0.0.1:80 and 443, sites from " + sites);
    }

    private static SSLContext tls(Path store) throws Exception {
        if (!Files.exists(store)) {
            Files.createDirectories(store.toAbsolutePath().getParent());
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.toString(), "-storepass", PASSWORD, "-alias", "backend", "-keyalg", "RSA",
                    "-dname", "CN=app-backend.example", "-ext", "SAN=dns:app-backend.example", "-validity", "3650")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
