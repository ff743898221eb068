package com.sun.cacao.snmpv3adaptor.impl;

import com.sun.cacao.snmpv3adaptor.SnmpV3Adaptor;
import com.sun.management.internal.snmp.SnmpEngineImpl;
import com.sun.management.internal.snmp.SnmpPersistRowFile;
import com.sun.management.internal.snmp.SnmpSecuritySubSystem;
import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpEngineId;
import com.sun.management.snmp.SnmpUnknownModelException;
import com.sun.management.snmp.usm.SnmpUsm;
import com.sun.management.snmp.usm.SnmpUsmLcd;
import com.sun.management.snmp.usm.SnmpUsmSecureUser;
import com.sun.management.snmp.usm.SnmpUsmUserNameException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to handle SNMP user management.
 */

public class UsmBaseManagerImpl
{
	
    // 
    // Logger
    // 
    private static Logger logger = 
	Logger.getLogger("com.sun.cacao.snmpv3adaptor.impl"); 
    
    // 
    // Constructors 
    // 

    /**
     * Constructor, initializes class members.
     * 
     * @param adaptor	SnmpAdaptor used to manage SNMP users
     */   
    public UsmBaseManagerImpl(SnmpV3Adaptor adaptor)
    {
	// mUsmDb is set only when the engine is an SnmpEngineImpl and model 3 is found. Otherwise it
	// stays null, and the user methods below dereference it.
	mAdaptor = adaptor; 
	mEngine = adaptor.getEngine();
	mEngineId = adaptor.getEngineId();
	
	if (mEngine instanceof SnmpEngineImpl) {
            SnmpEngineImpl eImpl = (SnmpEngineImpl) mEngine;
            SnmpUsm usm = null;
	    try {
		// retrieve the USM security model (model 3)
		SnmpSecuritySubSystem ss = eImpl.getSecuritySubSystem();
		usm = (SnmpUsm)ss.getModel(3) ;
		mUsmDb = usm.getLcd();
	    }
	    catch (SnmpUnknownModelException e) {
		// This is only logged, so the object is still built.
		logger.severe("INTERNAL ERROR: Unable to retrieve USM");
	    }	
	}
    }

    // 
    // Methods used by SNMPAgent interface
    // 

    /**
     * Adds a user to the USM database. This method adds a USM user to 
     * the local USM database by invoking the addUser service from 
     * the user SNMP security model. It fails if the user is already 
     * defined.
     *
     * @param userName	The name of the user to add.
     * @param securityName	The security name (equivalent to the
     *				v1 or v2c community).
     * @param authProtocol	The authentication protocol to use
     *				(if any).
     * @param authPassword   The password to use with the given
     *				authentication protocol.
     * @param privProtocol	The privacy protocol to use (if any).
     * @param privKey 	The localized key to use with the 
     *				given privacy protocol.
     * @param isVolatile	If true, the user entry is not persistent.
     *
     * @exception IllegalArgumentException if the user is already defined
     *			or cannot be added.
     */
    public void addUsmUser(String userName, 
			   String securityName, 
			   String authProtocol, 
			   String authPassword, 
			   String privProtocol, 
			   String privKey, 
			   boolean isVolatile) throws IllegalArgumentException {
	
	// isDefinedUsmUser throws IllegalArgumentException for a null or empty name, so such names
	// never reach doAddUser.
	if (!this.isDefinedUsmUser(userName)) {
	    try { 
		// These are StorageType codes: volatile(2) and nonVolatile(3).
		int storage = 0; 
		if (isVolatile) { 
		    storage = 2;
		}
		else {
		    storage = 3;
		}
		doAddUser(userName, 
			  securityName, 
			  authProtocol, 
			  authPassword, 
			  privProtocol, 
			  privKey, 
			  storage, 
			  true);
	    }
	    catch(Exception e) {
		// Any failure is rethrown as IllegalArgumentException carrying only the original's
		// toString.
		throw new IllegalArgumentException(e.toString());
	    }
	}
	else {
	    throw new IllegalArgumentException("User "+userName+"already defined");
	}
    }

    
    /**
     * Removes a user from the USM database. This method removes a USM user to 
     * the local USM database by invoking the removeUser service from 
     * the user SNMP security model. 
     * 
     * 
     * @param userName	The name of the user to remove.
     *
     * @exception IllegalArgumentException if the user is not defined.
     */
    public void removeUsmUser(String userName) throws IllegalArgumentException {
	if (this.isDefinedUsmUser(userName)) {
	    // The existence check above makes an unknown user throw here with a clear message instead
	    // of failing inside the database.
	    mUsmDb.removeUser(mEngineId, userName, true);
	}
	else {
	    throw new IllegalArgumentException
		("User "+userName+" not defined.");
	}
    }
    
