/*
 * Stand-in for the agent container's SASL callback handler (host program, not here). The SASL
 * PLAIN server gives it the client's NameCallback and PasswordCallback (both filled in) and an
 * AuthorizeCallback, which it authorizes when the mechanism named by the authentication id
 * accepts the password against the user table: the properties file security/users of the
 * container's etc directory ("<name>=<password>", "<user>.roles=<role>,...").
 * Each handler starts a fresh per-thread CallbackInfo.
 */
package com.sun.cacao.agent.auth;

import com.sun.cacao.container.impl.ContainerPrivate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.sasl.AuthorizeCallback;

public class CacaoCallbackHandler implements CallbackHandler {
    private static final Map mechanisms = new HashMap();
    private static final ThreadLocal<CallbackInfo> callbackInfo = new ThreadLocal<CallbackInfo>();

    static {
        mechanisms.put(AssertMechanism.NAME, new AssertMechanism());
        mechanisms.put(UserMechanism.NAME, new UserMechanism());
        mechanisms.put(RoleMechanism.NAME, new RoleMechanism());
    }

    public CacaoCallbackHandler() {
        callbackInfo.set(new CallbackInfo());
    }

    public static Map getMechanisms() {
        return mechanisms;
    }

    public static CallbackInfo getThreadLocalCallbackInfo() {
        CallbackInfo info = callbackInfo.get();
        if (info == null) {
            info = new CallbackInfo();
            callbackInfo.set(info);
        }
        return info;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        String id = null;
        String password = null;
        AuthorizeCallback authorize = null;
        for (Callback cb : callbacks) {
            if (cb instanceof NameCallback) {
                id = ((NameCallback) cb).getName();
            } else if (cb instanceof PasswordCallback) {
                char[] pw = ((PasswordCallback) cb).getPassword();
                password = pw == null ? null : new String(pw);
            } else if (cb instanceof AuthorizeCallback) {
                authorize = (AuthorizeCallback) cb;
            } else {
                throw new UnsupportedCallbackException(cb);
            }
        }
        if (authorize == null || id == null || password == null) {
            throw new UnsupportedCallbackException(null, "name, password and authorization are needed");
        }
        String[] words = id.split(Mechanism.SEPARATOR, -1);
        Mechanism mech = (Mechanism) mechanisms.get(words[0]);
        String[] names = new String[words.length - 1];
        System.arraycopy(words, 1, names, 0, names.length);
        boolean ok = mech != null && id.equals(authorize.getAuthorizationID())
                && mech.check(names, password, loadUsers());
        getThreadLocalCallbackInfo().setIdentityAsserted(ok && mech.isIdentityAsserted());
        authorize.setAuthorized(ok);
    }

    private static Properties loadUsers() throws IOException {
        Properties users = new Properties();
        InputStream in = new FileInputStream(
                new File(ContainerPrivate.getProperty("com.sun.cacao.etc.dir"), "security/users"));
        try {
            users.load(in);
        } finally {
            in.close();
        }
        return users;
    }
}
