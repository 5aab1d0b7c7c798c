// Stand-in for the Freshdesk ticket API that FreshdeskClient posts to: a small HTTP server on
// 127.0.0.1 that accepts POST /api/v2/tickets (multipart form), keeps each ticket's fields and
// files, and answers 201 {"id":n}. Point FreshdeskClient.baseUrl at getBaseUrl().
package freshdesk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreshdeskServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public static class Ticket {
        public final String authorization;
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** File name to content. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Ticket(String authorization) {
            this.authorization = authorization;
        }
    }

    public final List<Ticket> tickets = new ArrayList<>();
    private HttpServer server;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/tickets", this::handle);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int code;
        String answer;
        // Unlike Freshdesk, which also takes ticket bodies as application/json, this stub accepts
        // only multipart posts and answers 400 to anything else.
        if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            code = 400;
            answer = "{\"description\":\"Validation failed\"}";
        } else {
            // The Authorization header is stored as sent and never checked, so a missing or wrong
            // key still gets a ticket, where Freshdesk answers 401.
            Ticket ticket = new Ticket(exchange.getRequestHeaders().getFirst("Authorization"));
            parse(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), ticket);
            synchronized (tickets) {
                tickets.add(ticket);
                code = 201;
                // Ids are just the count of stored tickets (1, 2, ...), and the reply holds only
                // the id, not the whole created ticket Freshdesk returns.
                answer = "{\"id\":" + tickets.size() + "}";
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Splits the body at each "--boundary" line; every part is headers, a blank line, content.
     */
    private static void parse(byte[] body, String boundary, Ticket ticket) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    ticket.files.put(filename.group(1), content);
                } else if (name.find()) {
                    ticket.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
