/*
 * Stand-in for the app-list server that the start screen asks (StartActivity.fetchAppList): an
 * HTTP server on loopback. At any path it answers {"status":"1","data":[...]} with its catalogue,
 * or {"status":"0"} when the catalogue is empty, and 401 to a request without Basic
 * authorization. Under /icons/<rrggbb>.png it serves a plain icon of that colour.
 * Run by itself: java -cp target/classes applistserver.AppListServer [port]
 */
package applistserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class AppListServer {

    public static final int DEFAULT_PORT = 18089;

    private final HttpServer server;
    private final String catalogue;
    public volatile int requests;

    /**
     * Serves the given catalogue, a JSON array of {name, icon_link, package} entries.
     */
    public AppListServer(int port, String catalogue) throws IOException {
        this.catalogue = catalogue.trim();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Serves the catalogue.json beside this class.
     */
    public AppListServer(int port) throws IOException {
        this(port, readCatalogue());
    }

    private static String readCatalogue() throws IOException {
        try (InputStream in = AppListServer.class.getResourceAsStream("catalogue.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public AppListServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests++;
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icons/") && path.endsWith(".png")) {
            Color color = Color.decode("#" + path.substring(7, path.length() - 4));
            BufferedImage icon = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = icon.getGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            send(exchange, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = catalogue.replaceAll("\\s", "").equals("[]")
                ? "{\"status\":\"0\"}"
                : "{\"status\":\"1\",\"data\":" + catalogue + "}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new AppListServer(port).start();
        System.out.println("app-list stand-in on http://localhost:" + port + "/");
    }
}
