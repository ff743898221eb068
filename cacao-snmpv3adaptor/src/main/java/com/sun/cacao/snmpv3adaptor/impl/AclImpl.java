/*
 * Combines one default JdmkAcl with a map of named custom InetAddressAcl objects, and answers
 * every InetAddressAcl query against all of them. Permission and community checks ask the default
 * ACL first, then walk the custom ACLs only until one of them grants, so the answer is the logical
 * OR of all ACLs. Trap and inform community and destination queries instead copy every element
 * from the default ACL and then from each custom ACL into one Vector. Custom ACLs are added and
 * removed by owner name through addInetAcl and removeInetAcl, which change the map that all later
 * queries read.
 */
package com.sun.cacao.snmpv3adaptor.impl;

import com.sun.management.snmp.InetAddressAcl;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IP based access control list combining a default ACL with any number of
 * custom ACLs. A check succeeds as soon as the default ACL or one of the
 * custom ACLs grants it; trap and inform lists are the union of all ACLs.
 */
public class AclImpl implements InetAddressAcl, java.io.Serializable {
    /**
     * Shared by every instance; static fields are not part of the serialized state, so
     * deserialized objects use the same class-level logger.
     */
    private static Logger logger = Logger
            .getLogger("com.sun.cacao.snmpv3adaptor.impl");

    /**
     * Initializes the AclImpl with the given *ACL file owner* and the file name
     * containing the default ACL.
     */
    public AclImpl(String defaultAclOwner, String defaultAclFile) {
        // Any exception while building the default ACL is logged and rethrown as
        // IllegalArgumentException, so no object is created without a default ACL.
        try {
            mCustomAcls = new HashMap();
            // A null or empty file name selects the JdmkAcl constructor that takes only the owner;
            // any other value is passed on as the file to read.
            if ((defaultAclFile != null) && (defaultAclFile.length() > 0)) {
                mDefaultAcl = new com.sun.management.snmp.IPAcl.JdmkAcl(
                        defaultAclOwner, defaultAclFile);
            } else {
                mDefaultAcl = new com.sun.management.snmp.IPAcl.JdmkAcl(
                        defaultAclOwner);
            }
        } catch (Exception e) {
            // The original exception is kept as the cause of the IllegalArgumentException, and its
            // text appears in both the log entry and the new message.
            logger
                    .log(Level.SEVERE,
                            "INTERNAL ERROR: Unable to instantiate AclImpl : {0}",
                            e.toString());
            throw new IllegalArgumentException(
                    "INTERNAL ERROR: Unable to instantiate AclImpl : " + e, e);
        }
    }

    /**
     * Add a custom ACL. This new ACL will be used to filter incoming commands.
     *
     * @param aclOwner
     *            : The name to associate to this new ACL. The name must be
     *            unique.
     * @param newAcl
     *            : An implementation of {@link InetAddressAcl} used to filter
     *            incoming request.
     * @exception IllegalArgumentException
     *                : if one parameter is null or in case the aclOwner name is
     *                already registered.
     */
    public void addInetAcl(String aclOwner, InetAddressAcl newAcl)
            throws IllegalArgumentException {
        // An empty owner name is rejected like a null one, so map keys are always non-empty
        // strings.
        if ((aclOwner == null) || (aclOwner.length() <= 0) || (newAcl == null))
            throw new IllegalArgumentException(
                    "INTERNAL ERROR: invalid method parameters");
        // Names are compared with String equality through the HashMap, so "a" and "A" are distinct
        // owners; registering an existing name fails instead of replacing its ACL, so
        // removeInetAcl must be called first to swap one.
        if (mCustomAcls.containsKey(aclOwner))
            throw new IllegalArgumentException("IP based  ACL named "
                    + aclOwner + "already registered");

        logger.log(Level.FINEST, "Add an IP based ACL owned by :  {0}",
                aclOwner);
        // From here on every check and list method also consults this ACL.
        mCustomAcls.put(aclOwner, newAcl);
        logger.log(Level.FINEST, "There are {0} entries in the Custom ACLs",
                new Integer(mCustomAcls.size()));
    }

