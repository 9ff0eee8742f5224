// Stand-in for the app maker's ad settings server (POST /apis/fb_ids.php), which cannot be had
// here. It serves the JSON array in fb_ids.json as it is, on a loopback port, with the JDK alone:
//   java stubs/adconfig/AdConfigServer.java PORT [FILE]
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdConfigServer {

    /** Starts serving file on 127.0.0.1:port; the file is read again for every request. */
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apis/fb_ids.php", exchange -> {
            byte[] body = Files.readAllBytes(file);
            int status = exchange.getRequestMethod().equals("POST") ? 200 : 405;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/adconfig/fb_ids.json");
        HttpServer server = start(Integer.parseInt(args[0]), file);
        System.out.println("Ad settings server on http://127.0.0.1:" + server.getAddress().getPort() + "/apis/fb_ids.php");
    }
}
