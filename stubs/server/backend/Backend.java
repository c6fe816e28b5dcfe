// Stand-in for the app's backend (a server that can't be had here): the feeds on HTTPS port 443
// and the media on HTTP port 80 of localhost, from the catalogue in stubs/server. Run it alone
// with `java stubs/server/backend/Backend.java` from the project's root, after `mvn test-compile`
// has made its key store; the tests start it with Backend.start().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final int PAGE = 10;
    static final Path DIR = Paths.get(System.getProperty("backend.dir", "stubs/server"));
    // The first bytes of an MP4 file: the placeholder of every video.
    static final byte[] VIDEO = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    private static boolean started;

    record Video(int id, String file, String language, String category, String likes, String dislikes) {
        String name() {
            return file.substring(0, file.lastIndexOf('.'));
        }

        List<String> words() {
            return Arrays.asList(name().toLowerCase(Locale.ROOT).split("\\W+"));
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on https://localhost/ and http://localhost/");
    }

    /** Starts both servers once; a server already on the ports is taken as this one. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", Backend::feeds);
            https.createContext("/files/", Backend::files);
            https.start();
            HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
            http.createContext("/files/", Backend::files);
            http.start();
        } catch (BindException e) {
            System.out.println("backend stand-in: ports in use, taking it as already running");
        }
        started = true;
    }

    static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/localhost.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    static List<Video> catalogue() throws IOException {
        List<Video> videos = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                String[] f = line.split("\t");
                videos.add(new Video(Integer.parseInt(f[0]), f[1], f[2], f[3], f[4], f[5]));
            }
        }
        return videos;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
            }
        }
        return params;
    }

    static boolean containsAll(Video video, String text) {
        String name = video.name().toLowerCase(Locale.ROOT);
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("\\s+")).allMatch(name::contains);
    }

    static void feeds(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String path = exchange.getRequestURI().getPath();
        String category = q.getOrDefault("category", "");
        String search = q.getOrDefault("search", "");
        String language = q.getOrDefault("language", "");
        List<Video> all = catalogue();
        Predicate<Video> match;
        int limit = Integer.MAX_VALUE;
        if (path.equals("/search_v3_hbk.php") && category.equals("LIST")) {
            int after = Integer.parseInt(q.getOrDefault("id", "-1"));
            match = v -> v.language().equalsIgnoreCase(language) && v.id() > after;
            limit = PAGE;
        } else if (path.equals("/search_v3_hbk.php") && category.equals("SEARCH")) {
            match = v -> containsAll(v, search);
        } else if (path.equals("/search_v3_hbk.php") && category.equals("RELATED_VIDEOS")) {
            Video seen = all.stream().filter(v -> v.name().equalsIgnoreCase(search)).findFirst().orElse(null);
            List<String> words = Arrays.asList(search.toLowerCase(Locale.ROOT).split("\\W+"));
            match = v -> !v.name().equalsIgnoreCase(search)
                    && (language.isEmpty() || v.language().equalsIgnoreCase(language))
                    && (v.words().stream().anyMatch(words::contains) || seen != null && seen.category().equals(v.category()));
        } else if (path.equals("/search_v2.php") && category.equals("SEARCH")) {
            match = v -> v.category().equalsIgnoreCase(search) || containsAll(v, search);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<videos>\n");
        all.stream().filter(match).limit(limit).forEach(v -> xml.append("<video><id>").append(v.id())
                .append("</id><name>").append(v.file()).append("</name><location>https://localhost/files/</location><likes>")
                .append(v.likes()).append("</likes><dislikes>").append(v.dislikes()).append("</dislikes></video>\n"));
        send(exchange, 200, "text/xml", xml.append("</videos>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Media: a solid thumbnail a video, a placeholder video file, and the more-apps list. */
    static void files(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/files/".length());
        String base = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        boolean known = catalogue().stream().anyMatch(v -> v.name().equals(base));
        if (file.equals("moreapps.json")) {
            send(exchange, 200, "application/json", Files.readAllBytes(DIR.resolve(file)));
        } else if (known && file.endsWith(".jpg")) {
            BufferedImage image = new BufferedImage(160, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((base.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            send(exchange, 200, "image/jpeg", out.toByteArray());
        } else if (known && file.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", VIDEO);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
