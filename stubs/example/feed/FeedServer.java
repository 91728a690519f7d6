// Stand-in for the feed sites https://feed.example/ and https://sports-feed.example/ (outside servers
// that can't be had here): a small HTTP server on 127.0.0.1 that serves the files of a folder, and a
// handler for https URLs that sends those two hosts to it, so that the app's URLs stay as written.
// The system property feed.server holds the server's address; https URLs of other hosts are refused.
package example.feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public final class FeedServer {
    public static final List<String> HOSTS = Arrays.asList("feed.example", "sports-feed.example");
    private static final String ADDRESS = "feed.server";

    /**
     * Serves the folder's files at both hosts' paths (https://feed.example/a/b.html is folder/a/b.html)
     * until the returned server is stopped.
     */
    public static HttpServer serve(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        if (System.getProperty(ADDRESS) == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new FeedHandler() : null);
        }
        System.setProperty(ADDRESS, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private static final class FeedHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!HOSTS.contains(url.getHost())) {
                throw new IOException("Only the feed sites are served here: " + url);
            }
            return new URL(System.getProperty(ADDRESS) + url.getFile()).openConnection();
        }
    }
}
