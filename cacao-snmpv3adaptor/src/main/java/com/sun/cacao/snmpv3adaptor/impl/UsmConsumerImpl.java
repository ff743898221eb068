/*
 * Collects the rows of a comma-separated USM user file into UsmDataUser objects while a row-file
 * reader drives it. For each row, rowBegin hands back a fresh UsmDataUser as the row context,
 * treatToken fills one field of it per token, and rowEnd appends it to the shared list. After
 * reading, getUsers and getUserNames expose the result, and both return null rather than an empty
 * result when no row was added. A missing user name, a storage type other than 3, or an unknown
 * field context stops parsing with IllegalArgumentException.
 */
package com.sun.cacao.snmpv3adaptor.impl;

import com.sun.management.internal.snmp.SnmpPersistRowFileConsumer;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Consumer interface implementation for SNMP USM configuration.
 */
public class UsmConsumerImpl implements SnmpPersistRowFileConsumer {

    private static Logger logger = 
	Logger.getLogger("com.sun.cacao.snmpv3adaptor.impl");

    /**
     * treatToken uses the context value to pick which UsmDataUser setter receives the token, so a
     * context outside 0 to 8 falls to the default branch and fails.
     */
    private static final int USER_ENGINEID = 0 ;
    private static final int USER_NAME = 1 ;
    private static final int USER_SECURITY_NAME = 2 ;
    private static final int USER_AUTH_PROTOCOL = 3 ;
    private static final int USER_AUTH_PASSWORD = 4 ;
    private static final int USER_PRIV_PROTOCOL = 5 ;
    private static final int USER_PRIV_PASSWORD = 6 ;
    private static final int USER_STORAGE_TYPE = 7 ;
    private static final int USER_TEMPLATE = 8 ;    

 public UsmConsumerImpl() {
     mUsers = new ArrayList();
 }

 /**
  * return a list of UsmDataUsers
  * @return the list of UsmDataUsers parsed so far, or null if none.
  */ 
 public synchronized ArrayList getUsers() {
     // Returns the internal list itself, so later rows and any changes a caller makes are shared
     // with this consumer.
     if (mUsers.isEmpty()) return null;
     return mUsers;
 }

 /**
  * return a list of user names.
  * @return names of UsmDataUser's, or null if none.
  */

 public synchronized String [] getUserNames() {
	 
     if (mUsers.isEmpty()) return null;
     String [] retValue = new String[mUsers.size()];
     for (int i=0 ; i < retValue.length ; i++) {
	 UsmDataUser cUser = (UsmDataUser)mUsers.get(i);
	 retValue[i] = cUser.getName();
     }
     return retValue;
 }


 // 
 // Public interface -- SnmpPersistRowFileConsumer
 // 

 public Object rowBegin(String fileName,
			    int lineNumber) {
     // A new object per row keeps one row's fields from leaking into the next.
     UsmDataUser data = new UsmDataUser();
     return data;
 }

 public void rowEnd(Object rowContext, 
	            String fileName,
	            int lineNumber) throws Exception
 {
     UsmDataUser data = (UsmDataUser) rowContext;
     // Rows are added only here, so the list keeps the order in which rows ended.
     mUsers.add(data);
 }
    
    
 public void treatToken(String file, 
	                    int lineNumber, 
	                    String token, 
	                    int context, 
	                    Object rowContext, 
	                    boolean err) throws Exception
 {
     UsmDataUser data = (UsmDataUser) rowContext;

     switch (context) 
	 {
	 case USER_NAME:
	     // The user name is the only field where a token error or null value aborts parsing.
	     if ((err) || (token == null)) {
		 throw new IllegalArgumentException("Missing user."); 
	     }
	     log(token, context);
	     data.setName(token);
	     break;
	 // The engine id is stored even when err is set, unlike the other fields.
	 case USER_ENGINEID:
	     log(token, context);
	     data.setStrEngineId(token);
	     break;
	 case USER_AUTH_PROTOCOL:
	     // On a token error the field is skipped and keeps its null or false default.
	     if (err) break;
	     log(token, context);
	     data.setAuthProtocol(token);
	     break;
	 case USER_AUTH_PASSWORD:
	     if (err) break;
	     log(token, context);
	     data.setAuthPassword(token);
	     break;
	 case USER_PRIV_PROTOCOL:
	     if (err) break;
	     log(token, context);
	     data.setPrivProtocol(token);
	     break;
	 case USER_PRIV_PASSWORD:
	     if (err) break;
	     log(token, context);
	     data.setPrivPassword( token);
	     break;
	 case USER_TEMPLATE:
	     if (err) break;
	     log(token, context);
	     boolean template = false; 
	     // Only the exact lowercase string "true" sets the flag; "TRUE" or "yes" give false.
	     if ((token != null) && (token.equals("true"))) {
		 template = true; 
	     }	     
	     data.setTemplate(template);
	     break;
	 case USER_SECURITY_NAME:
	     if (err) break;
	     log(token, context);
	     data.setSecurityName(token);
	     break;
	 case USER_STORAGE_TYPE:
	     if (err) break;
	     log(token, context);
	     // For example, token "3" stores 3, token "2" throws "Illegal storage type : 2", token
	     // "abc" throws through the NumberFormatException branch, and a null token stores the
	     // default 3.
	     int storage = 0; 
	     if (token != null) {
		 try { 
		     storage = Integer.parseInt(token);		    
		     
		     // only the non-volatile storage type (3) is accepted
		     if (storage != 3) {
			 throw new IllegalArgumentException
			     ("Illegal storage type : " + storage);
		     }
		 } 
		 catch(NumberFormatException e2) {
		     throw new IllegalArgumentException
			 ("Unexpected exception: " + e2);		    
		 }
	     } 
	     else { 
		 // default is non-volatile storage
		 storage = 3;
	     }
	     data.setStorageType(storage);
	     break;
	 default:
	     logger.finest("Unknown parsing context.");
	     throw new IllegalArgumentException("Unknown parameter");
	 }
     return;
 }
    
    
 private String strContext(int context) {
     // return a string object representing the given 
     // context (for debug purposes)
     switch (context) { 
	 case USER_ENGINEID: 
	     return "user engine id"; 
	 case USER_NAME: 
	     return "user name"; 
	 case USER_SECURITY_NAME: 
	     return "user security name"; 
	 case USER_AUTH_PROTOCOL: 
	     return "user auth protocol";
	 case USER_AUTH_PASSWORD: 
	     return "user auth password"; 
	 case USER_PRIV_PROTOCOL: 
	     return "user priv protocol"; 
	 case USER_PRIV_PASSWORD: 
	     return "user priv key"; 
	 case USER_STORAGE_TYPE: 
	     return "user storage type"; 
	 default: 
	     return "unknown parameter";
     }
 }


 private void log(String token, int context) {
     // The check avoids building the argument array and the label when FINEST is off.
     if (logger.isLoggable(Level.FINEST)) {
	 logger.log(Level.FINEST, "Treat token context = {0} value : {1}", 
	            new Object [] {strContext(context),token } );
     }
 }

 /**
  * Set once in the constructor; rowEnd appends to it and the getters read it.
  */
 private ArrayList mUsers = null;
}
