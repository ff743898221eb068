/*
 * A Principal carrying a single user name, possibly null; two instances are equal exactly when
 * their names match, and two null names count as equal.
 */
package com.sun.web.console.config.tomcat;

import java.io.Serializable;
import java.security.Principal;

public class ManagerUserPrincipal implements Principal, Serializable {
    
    private String username;
    
    
    public ManagerUserPrincipal() {
        this.username = null;
    }
    
    public ManagerUserPrincipal(String username) {
        this.username = username;
    }
    
    
    // Interface implementation
    
    public String getName() {
        return this.username;
    }
    
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ManagerUserPrincipal that = null;
        try {
            // Objects of other classes fail this cast; the exception is caught and the answer is
            // false.
            that = (ManagerUserPrincipal)o;
        } catch(Exception e) {
            return false;
        }
        boolean respond = false;
        // Matching names always produce matching hashes, so unequal hashes rule a pair out early
        // and the names settle the rest.
        int hash1 = that.hashCode();
        int hash2 = this.hashCode();
        if (hash2 == hash1) {
            String name1 = that.getName();
            if ((this.username == null) && (name1 == null)) {
                respond = true;
            }else if((this.username == null) || (name1 == null)) {
            }else{
                respond = this.username.equals(name1);
            }
        }
        return respond;
    }
    
    public String toString() {
        String value = this.username;
        if (value == null) {
            value = "(null)";
        }
        return value;
    }
    
    /**
     * Returns 0 for a null name, else the name's own hash, so instances that are equal hash alike.
     */
    public int hashCode() {
        int result = 0;
        if (this.username != null) {
            result += this.username.hashCode();
        }
        return result;
    }
    
}
