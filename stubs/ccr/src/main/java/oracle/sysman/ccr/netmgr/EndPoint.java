/*
 * Stand-in for the registration client library's EndPoint: a registration server that answered
 * the connection test, and how it is reached (proxy, proxy sign-in, timeouts).
 */
package oracle.sysman.ccr.netmgr;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class EndPoint {

    private final URL base;
    private final Proxy proxy;
    private final String proxyAuthorization;
    private final int timeoutMillis;

    public EndPoint(final URL base, final Proxy proxy, final String proxyAuthorization,
                    final int timeoutMillis) {
        this.base = base;
        this.proxy = proxy;
        this.proxyAuthorization = proxyAuthorization;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Opens a connection to a path below the server URL. Connect and read timeouts are always set,
     * since nothing else can end a blocked attempt.
     */
    public HttpURLConnection open(final String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base, path).openConnection(proxy);
        c.setConnectTimeout(timeoutMillis);
        c.setReadTimeout(timeoutMillis);
        if (proxyAuthorization != null) {
            c.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        }
        return c;
    }
}
