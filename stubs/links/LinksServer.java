// Stand-in for the app's links server, which can't be had: serves {"message":[{"id":"1","link":"..."},...]}
// over HTTP, built from a text file of links, one a line.
// Run: java stubs/links/LinksServer.java 8080 links.txt
package links;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class LinksServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            List<String> lines = Files.readAllLines(file);
            StringBuilder json = new StringBuilder("{\"message\":[");
            int id = 0;
            for (String line : lines) {
                if (line.isBlank()) continue;
                String link = line.trim().replace("\\", "\\\\").replace("\"", "\\\"");
                json.append(id == 0 ? "" : ",").append("{\"id\":\"").append(++id).append("\",\"link\":\"").append(link).append("\"}");
            }
            byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