    /** 
     * checks if a given user is defined in the USM MIB 
     * 
     * @param userName	The name of the user to check.
     *
     * @exception IllegalArgumentException 
     * 
     */


    public boolean isDefinedUsmUser(String userName) 
	throws IllegalArgumentException {
	
	boolean isDefined = false;

	// A null or empty name throws rather than returning false.
	if ((userName != null) && (userName.length() > 0)) {
	    try {
		// Existence is decided by whether getUser throws SnmpUsmUserNameException. Any other
		// exception becomes IllegalArgumentException.
		mUsmDb.getUser(mEngineId, userName);
		logger.log(Level.FINEST, 
			   "User {0} defined in USM MIB", 
			   userName);
		isDefined = true;
	    } 
	    catch (SnmpUsmUserNameException suune) {
		// the user does not exist
		logger.log(Level.FINEST, 
			   "User {0} NOT defined in USM MIB", 
			   userName);
	    }
	    catch (Exception e) {
		throw new IllegalArgumentException
		    ("Got exception " + e.toString());
	    }
	}
	else {
	   throw new IllegalArgumentException
	       ("Invalid or missing user : '" + userName + "]");	
	   
	}
	return isDefined;
    }


    /**
     * returns a list of user names (Strings),
     * 
     */
    public String[] getUsmUserNames() {
	// The result is an empty array, never null, when the database holds no users.
	ArrayList l = new ArrayList();
	
	Enumeration users = mUsmDb.getAllUsers();
	while(users.hasMoreElements()) {
	   SnmpUsmSecureUser cUser = (SnmpUsmSecureUser) users.nextElement();
	   l.add(cUser.getName());
	}
	return (String []) l.toArray(new String[l.size()]);
    }

    /**
     * Adds users from a configuration file to the USM database.
     * This method looks for SNMP USM users to add from a configuration file
     * and add them the local USM database.
     * The content of the file must have been matching the USM file format. 
     * 
     * @param configFileName	configuration file to load
     * @param replace    
     *			true/false Replace/Do not change the existing users.
     *
     * @exception IllegalArgumentException
     */

    public String[] addUsmUserFromFile(String configFileName, 
				       boolean replace) 
	throws IllegalArgumentException {

	// Stays null when the file is missing or unreadable, or when a non-IllegalArgumentException
	// occurs; those cases are only logged.
	String [] result = null;
	
	UsmConsumerImpl consumer = new UsmConsumerImpl();
	try {
	    SnmpPersistRowFile file = new SnmpPersistRowFile(configFileName, 
							     "userEntry", 
							     ",", 
							     consumer);
	    file.enableException(true);
	    file.read();
	    ArrayList newUsers = consumer.getUsers();
	    // null when the file holds no rows
	    if (newUsers == null) {
		newUsers = new ArrayList();
	    }
	    ArrayList addedUsers = new ArrayList();

	    for (Iterator iter = newUsers.iterator() ; iter.hasNext() ;) {		
		UsmDataUser cUser = (UsmDataUser) iter.next();
		String userName = cUser.getName();
		
		// Existing users are touched only when replace is true. Replacement removes and then adds,
		// so if the add fails the old entry is already gone.
		if (isDefinedUsmUser(userName)) {
		    if (replace) {
			// replace the user with configFileContent...
			removeUsmUser(userName);
			doAddUser(cUser);
			addedUsers.add(userName);
		    }
		    else {
			logger.log(Level.FINE, 
				   "User '{0}' already defined : Will not be modified.", 
				   userName);
		    }
		}
		else {
		    // a new user
		    doAddUser(cUser);
		    addedUsers.add(userName);
		}
	    }
	    result = (String [])addedUsers.toArray(new String[addedUsers.size()]);
	} 
	catch (FileNotFoundException fnfe) {
	    logger.log(Level.SEVERE, "Configuration file not found : {0}", 
		       configFileName);
	}	
	catch (IOException ioe) {
	    logger.log(Level.SEVERE, "Unable to load configuration file :{0}", 
		       configFileName);
	}
	catch (IllegalArgumentException iae) {
		// catch & rethrow
		throw iae;
	}
	catch (Exception e) {
	    // Unexpected exceptions are logged only at FINEST, so they are invisible at default log
	    // levels.
	    logger.log(Level.FINEST, 
		       "Got exception :{0}",
		       e.toString());
	}
	return result;
    }


    // 
    // private methods
    // 
    
