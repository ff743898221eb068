/*
 * A Principal carrying a single role name, possibly null, that equals another of this class
 * exactly when the names match, two null names counting as equal.
 */
package com.sun.web.console.config.tomcat;

import java.io.Serializable;
import java.security.Principal;

public class ManagerRolePrincipal implements Principal, Serializable {
    
    private String rolename;
    
    
    public ManagerRolePrincipal() {
        this.rolename = null;
    }
    
    public ManagerRolePrincipal(String rolename) {
        this.rolename = rolename;
    }
    
    
    // Interface implementation
    
    public String getName() {
        return this.rolename;
    }
    
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ManagerRolePrincipal that = null;
        try {
            // Any other type makes the cast throw, which is caught and reported as not equal.
            that = (ManagerRolePrincipal)o;
        } catch(Exception e) {
            return false;
        }
        boolean respond = false;
        // Equal names always give equal hashes, so this check only shortcuts plain mismatches; the
        // names themselves decide.
        int hash1 = that.hashCode();
        int hash2 = this.hashCode();
        if (hash2 == hash1) {
            String name1 = that.getName();
            if ((this.rolename == null) && (name1 == null)) {
                respond = true;
            }else if((this.rolename == null) || (name1 == null)) {
            }else{
                respond = this.rolename.equals(name1);
            }
        }
        return respond;
    }
    
    public String toString() {
        String value = this.rolename;
        if (value == null) {
            value = "(null)";
        }
        return value;
    }
    
    /**
     * A null name hashes to 0, otherwise to the name's own hash, which keeps hashCode consistent
     * with equals.
     */
    public int hashCode() {
        int result = 0;
        if (this.rolename != null) {
            result += this.rolename.hashCode();
        }
        return result;
    }
    
}
