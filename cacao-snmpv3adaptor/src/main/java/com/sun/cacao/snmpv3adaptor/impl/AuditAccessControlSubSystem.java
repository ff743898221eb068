package com.sun.cacao.snmpv3adaptor.impl;

import com.sun.management.internal.snmp.SnmpAccessControlSubSystem;
import com.sun.management.internal.snmp.SnmpModel;
import com.sun.management.snmp.SnmpEngine;
import com.sun.management.snmp.SnmpPdu;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpUnknownAccContrModelException;
import com.sun.management.snmp.SnmpUnknownModelException;

/**
 * Audit used to extend the SnmpAccessControlSubSystem
 */
public class AuditAccessControlSubSystem 
implements SnmpAccessControlSubSystem {

    /**
     * Every call is delegated to subsys. Only the two access checks add audit records.
     */
    public AuditAccessControlSubSystem(SnmpAccessControlSubSystem subsys) {
        this.subsys = subsys;
    }

    /**
     * check if a PDU request is allowed.
     * @exception SnmpStatusException if this SNMP manager (community
     * string, etc...) is not allowed to perform the request
     */
    public void checkPduAccess(int version, String principal,
                               int securityLevel, int pduType,
                               int securityModel, byte [] contextName, 
                               SnmpPdu pdu)
        throws SnmpStatusException, SnmpUnknownAccContrModelException {
        // 163 is the SET request PDU tag: anything else is a read access
        SnmpAuditRecord record = new SnmpAuditRecord(version, principal,
                     securityLevel, pduType, securityModel, contextName, pdu,
                     true, pduType != 163);
        // The record starts as authorized and is flipped only if the wrapped check throws. Each
        // call therefore yields exactly one audit record.
        try {
            subsys.checkPduAccess(version, principal, securityLevel, 
                pduType, securityModel, contextName, pdu);
        } catch (SnmpStatusException e) {
            record.setAuthorized(false);
            com.sun.cacao.agent.audit.impl.Audit.audit(record);
            // The denial is audited before rethrowing, so the caller still receives the original
            // exception.
            throw(e);
        } catch (SnmpUnknownAccContrModelException e) {
            record.setAuthorized(false);
            com.sun.cacao.agent.audit.impl.Audit.audit(record);
            throw(e);
        }
        // Reached only when the wrapped check returned normally, which records a granted PDU.
        com.sun.cacao.agent.audit.impl.Audit.audit(record);
    }

    /** 
     * check if a given OID can be accessed for read (or write)
     * @exception SnmpStatusException if this SNMP manager (community
     * string, etc...) is not allowed to perform the request
     */
    public void checkAccess(int version, java.lang.String principal, 
                            int securityLevel, int pduType,
                            int securityModel, byte [] contextName, 
                            com.sun.management.snmp.SnmpOid oid)
        throws SnmpStatusException, SnmpUnknownAccContrModelException {
        // Per-OID checks are audited only when denied; a granted OID access produces no record.
        try {
            subsys.checkAccess(version, principal, securityLevel, pduType, 
                    securityModel, contextName, oid);
        } catch (SnmpStatusException e) {
            // This builds an OID-based record with authorization false. The 163 test marks
            // anything but SET as a read.
            SnmpAuditRecord record = new SnmpAuditRecord(version, 
                    principal, securityLevel, pduType, securityModel, 
                    contextName, oid, false, 
                    pduType != 163);
            com.sun.cacao.agent.audit.impl.Audit.audit(record);
            throw(e);
        } catch (SnmpUnknownAccContrModelException e) {
            SnmpAuditRecord record = new SnmpAuditRecord(version, 
                    principal, securityLevel, pduType, securityModel, 
                    contextName, oid, false,
                    pduType != 163);
            com.sun.cacao.agent.audit.impl.Audit.audit(record);
            throw(e);
        }
    }

    /** 
     * Add a SnmpModel object to the wrapped access control subsystem.
     */
    public void addModel(int param, SnmpModel snmpModel) {
        subsys.addModel(param, snmpModel);
    }

    /**
     * Remove a SnmpModel object from the wrapped access control subsystem.
     * @exception SnmpUnknownModelException Trying to remove an unknown SnmpModel.
     */
    public SnmpModel removeModel(int param)
        throws SnmpUnknownModelException {
        return subsys.removeModel(param);
    }

    /**
     * Get a SnmpModel object from the wrapped access control subsystem.
     * @exception  SnmpUnknownModelException Trying to get an unknown SnmpModel.
     */
    public SnmpModel getModel(int param) 
        throws SnmpUnknownModelException {
        return subsys.getModel(param);
    }

    /**
     * Get the name given to each model to be supported.
     * @return A list of array of strings.
     */
    public String[] getModelNames() {
        return subsys.getModelNames();
    }

    /**
     * Get the identifiers for each supported model.
     * @return A list of array of integers.
     */
    public int[] getModelIds() {
        return subsys.getModelIds();
    }

    /**
     * Get the SNMP engine.
     */
    public SnmpEngine getEngine() {
        return subsys.getEngine();
    }

    private SnmpAccessControlSubSystem subsys = null;
}