    /**
     * Add a custom ACL read from a file. This new ACL will be used to filter
     * incoming commands.
     *
     * @param aclOwner
     *            : The name to associate to this new ACL. The name must be
     *            unique.
     * @param aclFile
     *            : The readable file the ACL is built from.
     * @exception IllegalArgumentException
     *                : if one parameter is null or empty, if the file cannot
     *                be read or in case the aclOwner name is already
     *                registered.
     */
    public void addInetAcl(String aclOwner, String aclFile)
            throws IllegalArgumentException, UnknownHostException {
        try {
            // Validation order is parameters first, then file readability, then the duplicate
            // name, so an unreadable file is reported even when the name is already taken.
            if ((aclOwner == null) || (aclOwner.length() <= 0)
                    || (aclFile == null) || (aclFile.length() <= 0))
                throw new IllegalArgumentException(
                        "INTERNAL ERROR: invalid method parameters");

            // canRead is false both for a missing file and for one without read permission, which
            // is why the message covers both cases.
            java.io.File f = new java.io.File(aclFile);
            if (!f.canRead())
                throw new IllegalArgumentException("ERROR: Cannot read file ["
                        + aclFile + "] : check for existence and access right.");
            if (mCustomAcls.containsKey(aclOwner))
                throw new IllegalArgumentException("IP based  ACL named ["
                        + aclOwner + "] already registered");

            logger
                    .log(Level.FINEST,
                            "Add an IP based ACL owned by :  [{0}] based on file [{1}]",
                            new Object[] { aclOwner, aclFile });
            // The entry is stored only after the JdmkAcl constructor returns, so a file that fails
            // to load leaves the map unchanged.
            mCustomAcls.put(aclOwner, new com.sun.management.snmp.IPAcl.JdmkAcl(
                    aclOwner, aclFile));
        } catch (UnknownHostException uhe) {
            // UnknownHostException and IllegalArgumentException reach the caller unchanged,
            // whether raised by the checks above or by the JdmkAcl constructor.
            throw uhe;
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
            logger.severe("INTERNAL ERROR: Got unexpected exception");
        }
    }

    /**
     * Remove a custom ACL from the AclImpl. The default ACL cannot be removed.
     * An unknown name is only logged.
     *
     * @param aclOwner
     *            : The name id of the ACL to remove (previously registered
     *            <i>via</i> a call to {@link #addInetAcl}.
     * @exception IllegalArgumentException
     *                : if name is null or empty.
     */
    public void removeInetAcl(String aclOwner) throws IllegalArgumentException {
        // Same non-empty rule as addInetAcl, so a name that could never have been registered is
        // rejected rather than ignored.
        if ((aclOwner == null) || (aclOwner.length() <= 0))
            throw new IllegalArgumentException(
                    "INTERNAL ERROR: invalid method parameters");

        // Removing an unknown name is not an error; it only logs at FINE and leaves the map as it
        // was.
        if (mCustomAcls.containsKey(aclOwner)) {
            logger.log(Level.FINEST, "Remove the {0}IP based ACL.", aclOwner);
            mCustomAcls.remove(aclOwner);
            logger
                    .log(Level.FINEST,
                            "There are {0} entries in the Custom ACLs",
                            new Integer(mCustomAcls.size()));
        } else {
            logger.log(Level.FINE, "IP based ACL named [{0}] not registered",
                    aclOwner);
        }
    }

