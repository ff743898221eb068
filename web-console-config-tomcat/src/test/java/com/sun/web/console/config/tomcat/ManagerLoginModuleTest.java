/*
 * Drives both login modules through LoginContext, as an application would, using a JAAS
 * configuration and password file written once per class into a temporary folder. context feeds a
 * fixed name and password through a callback handler, and failure turns a refused login into its
 * message. The tests check the principals a login adds and logout removes, and the exact message
 * of each refusal.
 */
package com.sun.web.console.config.tomcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.URIParameter;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Both login modules through LoginContext with a JAAS configuration file. */
public class ManagerLoginModuleTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Configuration config;

    private static final String[] MODULES = {"ManagerLoginModule", "WinManagerLoginModule"};

    @BeforeClass
    public static void writeFiles() throws Exception {
        File passfile = tmp.newFile("passfile");
        // Each line covers one parsing case: a commented-out entry, a blank line, an entry padded
        // with spaces, a repeated admin line whose text says it is not read, a DES entry, a prefix
        // with nothing after it, and a two-character value.
        Files.write(passfile.toPath(), ("# admin:$1$zzzzzzzz$wronghashwronghash\n\n"
                + "  admin:$1$abcdefgh$cHJi5PXp/ki/ktXzqlk6I1  \n"
                + "admin:$1$abcdefgh$secondlineisnotread\n"
                + "des:abJnggxhB/yWI\n"
                + "bad:$1$\n"
                + "short:ab\n").getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (String m : MODULES) {
            // Each module gets an entry with the passfile option and one suffixed NoFile with no
            // options, e.g. ManagerLoginModuleNoFile, which the refusals test expects to fail with
            // the missing-options message.
            sb.append(m).append(" { com.sun.web.console.config.tomcat.").append(m)
              .append(" required passfile=\"").append(passfile.getPath()).append("\"; };\n")
              .append(m).append("NoFile { com.sun.web.console.config.tomcat.").append(m)
              .append(" required; };\n");
        }
        File jaas = tmp.newFile("jaas.config");
        Files.write(jaas.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        // JavaLoginConfig is the JDK's configuration-file type; handing config to each
        // LoginContext means the system-wide JAAS configuration is not consulted.
        config = Configuration.getInstance("JavaLoginConfig", new URIParameter(jaas.toURI()));
    }

    private static LoginContext context(String entry, Subject s, final String user,
            final String pw) throws LoginException {
        // The handler assumes the module asks for the name first and the password second; an empty
        // pw gives an empty char array, and a null pw gives no password.
        CallbackHandler h = new CallbackHandler() {
            public void handle(Callback[] cbs) {
                ((NameCallback) cbs[0]).setName(user);
                ((PasswordCallback) cbs[1]).setPassword(pw == null ? null : pw.toCharArray());
            }
        };
        return new LoginContext(entry, s, h, config);
    }

    private static String failure(String entry, String user, String pw) {
        try {
            context(entry, new Subject(), user, pw).login();
            // fail throws an AssertionError, which this catch does not take, so a login that
            // succeeds ends the test instead of returning.
            fail(entry + " let " + user + "/" + pw + " in");
        } catch (LoginException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void rightPasswordGivesUserAndManagerRoleUntilLogout() throws Exception {
        for (String m : MODULES) {
            Subject s = new Subject();
            LoginContext lc = context(m, s, "admin", "secret");
            lc.login();
            Set<Object> expected = new HashSet<Object>();
            expected.add(new ManagerUserPrincipal("admin"));
            expected.add(new ManagerRolePrincipal("manager"));
            assertEquals(m, expected, new HashSet<Object>(s.getPrincipals()));
            lc.logout();
            assertTrue(m, s.getPrincipals().isEmpty());
            // a DES entry: the salt is the stored value's first two characters
            context(m, new Subject(), "des", "password").login();
        }
    }

    @Test
    public void refusals() {
        for (String m : MODULES) {
            assertEquals("Authentication failed", failure(m, "admin", "wrong"));
            assertEquals("Authentication failed", failure(m, "nobody", "secret"));
            assertEquals("Authentication failed", failure(m, "short", "ab"));
            assertEquals("No login data returned from callback handler", failure(m, "admin", ""));
            assertTrue(failure(m, "bad", "secret").startsWith("Error generating hash: "));
            assertEquals("Initialization options missing", failure(m + "NoFile", "admin", "secret"));
        }
    }
}