    private synchronized 
	void doAddUser(UsmDataUser data) 
	throws IllegalArgumentException {
	// Forwards every parsed field, including the row's storage type.
	if (data != null) { 
	    doAddUser(data.getName(), 
		      data.getSecurityName(), 
		      data.getAuthProtocol(), 
		      data.getAuthPassword(),
		      data.getPrivProtocol(), 
		      data.getPrivPassword(), 
		      data.getStorageType(), 
		      data.isTemplate()); 
	}
	else {
	    logger.severe("INTERNAL ERROR: translateAndAddUsmUser " + 
			  "missing arguemnt");
	    throw new IllegalArgumentException("Missing argument");
	}
    }

    /**
     * Both overloads synchronize on this instance, so adds are serialized against each other.
     */
    private synchronized 
	void doAddUser(String userName, 
		       String securityName, 
		       String authProtocol, 
		       String authPassword, 
		       String privProtocol, 
		       String privKey, 
		       int storage, 
		       boolean notifyMib) throws IllegalArgumentException {
	
	try { 
	    mUsmDb.addUser(mEngineId, 
			   userName, 
			   securityName, 
			   authProtocol, 
                           authPassword, 
			   privProtocol, 
			   privKey, 
			   storage, 
			   notifyMib);
	}    
	catch(Exception e) {
	    // Database exceptions reach callers as IllegalArgumentException with only the message
	    // text.
	    throw new IllegalArgumentException(e.toString());
	}
    }

    
    /** 
     * removes users from a config file from the USM DB. 
     * @param fileName file name (expected to be matching the USM base 
     *                   template file)
     * @param errOnMissing true/false : 
     *               true : fail on any missing user from USM base
     *               false: just issue a warning when a user is to be deleted 
     *                       and is already missing from the USM base
     */
    public String [] removeUsmUsersFromFile(String fileName, 
					    boolean errOnMissing) 
	throws IllegalArgumentException { 
	logger.entering(this.getClass().toString(), 
			"removeUsmUsersFromFile");

	// Null on file or parse problems, as in addUsmUserFromFile.
	String [] result = null;
	UsmConsumerImpl consumer = new UsmConsumerImpl();
	try {
	    SnmpPersistRowFile file = new SnmpPersistRowFile(fileName, 
							     "userEntry", 
							     ",", 
							     consumer);
	    file.enableException(true);
	    file.read();
	    // Null when the file holds no rows.
	    String [] usersArray = consumer.getUserNames();
	    if (usersArray == null) {
		usersArray = new String[0];
	    }
	    logger.finest("remove users from USM base");
	    result = removeUsmUsers(usersArray, errOnMissing);
	} 
	catch (FileNotFoundException fnfe) {
	    logger.log(Level.SEVERE, "Configuration file not found : {0}", 
		       fileName);
	}	
	catch (IOException ioe) {
	    logger.log(Level.SEVERE, "Unable to load configuration file :{0}", 
		       fileName);
	}
	catch (IllegalArgumentException iae) {
		// catch & rethrow
		throw iae;
	}
	catch (Exception e) {
	    logger.log(Level.FINEST, 
		       "Got exception :{0}",
		       e.toString());
	}
	logger.exiting(this.getClass().toString(), 
			"removeUsmUsersFromFile");
	return result;
    }

    /** remove a set of user from the USM Base. 
     * 
     * @param errOnMissing true/false: 
     *                     true: if user to delete is not already defined -> 
     *                                  generates an IllegalArgException
     *			   false : will simply discard the fact user don't
     *					     exist.
     * @return a list of users that have been successfully removed from the 
     *         users list.
     */
    public String [] removeUsmUsers(String [] users, boolean errOnMissing) 
	throws IllegalArgumentException {

	String [] result = null;
	ArrayList remUsers = new ArrayList();

	// With errOnMissing true the first failure aborts the loop, and users removed before it stay
	// removed.
	for (int i=0 ; i < users.length; i +=1) {
	    String cUser = users[i];
	    logger.log(Level.FINEST, "... try to remove user [{0}]", cUser);
	    
	    try {
		removeUsmUser(cUser);
		remUsers.add(cUser);
	    }
	    catch (IllegalArgumentException iae) {
		if (errOnMissing) {
		    throw iae;
		}
		logger.log(Level.FINE, "Minor: unable to remove user [{0}] from" +
			   " USM user base.", 
			   cUser);
	    }
	}

	// Returns null, not an empty array, when nothing was removed.
	if (!(remUsers.isEmpty())) {
	    result = (String [])remUsers.toArray(new String[remUsers.size()]);
	}
	return result;
    }

    private SnmpV3Adaptor mAdaptor = null;
    private SnmpEngine mEngine = null;
    private SnmpEngineId mEngineId = null ;
    private SnmpUsmLcd mUsmDb = null;

}
