// Stand-in for the machines that receive the kitchen's reports: the informer screen (POST /informer) and the
// cash register (POST /callback, or a socket message). Prints what arrives; for runs by hand only.
// Run: java stubs/peer/Peer.java <port> [http|socket]
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;

public class Peer {
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/peer/Peer.java <port> [http|socket]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        String mode = args.length > 1 ? args[1] : "http";
        if (mode.equals("socket")) socket(port);
        else if (mode.equals("http")) http(port);
        else throw new IllegalArgumentException("mode must be http or socket: " + mode);
    }

    private static void http(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            System.out.println(LocalTime.now() + " " + exchange.getRemoteAddress() + " " + exchange.getRequestMethod()
                    + " " + exchange.getRequestURI() + "\n  Authorization: "
                    + exchange.getRequestHeaders().getFirst("Authorization") + "\n  " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("HTTP peer listening on port " + port);
    }

    private static void socket(int port) throws IOException {
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Socket peer listening on port " + port);
            while (true) {
                try (Socket client = server.accept()) {
                    client.setSoTimeout(10_000);
                    System.out.println(LocalTime.now() + " " + client.getRemoteSocketAddress() + "\n  "
                            + read(client.getInputStream()));
                } catch (IOException e) {
                    System.out.println("  failed: " + e);
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
