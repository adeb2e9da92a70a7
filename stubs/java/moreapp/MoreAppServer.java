package moreapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

/** Stand-in for the more-app server (see README). Arguments: port, data file. */
public class MoreAppServer {

    public static HttpServer start(int port, File data) throws IOException {
        final Properties moreApps = new Properties();
        try (InputStream in = new FileInputStream(data)) {
            moreApps.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/moreapp", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                String moreapp = query != null && query.startsWith("id=") ? moreApps.getProperty(query.substring(3)) : null;
                byte[] body = (moreapp == null ? "{}" : "{\"moreapp\": \"" + moreapp + "\"}").getBytes("UTF-8");
                exchange.sendResponseHeaders(moreapp == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
