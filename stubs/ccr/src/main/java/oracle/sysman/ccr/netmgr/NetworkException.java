/*
 * Stand-in for the registration client library's NetworkException: a sign-in with the
 * registration server failed.
 */
package oracle.sysman.ccr.netmgr;

public class NetworkException extends Exception {

    public NetworkException(final String message) {
        super(message);
    }
}
