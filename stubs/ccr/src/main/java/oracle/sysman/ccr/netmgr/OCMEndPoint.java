/*
 * Stand-in for the registration client library's OCMEndPoint: signs a user in at the registration
 * server (GET auth with Basic credentials) and returns the token the server gives.
 */
package oracle.sysman.ccr.netmgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class OCMEndPoint {

    private final EndPoint endPoint;

    public OCMEndPoint(final EndPoint endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * @return the server's token for the user
     * @throws NetworkException if the server refuses the user or cannot be reached
     */
    public String authenticateUser(final String user, final byte[] password) throws NetworkException {
        ByteArrayOutputStream cred = new ByteArrayOutputStream();
        byte[] u = (user + ":").getBytes(StandardCharsets.UTF_8);
        cred.write(u, 0, u.length);
        cred.write(password, 0, password.length);
        String header = "Basic " + Base64.getEncoder().encodeToString(cred.toByteArray());
        HttpURLConnection c = null;
        try {
            c = endPoint.open("auth");
            c.setRequestProperty("Authorization", header);
            int code = c.getResponseCode();
            InputStream in = code / 100 == 2 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : read(in).trim();
            if (code / 100 != 2) {
                throw new NetworkException(body.length() != 0 ? body : "HTTP " + code + " " + c.getResponseMessage());
            }
            if (body.length() == 0) {
                throw new NetworkException("No token returned");
            }
            return body;
        } catch (IOException ex) {
            throw new NetworkException(ex.toString());
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static String read(final InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1;) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
