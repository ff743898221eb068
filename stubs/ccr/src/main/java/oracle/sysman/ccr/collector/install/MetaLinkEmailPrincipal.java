/*
 * Stand-in for the registration client library's MetaLinkEmailPrincipal: a user signed in at the
 * registration server, with the token it gave.
 */
package oracle.sysman.ccr.collector.install;

import java.util.Properties;

public class MetaLinkEmailPrincipal extends OCMRegistrationPrincipal {

    /** A copy: the caller zeroes its array after this is made. Never written to the response file. */
    private final byte[] password;
    private final String token;

    public MetaLinkEmailPrincipal(final String email, final byte[] password, final String token) {
        super(email);
        this.password = password.clone();
        this.token = token;
    }

    /** A plain name@domain.tld check. */
    public static boolean validAddress(final String address) {
        return address != null && address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");
    }

    @Override
    void store(final Properties response) {
        super.store(response);
        response.setProperty("registration.type", "authenticated");
        response.setProperty("registration.token", token);
    }
}
