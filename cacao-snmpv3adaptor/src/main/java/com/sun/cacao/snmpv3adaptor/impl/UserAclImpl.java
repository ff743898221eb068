package com.sun.cacao.snmpv3adaptor.impl;

import com.sun.management.snmp.UserAcl;
import com.sun.management.snmp.uacl.JdmkUserAcl;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

//
// This class is the user ACL used by the SNMP v3 adaptor.
// It combines a default "JdmkUserAcl" with a set of custom user ACLs.
// 
public class UserAclImpl implements UserAcl {

    // 
    // Logger
    // 
    private static Logger logger = 
	Logger.getLogger("com.sun.cacao.snmpv3adaptor.impl");


    // 
    // UserAclImpl: builds the default ACL and an empty list of custom ACLs
    // 
  
    public UserAclImpl(String userName, String configFile) {
        // A failure here is logged and rethrown as IllegalArgumentException, so no object is
        // built without a default ACL.
        try {
            // Field initializers run before this body, so this map replaces the one created at the
            // declaration.
            mCustomUserAcls = new HashMap();
            mDefaultUserAcl = new JdmkUserAcl(userName, configFile);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "INTERNAL ERROR: " + 
		       "Unable to instantiate UserAclImpl : {0}", 
		       e.toString());
            throw new IllegalArgumentException
		("INTERNAL ERROR: Unable to instantiate UserAclImpl : " + e, e);
        }
    }

    /**
     * Adds a custom UserAcl for a given user.
     * 
     * @param aclName String The ACL's owner
     * @param acl UserAcl: The user based ACL to be added. 
     * @exception IllegalArgumentException : if the parameters are invalid
     *                 or an ACL with this name is already registered
     */
    public void addUserAcl(String aclName, UserAcl acl) 
	throws IllegalArgumentException {

        // A null or empty name, or a null ACL, is rejected before the map is consulted.
        if ((aclName == null) || (aclName.length() <= 0) 
	    || (acl == null)) {
            throw new IllegalArgumentException
		("INTERNAL ERROR: invalid method parameters"); 
        }
 
        // Names are unique. A second add under the same name throws instead of overwriting, so an
        // ACL must be removed before it can be replaced.
        if (mCustomUserAcls.containsKey(aclName)) {
            throw new IllegalArgumentException
		("User ACL named [" + aclName + "] already registered"); 
        }

        logger.log(Level.FINEST, "Add an user based ACL owned by : " +
		   " [{0}]",
		   aclName);
        mCustomUserAcls.put(aclName, acl);
    }

    // 
    // String , String : 
    // (UserName, configFileName) 
    //

    /**
     * Adds a custom UserAcl based on parsed file for a given user.
     * 
     * @param userName String The ACL's owner
     * @param configFile String Parsable file that describes the ACL
     * @exception IllegalArgumentException : if the parameters are invalid,
     *                 the file cannot be read or the ACL is already registered
     */
    public void addUserAcl(String userName, String configFile) 
	throws IllegalArgumentException {
 
        try {
            if ((userName == null) || (userName.length() <= 0) 
	        || (configFile == null) || (configFile.length() <= 0)) {
                throw new IllegalArgumentException
		("INTERNAL ERROR: invalid method parameters"); 
	    }

	    // for now detect read failures before hand
	    File f = new File(configFile); 
	    // Readability is checked first so an unreadable file reaches the caller as
	    // IllegalArgumentException. A JdmkUserAcl constructor failure would only be logged by the
	    // catch below.
	    if (!f.canRead()) {
		throw new IllegalArgumentException
		    ("ERROR: Cannot read file [" + configFile + 
		     "] : please check for existence and access right."); 
	    }

            // This runs after the file check, so a missing file is reported even when the name is
            // already taken.
            if (mCustomUserAcls.containsKey(userName)) {
                throw new IllegalArgumentException
		    ("User ACL named " + userName + "already registered"); 
            }

            logger.log(Level.FINEST, "Add an user based ACL owned by : " +
		       "{0} based on file {1}",
		       new Object[] {userName, configFile});

	    // File-based and object-based ACLs share one map keyed by name, so the same name cannot be
	    // used by both.
	    mCustomUserAcls.put(userName, 
				new JdmkUserAcl(userName, configFile));
	} catch (IllegalArgumentException iae) {
	    // catch & rethrow
	    throw iae; 
	} catch (Exception e) {	   
            // Any other failure is logged and swallowed. Nothing is registered and the caller gets
            // no exception.
            logger.log(Level.SEVERE, "INTERNAL ERROR: " + 
		       "Got unexpected exception {0}", e.toString()); 
        }
    }

    /**
     * Remove a custom UserAcl based on given user name.
     * 
     * @param userName String the ACL's owner
     * @exception IllegalArgumentException : if the user name is missing
     *                 or empty
     */
    public void removeUserAcl(String userName) throws IllegalArgumentException {
        
	// Removing an unknown name is not an error and is only logged at FINE. A null or empty name
	// throws.
	if ((userName != null) && (userName.length() > 0)) { 
	    if (mCustomUserAcls.containsKey(userName)) {
	
		logger.log (Level.FINEST, "Remove an user based ACL named : {0}",
			    userName);
		mCustomUserAcls.remove(userName);
	    } else {
		// warning 
		logger.log(Level.FINE, 
			   "User based ACL named [{0}] not registered",
			   userName);
	    }
	} else {
            throw new IllegalArgumentException
		("INTERNAL ERROR: invalid method parameters"); 
	}
    }
   
    /*
     * 
     * UserAcl interface
     * 
     * UserAcl interface is three dimensional, since we are checking 
     * permission for a tuple (user, context, secLevel)
     * 
     * So for this MetaAcl implementation we will do the following :
     *  - basically if any of the registered (default + custom) ACLs 
     *    return a positive answer then access is granted (trust registered 
     *    ACL's, the bigger the number of registered ACL the more permissive 
     *    we are)
     * 
     */

    
    // 
    // UserAcl Interface
    // 
    /**
     * Return the acl name built from class name.
     *
     * @return The acl name.
     */
    @Override
    public String getName() { 
	// Class.toString prefixes "class ", giving for example "class
	// com.sun.cacao.snmpv3adaptor.impl.UserAclImpl".
	return this.getClass().toString(); 
    }

    /**
     * This method extracts from the ACL a given user name and apply several 
     * spcific processing (priority).
     *<BR>The return value indicates the permission that the user get 
     * thanks to the ACL on the 'set' operation.
     *
     * @param user User to be checked.
     *
     * @return True if permission is granted.
     */
    @Override
    public boolean checkWritePermission(String user) { 
	// Access is the OR of all ACLs: the default ACL is asked first, then custom ACLs until one
	// grants. Each extra ACL can only widen access.
	boolean result;
	
	logger.log(Level.FINEST, "checkWritePermission for user [{0}]", user);
	// check the default (JDMK) ACL 
        result = mDefaultUserAcl.checkWritePermission(user);
	logger.log(Level.FINEST, "... check against default ACL :  [{0}]", 
		   result);
	// With no custom ACLs the default ACL alone decides.
	if (!mCustomUserAcls.isEmpty()) {
	    Collection cUAcls = mCustomUserAcls.values(); 
	    // The loop stops at the first grant because of !result, so later ACLs are neither asked
	    // nor logged. HashMap iteration order decides which ACLs are reached.
	    for (Iterator iter = cUAcls.iterator() ;
		 iter.hasNext() && !result ;) {
		UserAcl cUAcl = (UserAcl) iter.next();
		boolean pres = cUAcl.checkWritePermission(user); 
		logger.log(Level.FINEST, "... against ACL [{0}]  result is : " +
			   "[{1}]", 
			   new Object[] {cUAcl.getName(),
					 pres});
		// The loop only runs while result is false, so this amounts to result = pres.
		result |= pres; 
	    }
        }  
	logger.log(Level.FINEST,
		   "checkWritePermission for user [{0}]  is  :  [{1}]",
		   new Object[] {user,
				 result });
	return result;
    }

    /**
     * This method extracts from the ACL a given user name and apply several
     * specific processing (priority).
     *<BR> The return value indicates the permission that the user get
     * thanks to the ACL on the 'get' operation.
     *
     * @param user User to be checked.
     *
     * @return True if permission is granted.
     */
    @Override
    public boolean checkReadPermission(String user) { 
	// This uses the same OR rule as checkWritePermission(String): the first ACL that grants ends
	// the search.
	boolean result;
	
	logger.log(Level.FINEST, "checkReadPermission for user [{0}]", user);
	// check the default (JDMK) ACL 
        result = mDefaultUserAcl.checkReadPermission(user);
	logger.log(Level.FINEST, "... check against default ACL :  [{0}]", 
		   result);
	if (!mCustomUserAcls.isEmpty()) {
	    Collection cUAcls = mCustomUserAcls.values(); 
	    for (Iterator iter = cUAcls.iterator() ;
		 iter.hasNext() && !result ;) {
		UserAcl cUAcl = (UserAcl) iter.next();
		boolean pres = cUAcl.checkReadPermission(user); 
		logger.log(Level.FINEST, "... against ACL [{0}]  result is : " +
			   "[{1}]", 
			   new Object[] {cUAcl.getName(),
					 pres});
		result |= pres; 
	    }
        }  
	logger.log(Level.FINEST,
		   "checkReadPermission for user  [{0}]  is  :  [{1}]",
		   new Object[] {user,
				 result });
	return result;
    }

    /**
     * This method checks if a context is declared in the access control
     * list.
     *
     * @param contextName Context name to be checked.
     *
     * @return Return <tt>true</tt> if the context name in 
     * present in the ACL.
     */
    @Override
    public boolean checkContextName(String contextName) { 

	// A context counts as declared if the default ACL or any custom ACL declares it.
	boolean result;
	logger.log(Level.FINEST, "checkContextName for context [{0}]",
		   contextName);
	
	// check against internal (JDMK) ACL
	result = mDefaultUserAcl.checkContextName(contextName);
	logger.log(Level.FINEST, "... check against default ACL :  [{0}]", 
		   result);
	if (!mCustomUserAcls.isEmpty()) {
	    Collection cUAcls = mCustomUserAcls.values(); 
	    for (Iterator iter = cUAcls.iterator() ;
		 iter.hasNext() && !result ;) {
		UserAcl cUAcl = (UserAcl) iter.next();
		boolean pres = cUAcl.checkContextName(contextName); 
		logger.log(Level.FINEST, "... against ACL [{0}]  result is : " +
			   "[{1}]", 
			   new Object[] {cUAcl.getName(),
					 pres});
		result |= pres; 
	    }
        }  
	logger.log(Level.FINEST,
		   "checkContextName for context  [{0}]  is  :  [{1}]",
		   new Object[] {contextName,
				 result });
	return result;
    }

    /**
     * This method extracts from the ACL a given user name and apply several 
     * specific processings (priority).
     * The return value indicates the permission that the user get
     * thanks to the ACL on the 'set' operation with the given parameters.
     * The context is a collection of managed objects reachable 
     * thanks to the SNMP v3 protocol.
     * The security level indicates which kind of security is applied.
     * 
     * @param user User to be checked.
     * @param ctxName Context on which the operation is applied.
     * @param secLevel Level of security on the access.
     * 
     * @return True if permission is granted.
     */
    @Override
    public boolean checkWritePermission(String user, 
					String ctxName, 
					int secLevel) { 
	// This is the same OR rule applied to the (user, context, security level) tuple. Each ACL
	// receives all three values unchanged.
	boolean result; 
	
	logger.log(Level.FINEST, "checkWritePermission for user [{0}] in " + 
		   "context  [{1}]  with security level  :  [{2}]",
		   new Object[] {  user , 
				   ctxName, 
				   new Integer(secLevel)}); 
	// check the default (JDMK) ACL
	result = mDefaultUserAcl.checkWritePermission(user, ctxName, secLevel);
	logger.log(Level.FINEST, "... check against default ACL :  [{0}]", 
		   result); 
	if (!mCustomUserAcls.isEmpty()) {
	    Collection cUAcls = mCustomUserAcls.values(); 
	    for (Iterator iter = cUAcls.iterator() ;
		 iter.hasNext() && !result ;) {
		UserAcl cUAcl = (UserAcl) iter.next();
		boolean pres = cUAcl.checkWritePermission(user, 
							  ctxName, 
							  secLevel); 
		logger.log(Level.FINEST, "... against ACL [{0}]  result is : " +
			   "[{1}]", 
			   new Object[] {cUAcl.getName(),
					 pres});
		result |= pres; 
	    }
        }  
	logger.log(Level.FINEST, "checkWritePermission is : [{0}]", 
		   result); 
	return result; 
    }

    /**
     * This method extracts from the ACL a given user name and apply several 
     * specific processing (priority)
     * The return value indicates the permission that the user get
     * thanks to the ACL on the 'get' operation with the given parameters.
     * The context is a collection of managed objects reachable 
     * thanks to the SNMP v3 protocol.
     * The security level indicates which kind of security is applied.
     * 
     * @param user User to be checked.
     * @param ctxName Context on which the operation is applied.
     * @param secLevel Level of security on the access.
     * 
     * @return True if permission is granted.
     */
    @Override
    public boolean checkReadPermission(String user, 
				       String ctxName, 
				       int secLevel) { 
	// This is the same OR rule as the three-argument checkWritePermission, applied to 'get'
	// access.
	boolean result; 
	
	logger.log(Level.FINEST, "checkReadPermission for user [{0}] in " + 
		   "context  [{1}]  with security level  : [{2}]", 
		   new Object[] {  user , 
				   ctxName, 
				   new Integer(secLevel)});
	// check the default (JDMK) ACL 
	result = mDefaultUserAcl.checkReadPermission(user, ctxName, secLevel);
	logger.log(Level.FINEST, "... check against default ACL : [{0}]", 
		   result);
	if (!mCustomUserAcls.isEmpty()) {
	    Collection cUAcls = mCustomUserAcls.values(); 
	    for (Iterator iter = cUAcls.iterator() ;
		 iter.hasNext() && !result ;) {
		UserAcl cUAcl = (UserAcl) iter.next();
		boolean pres = cUAcl.checkReadPermission(user, 
							 ctxName, 
							 secLevel); 
		logger.log(Level.FINEST, "... against ACL [{0}]  result is : " +
			   "[{1}]", 
			   new Object[] {cUAcl.getName(),
					 pres});
		result |= pres; 
	    }
        }  
	logger.log(Level.FINEST, "checkReadPermission is : [{0}]", 
		   result);
	return result; 
    }

    /**
     * Null until the constructor succeeds in building it.
     */
    private JdmkUserAcl mDefaultUserAcl = null;
    /**
     * Raw map from ACL name to UserAcl. Values are cast back to UserAcl when read.
     */
    private HashMap mCustomUserAcls = new HashMap();
}
