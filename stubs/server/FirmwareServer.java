/*
 * Stand-in for the firmware update server, which is outside the program: a small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) that serves GET /firmware/<name> from a local folder,
 * e.g. the version file eRB_HexVer.txt and the firmware pack BMS_HEX.zip. Runs and tests point
 * FirmwareUpdater at it with the system property firmware.server=http://127.0.0.1:<port>.
 * Start: java stubs/server/FirmwareServer.java <folder> [port]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FirmwareServer {

    public final HttpServer http;

    private FirmwareServer(HttpServer http) {
        this.http = http;
    }

    /** Serves the files of folder under /firmware/ on 127.0.0.1:port (0 picks a free port). */
    public static FirmwareServer start(final File folder, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/firmware/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/firmware/".length());
            File file = new File(folder, name);
            boolean found = !name.contains("/") && !name.contains("..") && file.isFile()
                    && "GET".equals(exchange.getRequestMethod());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return new FirmwareServer(http);
    }

    /** The value for the system property firmware.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FirmwareServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("firmware.server=" + server.baseUrl());
    }
}
