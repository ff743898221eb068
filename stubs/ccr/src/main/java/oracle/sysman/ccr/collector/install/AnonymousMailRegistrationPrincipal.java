/*
 * Stand-in for the registration client library's AnonymousMailRegistrationPrincipal: a
 * registration under an e-mail address that was not signed in.
 */
package oracle.sysman.ccr.collector.install;

import java.util.Properties;

public class AnonymousMailRegistrationPrincipal extends OCMRegistrationPrincipal {

    public AnonymousMailRegistrationPrincipal(final String email) {
        super(email);
    }

    @Override
    void store(final Properties response) {
        super.store(response);
        response.setProperty("registration.type", "anonymous");
    }
}
