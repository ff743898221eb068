/*
 * Stand-in for the registration client library's NetworkConfiguration: the proxy settings (copied,
 * since the caller clears its properties) and the connection test against the registration server.
 */
package oracle.sysman.ccr.collector.install;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import oracle.sysman.ccr.netmgr.EndPoint;

public class NetworkConfiguration {

    private final String proxyHost;
    private final String proxyPort;
    private final String proxyUser;
    private final String proxyPassword;

    public NetworkConfiguration(final Properties props) {
        proxyHost = props.getProperty("http.proxyHost");
        proxyPort = props.getProperty("http.proxyPort");
        proxyUser = props.getProperty("http.proxyUser");
        proxyPassword = props.getProperty("http.proxyPassword");
    }

    /**
     * Asks the server at the ccr.url setting for its ping page.
     *
     * @return the server reached
     * @throws ConnectionException if the server answers with an error
     * @throws IOException if it cannot be reached (UnknownHostException, ConnectException, a timeout)
     */
    public EndPoint testExtendedConnection() throws IOException {
        Proxy proxy = Proxy.NO_PROXY;
        if (proxyHost != null) {
            int port = 80;
            if (proxyPort != null) {
                try {
                    port = Integer.parseInt(proxyPort.trim());
                } catch (NumberFormatException ex) {
                    throw new IOException("Invalid proxy port: " + proxyPort);
                }
            }
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, port));
        }
        String auth = null;
        if (proxyUser != null) {
            String cred = proxyUser + ":" + (proxyPassword == null ? "" : proxyPassword);
            auth = "Basic " + Base64.getEncoder().encodeToString(cred.getBytes(StandardCharsets.UTF_8));
        }
        EndPoint ep = new EndPoint(new URL(ConfigResponse.serverURL), proxy, auth,
                ConfigResponse.timeoutMillis);
        HttpURLConnection c = ep.open("ping");
        try {
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                throw new ConnectionException("Connection test failed: HTTP " + code + " " + c.getResponseMessage());
            }
        } finally {
            c.disconnect();
        }
        return ep;
    }

    void store(final Properties response) {
        if (proxyHost != null) {
            response.setProperty("proxy.host", proxyHost);
        }
        if (proxyPort != null) {
            response.setProperty("proxy.port", proxyPort);
        }
        if (proxyUser != null) {
            response.setProperty("proxy.user", proxyUser);
        }
    }
}
