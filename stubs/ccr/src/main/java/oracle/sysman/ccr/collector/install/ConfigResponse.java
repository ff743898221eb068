/*
 * Stand-in for the registration client library's ConfigResponse: reads the settings that say
 * where the registration server is, and writes the response file of a registration.
 *
 * Settings (system properties): ccr.url, the server's base URL (default http://127.0.0.1:8090/);
 * ccr.timeout, the connect and read timeout of each request in seconds (default 30).
 */
package oracle.sysman.ccr.collector.install;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigResponse {

    static String serverURL;
    static int timeoutMillis;

    public static void init() {
        serverURL = System.getProperty("ccr.url", "http://127.0.0.1:8090/");
        if (!serverURL.endsWith("/")) {
            serverURL += "/";
        }
        timeoutMillis = Integer.getInteger("ccr.timeout", 30).intValue() * 1000;
    }

    /** Writes the response file as properties: principal, server and proxy; no password. */
    public static void createResponseFile(final String file, final NetworkConfiguration nc,
                                          final OCMRegistrationPrincipal principal) throws IOException {
        Properties response = new Properties();
        principal.store(response);
        response.setProperty("server.url", serverURL);
        nc.store(response);
        OutputStream out = new FileOutputStream(file);
        try {
            response.store(out, "registration response");
        } finally {
            out.close();
        }
    }
}
