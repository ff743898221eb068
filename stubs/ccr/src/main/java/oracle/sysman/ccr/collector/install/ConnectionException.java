/*
 * Stand-in for the registration client library's ConnectionException: the registration server
 * was reached but refused the connection test. Retried by the caller.
 */
package oracle.sysman.ccr.collector.install;

import java.io.IOException;

public class ConnectionException extends IOException {

    public ConnectionException(final String message) {
        super(message);
    }
}
