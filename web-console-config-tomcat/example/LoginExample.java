import java.io.BufferedReader;
import java.io.Console;
import java.io.InputStreamReader;
import java.security.Principal;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginContext;

/**
 * Logs in through JAAS with the entry named on the command line (default ManagerLogin), asking
 * for the name and password (on the terminal without echo, or as two lines of standard input),
 * then prints the subject's principals and logs out.
 */
public class LoginExample {
    public static void main(String[] args) throws Exception {
        final Console con = System.console();
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        CallbackHandler handler = (Callback[] cbs) -> {
            NameCallback name = (NameCallback) cbs[0];
            PasswordCallback pw = (PasswordCallback) cbs[1];
            if (con != null) {
                name.setName(con.readLine("%s: ", name.getPrompt()));
                pw.setPassword(con.readPassword("%s: ", pw.getPrompt()));
            } else {
                name.setName(in.readLine());
                String p = in.readLine();
                pw.setPassword(p == null ? null : p.toCharArray());
            }
        };
        LoginContext lc = new LoginContext(args.length > 0 ? args[0] : "ManagerLogin", handler);
        lc.login();
        for (Principal p : lc.getSubject().getPrincipals()) {
            System.out.println(p.getClass().getSimpleName() + ": " + p.getName());
        }
        lc.logout();
        System.out.println("logged out; principals left: " + lc.getSubject().getPrincipals().size());
    }
}
