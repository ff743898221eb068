/*
 * Audit record for one SNMP access decision, describing either a whole PDU or a single OID,
 * together with the version, principal, security level and context. The connection identifier and
 * the printable text are both built on first request and then cached. The identifier is kept in
 * the superclass and the text in printableString, and both are built while holding the record's
 * lock.
 */
package com.sun.cacao.snmpv3adaptor.impl;

import com.sun.cacao.agent.auth.ConnectionIdentifier;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpPdu;
import com.sun.management.snmp.SnmpPduRequest;
import com.sun.management.snmp.SnmpScopedPduPacket;

public class SnmpAuditRecord extends com.sun.cacao.agent.audit.impl.AuditRecord {

    public SnmpAuditRecord(int version, String principal,
                            int securityLevel, int pduType,
                            int securityModel, byte [] contextName,
                            SnmpPdu pdu, boolean isAuthorized,
                            boolean isReadAccess) {
        // The connection identifier starts out null and is derived later by
        // getConnectionIdentifier from the stored version, security level and PDU.
        super((ConnectionIdentifier)null, isAuthorized, isReadAccess);
        this.version = version;
        this.principal = principal;
        this.securityLevel = securityLevel;
        this.pduType = pduType;
        this.securityModel = securityModel;
        this.contextName = contextName;
        this.pdu = pdu;
        // Each constructor sets exactly one of pdu and oid, and toString picks its format by
        // testing pdu first.
        this.oid = null;
    }

    public SnmpAuditRecord(int version, String principal,
                            int securityLevel, int pduType,
                            int securityModel, byte [] contextName,
                            SnmpOid oid, boolean isAuthorized,
                            boolean isReadAccess) {
        super((ConnectionIdentifier)null, isAuthorized, isReadAccess);
        this.version = version;
        this.principal = principal;
        this.securityLevel = securityLevel;
        this.pduType = pduType;
        this.securityModel = securityModel;
        this.contextName = contextName;
        this.pdu = null;
        this.oid = oid;
    }

    public synchronized ConnectionIdentifier getConnectionIdentifier() {
        ConnectionIdentifier ci = super.getConnectionIdentifier();
        // An identifier already held by the superclass, whether set earlier by this method or
        // elsewhere, is returned without being rebuilt.
        if (ci != null) {
            return ci;
        }
        String snmpVersion = "SNMP";
        // Version codes without a case keep the plain "SNMP" label, and security levels without a
        // case show "???".
        switch (version) {
            case 0 : snmpVersion = "SNMPv1"; break;
            case 1 : snmpVersion = "SNMPv2c"; break;
            case 3 : snmpVersion = "SNMPv3"; break;
        }
        String secLevel = "???";
        switch (securityLevel) {
            case 0 : secLevel = "noAuthNoPriv";break;
            case 1 : secLevel = "authNoPriv";break;
            case 3 : secLevel = "authPriv";break;
        }
        if (pdu != null) {
            if (pdu instanceof SnmpPduRequest) {
                SnmpPduRequest req = (SnmpPduRequest)pdu;
                ci = new ConnectionIdentifier(snmpVersion+"://"+
                    req.address.getHostAddress()+":"+req.port+
                    " securityLevel="+secLevel);
            } else if (pdu instanceof SnmpScopedPduPacket) {
                SnmpScopedPduPacket req = (SnmpScopedPduPacket)pdu;
                ci = new ConnectionIdentifier(snmpVersion+"://"+
                    req.address.getHostAddress()+":"+req.port+
                    " user='"+new String(req.securityParameters.getPrincipal())+
                    "' securityLevel="+secLevel);
            } else {
                ci = new ConnectionIdentifier(snmpVersion+"://"+
                    pdu.address.getHostAddress()+":"+pdu.port+
                    " securityLevel="+secLevel);
            }
        } else {
            // OID-only records carry no packet, so the identifier holds only the version and the
            // level.
            ci = new ConnectionIdentifier(snmpVersion+
                    " securityLevel="+secLevel);
        }
        // Stored in the superclass so that later calls return it from the check at the top.
        setConnectionIdentifier(ci);
        return ci;
    }

    public synchronized String toString() {
        if (printableString != null) {
            return printableString;
        }
        StringBuffer sb = new StringBuffer();
        if (pdu != null) {
            // contextName must not be null here; versions 0 and 1 label it as a community, and
            // later versions label it as a context.
            if (contextName.length>0) {
                if (version <= 1) {
                    sb.append("community='");
                } else {
                    sb.append("context='");
                }
                sb.append(new String(contextName));
                sb.append("' ");
            } else {
                sb.append("unknown PDU type ");
            }
            sb.append(SnmpPdu.pduTypeToString(pduType));
            for (int i=0; i<pdu.varBindList.length; i++) {
                sb.append(" ");
                sb.append(pdu.varBindList[i].getOid().toString());
                // Values are printed only for write records, so a SET record shows "<oid>=<value>"
                // for each variable binding while read records list the OIDs alone.
                if (!isReadAccess()) {
                    sb.append("=");
                    sb.append(pdu.varBindList[i].getSnmpValue().toAsn1String());
                }
            }
        } else if (oid != null) {
            if (contextName.length>0) {
                sb.append("context='");
                sb.append(new String(contextName));
                sb.append("' ");
            }
            sb.append(SnmpPdu.pduTypeToString(pduType));
            sb.append(" ");
            sb.append(oid.toString());
        } else {
            // Reached only when a record was built with both a null pdu and a null oid.
            throw new RuntimeException("Internal error - unknown record type");
        }
        printableString = sb.toString();
        return printableString;
    }

    public String getRecordType() {
        return "SNMP";
    }

    private int version;
    private String principal;
    private int securityLevel;
    private int pduType;
    private int securityModel;
    private byte [] contextName;
    private SnmpPdu pdu;
    private SnmpOid oid;
    /**
     * Null until the first toString call, then returned as is on each later call.
     */
    private String printableString = null;
}
