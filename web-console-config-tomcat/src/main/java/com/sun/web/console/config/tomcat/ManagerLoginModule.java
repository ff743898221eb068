/*
 * Authenticates a user name and password against a colon-separated password file and, on success,
 * gives the JAAS subject a user principal plus a role principal named manager. initialize must run
 * first, since it takes the file path from the passfile option; login gathers the name and
 * password through the callback handler and checks the password against the account's stored entry
 * through ConsoleConfigModule51. The succeeded flag carries the outcome from login to commit, and
 * commitSucceeded tells abort whether logout must remove the principals again.
 */
package com.sun.web.console.config.tomcat;

import com.sun.web.console.config.ConsoleConfigModule51;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class ManagerLoginModule implements LoginModule {

    ////////////////////////////////////////////////////////////////////////////
    // Constants ///////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    private static final String MANAGER_ROLE = "manager";
    /**
     * Key looked up in the options map; its value is the password file path, and without it login
     * throws before prompting.
     */
    private static final String PASS_FILE = "passfile";




    ////////////////////////////////////////////////////////////////////////////
    // Private variables ///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    private Subject subject;
    private CallbackHandler cbh;
    private Map state;
    private Map options;

    /**
     * Set by login only when the password matches; commit adds principals only while it is true.
     */
    private boolean succeeded;
    private boolean commitSucceeded;

    private String user;
    private String pswd;
    private String path;




    ////////////////////////////////////////////////////////////////////////////
    // Interfaces implementation ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    public void initialize(Subject subject, CallbackHandler cbh,
            Map state, Map options) {
        this.subject = subject;
        this.cbh = cbh;
        this.state = state;
        this.options = options;

        this.user = null;
        this.pswd = null;
        this.path = null;

        if (this.options != null) {
            this.path = (String)this.options.get(PASS_FILE);
        }

        this.succeeded = false;
        this.commitSucceeded = false;
    }

    public boolean login() throws LoginException {
        // Check options
        if (this.path == null) {
            throw new LoginException("Initialization options missing");
        }
        
        // Set up the callbacks
        Callback[] callbacks =  new Callback[2];
        NameCallback nameCallback = null;
        PasswordCallback passwordCallback = null;
        try {
            // Create the callback objects
            nameCallback = new NameCallback("User", "User");
            passwordCallback = new PasswordCallback("Password", false);
            
            // Register with the handler
            callbacks[0] = nameCallback;
            callbacks[1] = passwordCallback;
            // If the handler is null or throws, the exception is caught below and rethrown as a
            // LoginException that keeps it as cause.
            this.cbh.handle(callbacks);
        } catch(Exception e) {
            // This can be an IOException or UnsupportedCallbackException
            String msg = "Callback error: " + e.getMessage();
            LoginException le = new LoginException(msg);
            le.initCause(e);
            throw le;
        }
        this.user = nameCallback.getName();
        char[] response = passwordCallback.getPassword();
        // An empty password array leaves pswd null, so an empty password is rejected by the next
        // check just like a missing one.
        if ((response != null) && (response.length > 0)) {
            this.pswd = new String(response);
        }
        if ((this.user == null) || (this.pswd == null)) {
            throw new LoginException("No login data returned from callback handler");
        }

        // Check key in
        String fail_message = "Authentication failed";
        String key = null;
        // Null when the file has no line for this user; then, as for entries of two characters or
        // fewer, no comparison runs and login fails with the default message.
        String passfile_hash = readPassfileEntry(this.path, this.user);
        if ((passfile_hash != null) && (passfile_hash.length() > 2)) {
            try {
                // The password is accepted only when get51Format, given the stored entry and the
                // typed password, returns exactly the stored entry; if it throws, succeeded is not
                // set and the error text becomes the failure message.
                key = (new ConsoleConfigModule51()).get51Format(passfile_hash, this.pswd);
                this.succeeded = passfile_hash.equals(key);
            } catch(Exception e) {
                fail_message = "Error generating hash: " + e.getMessage();
            }
        }
        if (this.succeeded == false) {
            throw new LoginException(fail_message);
        }
        this.succeeded = true;
        return this.succeeded;
    }

    public boolean commit() throws LoginException {
        // A failed login or a null subject adds no principals, yet the return value still reports
        // whether login succeeded.
        if ((this.succeeded == false) || (this.subject == null)) {
        }else{
            // Prepare the principals objects for the subject
            ManagerUserPrincipal userPrincipal = new ManagerUserPrincipal(this.user);
            ManagerRolePrincipal rolePrincipal = new ManagerRolePrincipal(MANAGER_ROLE);
            
            // Add them and commit
            Set principals = this.subject.getPrincipals();
            principals.add(userPrincipal);
            principals.add(rolePrincipal);
            this.commitSucceeded = true;
        }
        return this.succeeded;
    }

    public boolean abort() throws LoginException {
        // Logout if needed
        if (this.commitSucceeded == true) {
            logout();
        }
        
        // Clear fields
        this.succeeded = false;
        this.commitSucceeded = false;
        return true;
    }

    public boolean logout() throws LoginException {
        if (this.subject != null) {
            // Clear the principals set
            Set principals = this.subject.getPrincipals();
            // Removing entries found in a copied array, not while iterating the live set, keeps
            // the iteration undisturbed.
            Object[] prins = principals.toArray();
            for (int i = 0; i < prins.length; i++) {
                // The type test removes every manager user and role principal in the subject,
                // including ones another module instance added.
                if (prins[i] instanceof ManagerUserPrincipal) {
                    this.subject.getPrincipals().remove(prins[i]);
                }
                if (prins[i] instanceof ManagerRolePrincipal) {
                    this.subject.getPrincipals().remove(prins[i]);
                }
            }
        }
        return true;
    }
    
    
    
    
    ////////////////////////////////////////////////////////////////////////////
    // Private methods /////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    private String readPassfileEntry(String path, String account)
            throws LoginException {
        // Returns the second colon-separated field of the first non-comment line whose first field
        // equals the account, or null when none matches.
        String result = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        File file = null;
        
        file = new File(path);
        try {
            // Open a file input stream on the file
            fis = new FileInputStream(file.getCanonicalPath());
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) continue;
                if (line.startsWith("#") == false) {
                    // Only the whole line is trimmed, so "ops : x" has first field "ops " and
                    // never matches "ops"; "ops:xyz:more" yields "xyz", while "ops:" splits into
                    // one part, because trailing empty strings are dropped, and is skipped.
                    String[] parts = line.split(":");
                    if ((parts.length >= 2) && (account.equals(parts[0]))) {
                        result = parts[1];
                        break;
                    }
                }
            }
        }catch(Exception e) {
            // A missing or unreadable file, or any other error here, becomes a LoginException
            // carrying only the message text, not the cause.
            throw new LoginException("Error reading passfile: "+e.getMessage());
        } finally {
            // Close errors are ignored; the result, or the read error, is already in hand.
            if (br != null) {
                // Each stream is closed on its own so that whichever were opened before a failure
                // still get closed.
                try {
                    br.close();
                } catch(Exception ex) {}
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch(Exception ex) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch(Exception ex) {}
            }
        }
        
        return result;
    }
    
}