    //
    // Interface InetAddressAcl
    //
    public boolean checkCommunity(String community) {
        logger.log(Level.FINEST, "Check community string  [{0}]", community);
        // The default ACL is always consulted, and it decides alone when no custom ACLs are
        // registered.
        boolean result = mDefaultAcl.checkCommunity(community);
        logger.log(Level.FINEST, "... against default ACL :  [{0}]", Boolean
                .valueOf(result));
        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            // The loop condition stops at the first custom ACL that grants, so later ACLs are not
            // asked: with ACLs A and B where A grants, B is never called. HashMap value order is
            // unspecified, so which ACLs get asked and logged may vary, but the returned value
            // does not.
            for (Iterator iter = cAcls.iterator(); iter.hasNext()
                    && (result == false);) {
                cAcl = (InetAddressAcl) iter.next();
                boolean pres = cAcl.checkCommunity(community);
                logger.log(Level.FINEST, "... against ACL [{0}]  result is : [{1}]",
                        new Object[] { cAcl.getName(), Boolean.valueOf(pres) });
                // result is still false whenever this line runs, so the OR-assignment amounts to
                // result = pres.
                result |= pres;
            }
        }
        logger.log(Level.FINEST, "Check for community  [{0}]  is :  [{1}]",
                new Object[] { community, Boolean.valueOf(result) });
        return result;
    }

    /**
     * Same default-then-custom OR as checkCommunity, using each ACL's address-and-community write
     * check.
     */
    public boolean checkWritePermission(java.net.InetAddress inetAddress,
            String community) {
        // inetAddress must not be null: its toString() is evaluated to build the log parameters
        // even when FINEST is disabled.
        logger
                .log(Level.FINEST,
                        "Check  checkWritePermission for community [{0}] and  for address [{1}]",
                        new Object[] { community, inetAddress.toString() });
        boolean result = mDefaultAcl.checkWritePermission(inetAddress,
                community);
        logger.finest("... against default ACL :  [" + result + "]");
        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            // A true from the default ACL skips this loop entirely; otherwise it ends at the first
            // custom ACL that grants.
            for (Iterator iter = cAcls.iterator(); iter.hasNext()
                    && (result == false);) {
                cAcl = (InetAddressAcl) iter.next();
                boolean pres = cAcl.checkWritePermission(inetAddress, community);
                logger.log(Level.FINEST, "... against ACL [{0}] result is : [{1}]",
                        new Object[] { cAcl.getName(), Boolean.valueOf(pres) });
                result |= pres;
            }
        }
        logger.log(Level.FINEST, "Check checkWritePermission [{0}]",
                Boolean.valueOf(result));
        return (result);
    }

    /**
     * Read check built exactly like the write check above, with the same short-circuit and the
     * same non-null address requirement.
     */
    public boolean checkReadPermission(java.net.InetAddress inetAddress,
            String community) {
        logger
                .log(Level.FINEST,
                        "Check  checkReadPermission for community [{0}] and  for address [{1}]",
                        new Object[] { community, inetAddress.toString() });
        boolean result = mDefaultAcl.checkReadPermission(inetAddress, community);
        logger.log(Level.FINEST, "... against default ACL :  [{0}]",
                Boolean.valueOf(result));

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            for (Iterator iter = cAcls.iterator(); iter.hasNext()
                    && (result == false);) {
                cAcl = (InetAddressAcl) iter.next();
                boolean pres = cAcl.checkReadPermission(inetAddress, community);
                logger.log(Level.FINEST, "... against ACL [{0}] result is : [{1}]",
                        new Object[] { cAcl.getName(), Boolean.valueOf(pres) });
                result |= pres;
            }
        }
        logger.log(Level.FINEST, "Check  checkReadPermission [{0}]", Boolean
                .valueOf(result));
        return result;
    }

    public java.util.Enumeration getTrapCommunities(
            java.net.InetAddress inetAddress) {
        // A fresh Vector is built on each call, so the returned Enumeration is not affected by
        // later addInetAcl or removeInetAcl calls.
        Vector vResult = new Vector();
        Enumeration e = mDefaultAcl.getTrapCommunities(inetAddress);
        while (e.hasMoreElements()) {
            vResult.add(e.nextElement());
        }

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            // Unlike the permission checks, this loop visits every custom ACL. A community listed
            // by the default ACL and by one custom ACL appears twice in the result, because
            // duplicates are not removed.
            for (Iterator iter = cAcls.iterator(); iter.hasNext();) {
                cAcl = (InetAddressAcl) iter.next();
                Enumeration cAclEnum = cAcl.getTrapCommunities(inetAddress);
                // A custom ACL that returns null contributes nothing instead of failing the whole
                // query.
                if (cAclEnum != null) {
                    while (cAclEnum.hasMoreElements()) {
                        vResult.add(cAclEnum.nextElement());
                    }
                }
            }
        }
        return vResult.elements();
    }

    /**
     * Same union as getTrapCommunities, built from each ACL's inform communities for the given
     * address.
     */
    public java.util.Enumeration getInformCommunities(
            java.net.InetAddress inetAddress) {
        Vector vResult = new Vector();
        Enumeration e = mDefaultAcl.getInformCommunities(inetAddress);
        while (e.hasMoreElements()) {
            vResult.add(e.nextElement());
        }

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            for (Iterator iter = cAcls.iterator(); iter.hasNext();) {
                cAcl = (InetAddressAcl) iter.next();
                Enumeration cAclEnum = cAcl.getInformCommunities(inetAddress);
                if (cAclEnum != null) {
                    while (cAclEnum.hasMoreElements()) {
                        vResult.add(cAclEnum.nextElement());
                    }
                }
            }
        }
        return vResult.elements();
    }

    /**
     * Address-only write check with the same default-first, stop-on-first-grant OR as the other
     * checks, but without a community.
     */
    public boolean checkWritePermission(java.net.InetAddress inetAddress) {
        logger.log(Level.FINEST,
                "Check  checkWritePermission  for address [{0}]", inetAddress
                        .toString());
        boolean result = mDefaultAcl.checkWritePermission(inetAddress);
        logger.log(Level.FINEST, "... against default ACL : [{0}]", Boolean
                .valueOf(result));

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            for (Iterator iter = cAcls.iterator(); iter.hasNext()
                    && (result == false);) {
                cAcl = (InetAddressAcl) iter.next();
                boolean pres = cAcl.checkWritePermission(inetAddress);
                logger.log(Level.FINEST, "... against ACL [{0}] result is : [{1}]",
                        new Object[] { cAcl.getName(), Boolean.valueOf(pres) });
                result |= pres;
            }
        }
        logger.log(Level.FINEST, "Check checkWritePermission  [{0}]",
                Boolean.valueOf(result));
        return result;
    }

    /**
     * Address-only read check, built exactly like the address-only write check.
     */
    public boolean checkReadPermission(java.net.InetAddress inetAddress) {
        logger.log(Level.FINEST, "Check checkReadPermission  for address [{0}]",
                inetAddress.toString());
        boolean result = mDefaultAcl.checkReadPermission(inetAddress);
        logger.log(Level.FINEST, "... against default ACL :  [{0}]", Boolean
                .valueOf(result));

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            for (Iterator iter = cAcls.iterator(); iter.hasNext()
                    && (result == false);) {
                cAcl = (InetAddressAcl) iter.next();
                boolean pres = cAcl.checkReadPermission(inetAddress);
                logger.log(Level.FINEST, "... against ACL [{0}] result is : [{1}]",
                        new Object[] { cAcl.getName(), Boolean.valueOf(pres) });
                result |= pres;
            }
        }
        logger.log(Level.FINEST, "Check  checkReadPermission [{0}]", Boolean
                .valueOf(result));
        return result;
    }

    /**
     * Collects trap destinations from the default ACL, then from every custom ACL in map order,
     * keeping duplicates; null enumerations from custom ACLs are skipped.
     */
    public java.util.Enumeration getTrapDestinations() {
        Vector vResult = new Vector();
        Enumeration e = mDefaultAcl.getTrapDestinations();
        while (e.hasMoreElements()) {
            vResult.add(e.nextElement());
        }

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            for (Iterator iter = cAcls.iterator(); iter.hasNext();) {
                cAcl = (InetAddressAcl) iter.next();
                Enumeration cAclEnum = cAcl.getTrapDestinations();
                if (cAclEnum != null) {
                    while (cAclEnum.hasMoreElements()) {
                        vResult.add(cAclEnum.nextElement());
                    }
                }
            }
        }
        return vResult.elements();
    }

    public String getName() {
        // Class.toString() yields "class " followed by the fully qualified name, such as "class
        // com.sun.cacao.snmpv3adaptor.impl.AclImpl"; a subclass reports its own name.
        return (this.getClass().toString());
    }

    /**
     * Union of inform destinations, built like getTrapDestinations.
     */
    public java.util.Enumeration getInformDestinations() {
        Vector vResult = new Vector();
        Enumeration e = mDefaultAcl.getInformDestinations();
        while (e.hasMoreElements()) {
            vResult.add(e.nextElement());
        }

        if (!mCustomAcls.isEmpty()) {
            InetAddressAcl cAcl;
            Collection cAcls = mCustomAcls.values();
            for (Iterator iter = cAcls.iterator(); iter.hasNext();) {
                cAcl = (InetAddressAcl) iter.next();
                Enumeration cAclEnum = cAcl.getInformDestinations();
                if (cAclEnum != null) {
                    while (cAclEnum.hasMoreElements()) {
                        vResult.add(cAclEnum.nextElement());
                    }
                }
            }
        }
        return vResult.elements();
    }

    /**
     * Assigned in the constructor, which throws rather than return with it unset, so every query
     * method can dereference it.
     */
    private com.sun.management.snmp.IPAcl.JdmkAcl mDefaultAcl = null;

    /**
     * Maps each owner name to its InetAddressAcl; the constructor also assigns a new empty map.
     */
    private HashMap mCustomAcls = new HashMap();
    /**
     * Fixed stream identifier for serialization; changing it makes previously serialized instances
     * unreadable.
     */
    static final long serialVersionUID = -386824033212893469L;
}
