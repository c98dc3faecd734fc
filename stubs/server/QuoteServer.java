// Stand-in for the app's quote web service, which can't be had here: a small HTTP server on this
// machine that answers from quotes.tsv beside it, and serves the images of images/. Start it alone
// with `java -cp target/classes server.QuoteServer`; its port is the one in the app's string
// resources.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteServer {
    private final List<String[]> rows = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher port = Pattern.compile("localhost:(\\d+)").matcher(strings);
        port.find();
        start(Integer.parseInt(port.group(1)));
        System.out.println("quote service on port " + port.group(1));
    }

    /** Starts the service on localhost at the given port. */
    public static void start(int port) throws IOException {
        QuoteServer service = new QuoteServer();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                QuoteServer.class.getResourceAsStream("quotes.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#")) {
                    service.rows.add(line.split("\t"));
                }
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", service::answer);
        http.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        String type = "application/json";
        if (path.startsWith("/images/")) {
            InputStream image = QuoteServer.class.getResourceAsStream(path.substring(1));
            if (image == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = image.readAllBytes();
            type = "image/png";
        } else {
            StringBuilder json = new StringBuilder("[");
            for (String[] row : rows) {
                String object = null;
                if (path.equals("/categories") && row[0].equals("category")) {
                    object = "\"categoryid\":" + row[1] + ",\"category_name\":" + quoted(row[2]) + ",\"categoryimage\":" + quoted(row[3]);
                } else if (path.equals("/authors") && row[0].equals("author")) {
                    object = "\"autherid\":" + row[1] + ",\"authorname\":" + quoted(row[2]) + ",\"authorimage\":" + quoted(row[3]);
                } else if (path.equals("/quotes") && row[0].equals("quote")
                        && (query == null || query.equals("categoryid=" + row[2]) || query.equals("autherid=" + row[3]))) {
                    object = "\"quoteid\":" + row[1] + ",\"categoryid\":" + row[2] + ",\"autherid\":" + row[3] + ",\"quote\":" + quoted(row[4]);
                }
                if (object != null) {
                    json.append(json.length() > 1 ? "," : "").append('{').append(object).append('}');
                }
            }
            body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quoted(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
