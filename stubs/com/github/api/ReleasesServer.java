// Stand-in for GitHub's releases API on loopback: .../releases/latest answers the last of the tags it is given.
package com.github.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public final class ReleasesServer {
    public static HttpServer start(int port, List<String> tags) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = !tags.isEmpty() && exchange.getRequestURI().getPath().endsWith("/releases/latest");
            // Only tag_name is sent, whereas GitHub's latest-release response carries the whole
            // release object.
            byte[] body = (found ? "{\"tag_name\":\"" + tags.get(tags.size() - 1) + "\"}" : "{}").getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String latestReleaseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/repos/peldavex/peldavex/releases/latest";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(latestReleaseUrl(start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length))));
    }
}
