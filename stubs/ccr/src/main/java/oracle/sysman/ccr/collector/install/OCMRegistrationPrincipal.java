/*
 * Stand-in for the registration client library's OCMRegistrationPrincipal: who a system is
 * registered as, written to the response file.
 */
package oracle.sysman.ccr.collector.install;

import java.util.Properties;

public abstract class OCMRegistrationPrincipal {

    private final String email;

    protected OCMRegistrationPrincipal(final String email) {
        this.email = email;
    }

    /** Adds this principal's entries to the response file. */
    void store(final Properties response) {
        response.setProperty("registration.email", email);
    }
}
