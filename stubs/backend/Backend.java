/*
 * Stand-in for the app's web service, which is not available: serves the hotspot sites and takes
 * feedback, on 127.0.0.1:80 for both host names the app uses (stubs/hosts maps them here).
 *   GET  /htmlupload/info.php  the JSON array of site records in the data file (any query)
 *   POST /addsermon.php        form fields idd, sermon, username: appends the feedback to the
 *                              feedback file and answers {"success":1}, or {"success":0} when
 *                              sermon or username is blank
 * Run: java stubs/backend/Backend.java [sites.json] [feedback file]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    public static void main(String[] args) throws IOException {
        Path sites = Path.of(args.length > 0 ? args[0] : "stubs/backend/sites.json");
        Path feedback = Path.of(args.length > 1 ? args[1] : "target/feedback.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/htmlupload/info.php", exchange -> answer(exchange, Files.readAllBytes(sites)));
        server.createContext("/addsermon.php", exchange -> {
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
        System.out.println("Backend listening on 127.0.0.1:80, sites from " + sites);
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
