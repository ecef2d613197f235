// Stand-in for the licence (unlock) server: answers every request on 127.0.0.1 with a refusal.
// Usage: java UnlockServer [port]; the game reaches it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class UnlockServer implements HttpHandler {

    public static HttpServer start(int port) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", new UnlockServer());
        s.start();
        return s;
    }

    public void handle(HttpExchange ex) throws java.io.IOException {
        System.out.println("UnlockServer: " + ex.getRequestURI());
        byte[] b = "REFUSED".getBytes();
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }
}
