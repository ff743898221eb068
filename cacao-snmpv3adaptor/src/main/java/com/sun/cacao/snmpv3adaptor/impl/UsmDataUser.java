/*
 * Holds one USM user entry as read from a configuration row: engine id string, name, security
 * name, authentication and privacy protocols and passwords, storage type and template flag. The
 * row consumer fills it through the setters token by token, and the user manager reads it back
 * through the getters to add the user to the USM database. reset puts every field back to its
 * initial default, with null strings, storage type 0 and template false, so one object can be
 * reused for another row.
 */
package com.sun.cacao.snmpv3adaptor.impl;

import java.util.logging.Logger;

public class UsmDataUser { 

    private static Logger logger = 
	Logger.getLogger("com.sun.cacao.snmpv3adaptor.impl"); 

    public UsmDataUser() {
	logger.finest("Instantiates a new UsmDataUser object.");
    } 

    public void reset() { 
	logger.finest("Resets UsmDataUser object to default values.");
	this.setStrEngineId(null); 
	this.setName(null);
	this.setAuthPassword(null);
	this.setPrivPassword(null);
	this.setSecurityName(null);
	this.setAuthProtocol(null);
	this.setPrivProtocol(null);	
	// 0 is the unset value; the consumer stores 3 once a storage-type token has been handled.
	this.setStorageType(0);    
	this.setTemplate(false);
    }

    @Override
    public String toString() {
        // Builds one line naming every field with its value, showing null for fields never set.
        StringBuffer sb = new StringBuffer("SNMP Usm user entry : ");
	sb.append("engine Id string[" +  strEngineId + "], ");
	sb.append("name[" +  name + "], ");
	sb.append("securityName[" +  securityName + "], ");
	sb.append("authProtocol[" +  authProtocol + "], ");
	sb.append("authPassword[" +  authPassword + "], ");
	sb.append("privProtocol[" +  privProtocol + "], ");
	sb.append("privPassword[" +  privPassword + "], ");
	sb.append("storageType[" +  storageType + "], ");
	sb.append("template[" +  template + "]");
	return sb.toString();
    } 

    // properties 
    private String strEngineId = null;  
    private String name = null;
    private String authPassword = null;
    private String privPassword = null;
    private String securityName = null;
    private String authProtocol = null;
    private String privProtocol = null;
    /**
     * Passed unchanged as the storage argument when the user manager adds the user; 0 means no
     * storage-type token was processed.
     */
    private int storageType = 0;    
    /**
     * Read back through isTemplate and passed as the last argument of the add call.
     */
    private boolean template = false; 

    public String getStrEngineId() {
        return strEngineId;
    }

    public void setStrEngineId(String strEngineId) {
        this.strEngineId = strEngineId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public String getPrivPassword() {
        return privPassword;
    }

    public void setPrivPassword(String privPassword) {
        this.privPassword = privPassword;
    }

    public String getSecurityName() {
        return securityName;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    public String getAuthProtocol() {
        return authProtocol;
    }

    public void setAuthProtocol(String authProtocol) {
        this.authProtocol = authProtocol;
    }

    public String getPrivProtocol() {
        return privProtocol;
    }

    public void setPrivProtocol(String privProtocol) {
        this.privProtocol = privProtocol;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }


}
