/*
 * Stand-in for the remote registration server (a sign-in service) that ocm-reg's CLI contacts.
 * Listens on 127.0.0.1 on a port chosen at start, which it prints. GET /ping answers the
 * connection test; GET /auth checks Basic credentials against the accounts given at start and
 * answers a new token (200) or "Invalid username or password" (401).
 *
 * Usage: RegistrationServer [<user>:<password>]...
 */
package ccrserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RegistrationServer {

    public static void main(final String[] args) throws IOException {
        Map<String, String> accounts = new HashMap<String, String>();
        for (String a : args) {
            int i = a.indexOf(':');
            if (i <= 0) {
                System.err.println("Usage: RegistrationServer [<user>:<password>]...");
                System.exit(2);
            }
            accounts.put(a.substring(0, i), a.substring(i + 1));
        }
        HttpServer server = start(accounts);
        System.out.println("Registration server listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    /** Starts the server on a free loopback port; stop it with stop(0). */
    public static HttpServer start(final Map<String, String> accounts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ping", ex -> reply(ex, 200, "OK"));
        server.createContext("/auth", ex -> {
            String user = null;
            String header = ex.getRequestHeaders().getFirst("Authorization");
            if (header != null && header.startsWith("Basic ")) {
                try {
                    String cred = new String(Base64.getDecoder().decode(header.substring(6).trim()),
                            StandardCharsets.UTF_8);
                    int i = cred.indexOf(':');
                    if (i >= 0 && cred.substring(i + 1).equals(accounts.get(cred.substring(0, i)))) {
                        user = cred.substring(0, i);
                    }
                } catch (IllegalArgumentException bad) {
                    // not Base64: refused below
                }
            }
            System.out.println("sign-in " + (user != null ? "accepted: " + user : "refused"));
            if (user != null) {
                reply(ex, 200, UUID.randomUUID().toString());
            } else {
                reply(ex, 401, "Invalid username or password");
            }
        });
        server.start();
        return server;
    }

    private static void reply(final HttpExchange ex, final int code, final String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }
}
