// Stand-in for the outside web pages the app reads (forecast service, bank rate page, surf forecast),
// which cannot be reached here. An HTTP proxy on this machine: while it runs, the JVM's http.proxyHost
// and http.proxyPort point HttpURLConnection at it, and it answers each address with the page it was
// given for that address, 404 otherwise.
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PageServer implements HttpHandler {
    private final Map<String, String> mPages = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    public PageServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this);
        mServer.start();
        System.setProperty("http.proxyHost", mServer.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    public void putPage(String address, String page) {
        mPages.put(address, page);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = mPages.get(exchange.getRequestURI().toString());
        byte[] body = (page == null ? "Not Found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
