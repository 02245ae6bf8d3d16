// Stand-in for the app's ringtone host (the category catalogue) and media host (the songs), which
// can't be had: a small HTTP server on the JDK's com.sun.net.httpserver over a folder. Each
// sub-folder of it is a category and each audio file in that a song; every answer is computed
// from the folder.
//   POST (any path) with reqparam: {"result":[{"categoryname":..,"songs":[{"songname":..,"songpath":..}]}]}
//   GET /<packname>/<category>/<songpath>: the file's bytes, with its Content-Length
// Run: java -cp target/classes ringtonehost.RingtoneHostServer <port> <folder>
package ringtonehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class RingtoneHostServer {

    private final HttpServer server;
    private final File root;

    public RingtoneHostServer(File root, InetSocketAddress address) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(address, 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (formValue(body, "reqparam") == null) {
                send(exchange, 400, "text/plain", "reqparam missing".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", catalogue().getBytes(StandardCharsets.UTF_8));
            }
        } else if ("GET".equals(exchange.getRequestMethod())) {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File song = parts.length == 4 ? new File(new File(root, parts[2]), parts[3]).getCanonicalFile() : null;
            if (song == null || !song.isFile() || !song.getParentFile().getParentFile().equals(root)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", song.getName().endsWith(".wav") ? "audio/wav" : "audio/mpeg");
            exchange.sendResponseHeaders(200, song.length());
            try (InputStream in = Files.newInputStream(song.toPath()); OutputStream out = exchange.getResponseBody()) {
                in.transferTo(out);
            }
        } else {
            send(exchange, 405, "text/plain", new byte[0]);
        }
    }

    /** The categories and their songs, sorted by name. */
    private String catalogue() {
        StringBuilder json = new StringBuilder("{\"result\":[");
        File[] categories = root.listFiles(File::isDirectory);
        Arrays.sort(categories);
        for (int c = 0; c < categories.length; c++) {
            json.append(c == 0 ? "" : ",").append("{\"categoryname\":").append(quote(categories[c].getName())).append(",\"songs\":[");
            File[] songs = categories[c].listFiles(f -> f.isFile() && f.getName().matches("(?i).+\\.(mp3|wav|ogg|m4a)"));
            Arrays.sort(songs);
            for (int s = 0; s < songs.length; s++) {
                String name = songs[s].getName();
                json.append(s == 0 ? "" : ",").append("{\"songname\":").append(quote(name.substring(0, name.lastIndexOf('.'))))
                        .append(",\"songpath\":").append(quote(name)).append('}');
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }

    /** The value of name in an application/x-www-form-urlencoded body, or null. */
    private static String formValue(String body, String name) {
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RingtoneHostServer server = new RingtoneHostServer(new File(args[1]), new InetSocketAddress(Integer.parseInt(args[0])));
        server.start();
        System.out.println("Ringtone host on port " + server.getPort() + " over " + server.root);
    }
}
