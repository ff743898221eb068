package com.sun.cacao.rmi.impl;

import com.sun.cacao.agent.JmxClient;
import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.cacao.agent.auth.CacaoCallbackHandler;
import com.sun.cacao.agent.auth.Credential;
import com.sun.cacao.agent.auth.Mechanism;
import com.sun.cacao.agent.auth.RoleMechanism;
import com.sun.cacao.agent.auth.UserMechanism;
import com.sun.cacao.agent.impl.CacaoConnector;
import com.sun.cacao.agent.trust.impl.AnyServerX509TrustManager;
import com.sun.cacao.common.utils.impl.ContainerUtils;
import com.sun.cacao.container.impl.RuntimeCacaoConfiguration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnector;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.Subject;

/**
 * This class creates a JMXConnector instance, using the RMI and TLS CACAO extension...
 * <p>
 * The following connectionEnv key/value parameters are supported:
 * <table border="1">
 * <tr>
 * <th>Key</th>
 * <th>Value</th>
 * </tr>
 * <tr>
 * <td>com.sun.cacao.rmi.registry.port</td>
 * <td>Integer.</td>
 * </tr>
 * <tr>
 * <td>jmx.remote.tls.enabled.cipher.suites</td>
 * <td>String (space separated list).</td>
 * </tr>
 * <tr>
 * <td>com.sun.cacao.connection.timeout.millis</td>
 * <td>Integer</td>
 * </tr>
 * <tr>
 * <td>com.sun.cacao.ssl.keystore.password</td>
 * <td>String</td>
 * </tr>
 * <tr>
 * <td>com.sun.cacao.ssl.truststore.file</td>
 * <td>String</td>
 * </tr>
 * <tr>
 * <td>com.sun.cacao.ssl.truststore.password</td>
 * <td>String</td>
 * </tr>
 * <tr>
 * <td>com.sun.cacao.ssl.trust.manager.factory</td>
 * <td>TrustManagerFactory</td>
 * </tr>
 * </table>
 */
public class RMIClient {
    
    //
    // The CACAO extension is a predefined registry port. If the caller
    // passes the value in, then we always use the passed value.
    //
    public static final String RMI_REGISTRY_PORT_KEY =
	"com.sun.cacao.rmi.registry.port";
    
    static {
	Security.addProvider(Security.getProvider("SunJSSE"));
    }
    
    public final static String INSECURE_RMI_CONNECTOR_URI_KEY =
	"com.sun.cacao.insecure.rmi.connector.uri";
    
    
    private static final String MESSAGE_PATTERN = 
        "GET /{0} HTTP/1.0\n\n";
    
    public static JMXConnector getJmxRMIClientConnector(String agentLocation,
						  Map connectionEnv)
	throws SecurityException, IOException {
	
        AccessControlContext acc = AccessController.getContext();
        Subject sub = Subject.getSubject(acc);
        if (sub == null) {
            throw new SecurityException("Cannot obtain Subject from thread context");
        }

        Set<Credential> publicCreds = sub.getPublicCredentials(Credential.class);
        Set<Credential> privateCreds = sub.getPrivateCredentials(Credential.class);
        if (publicCreds.size() != 1 || privateCreds.size() != 1) {
            throw new SecurityException("Cannot get unique credentials");
        }
        String authenticationID = publicCreds.iterator().next().getValue();
        String password = privateCreds.iterator().next().getValue();
        
        StringTokenizer tok = new StringTokenizer(authenticationID, "\u0001");
        String mechanism = tok.nextToken();
        Mechanism mech = (Mechanism)CacaoCallbackHandler.getMechanisms().get(mechanism);
        if (mech == null) {
            throw new IllegalArgumentException("Invalid JAAS credentials");
        }
        if (mech.isIdentityAsserted()) {
            if (connectionEnv == null) {
                connectionEnv = new HashMap();
            }
            // use the credential password as keystore password unless one was given
            if (!connectionEnv.containsKey(
                   "com.sun.cacao.ssl.keystore.password")) {
                connectionEnv.put(
                           "com.sun.cacao.ssl.keystore.password",
                           password);
            }
            return getWellknownJmxRMIClientConnector(agentLocation, connectionEnv, authenticationID, password);
        } else {
            return getUnknownJmxRMIClientConnector(agentLocation, connectionEnv, authenticationID, password);
        }
    }

    public static JMXConnector getWellknownJmxRMIClientConnector(String agentLocation,
							       Map connectionEnv, String userName)
	throws SecurityException, IOException {
	
	// By default, use the system property user.name.
	if (userName == null) {
	    userName = System.getProperty("user.name", "root");
	}
        return getWellknownJmxRMIClientConnector(agentLocation, connectionEnv,
                AssertMechanism.encodeAuthenticationId(userName), "ignored");
    }
    
    public static JMXConnector getWellknownJmxRMIClientConnector(String agentLocation,
            Map connectionEnv,
            String saslAuthenticationId,
            String saslPassword)
            throws SecurityException, IOException {
        
        return getJmxRMIClientConnector(agentLocation,
                connectionEnv,
                saslAuthenticationId,
                saslPassword,
                true);
    }
   
    public final static JMXConnector getUnknownJmxRMIClientConnector(String userName,
	String userPass, String roleName, String rolePass, String agentLocation,
	Map connectionEnv)
	throws SecurityException, IOException {
        
        String saslAuthenticationId;
        String saslPassword;
        if (roleName == null || roleName.length() == 0) {
            if (userName == null || userName.length() == 0) {
                throw new SecurityException("Illegal anonymous access");
            }
            saslAuthenticationId = UserMechanism.encodeAuthenticationId(userName);
            saslPassword = UserMechanism.encodePassword(userPass);
        } else {
            saslAuthenticationId = RoleMechanism.encodeAuthenticationId(userName, roleName);
            saslPassword = RoleMechanism.encodePassword(userPass, rolePass);
        }
        return getJmxRMIClientConnector(agentLocation,
                connectionEnv,
                saslAuthenticationId,
                saslPassword,
                false);
    }

    public static JMXConnector getUnknownJmxRMIClientConnector(String agentLocation,
            Map connectionEnv,
            String saslAuthenticationId,
            String saslPassword)
            throws SecurityException, IOException {
        
        return getJmxRMIClientConnector(agentLocation,
                connectionEnv,
                saslAuthenticationId,
                saslPassword,
                false);
    }
    
    private final static JMXConnector getJmxRMIClientConnector(String agentLocation,
            Map connectionEnv,
            String saslAuthenticationId,
            String saslPassword,
            boolean wellknown)
            throws SecurityException, IOException {
        
        if (connectionEnv == null) {
            connectionEnv = new HashMap();
        }
        
        // Retrieve port number
        int portNumber = JmxClient.getIntParameter(connectionEnv,
            RMI_REGISTRY_PORT_KEY);
        
        // If caller did not set port number, then use default
        if (portNumber == 0) {
            try {
                RuntimeCacaoConfiguration rtProp = new RuntimeCacaoConfiguration(connectionEnv);
                portNumber = Integer.parseInt(rtProp.getProperty(RMI_REGISTRY_PORT_KEY));
            } catch(Exception e) {
                throw new RuntimeException("Cannot find suitable value for the RMI registry port: " +
                                         e.getMessage());
            }
            if (portNumber <= 0) {
                throw new RuntimeException("Cannot find suitable value for the RMI registry port: " +
                                           "must be positive value");
            }
        }
        
        
        // get the appropriate agentLocation (either IPv4 or IPv6 address)
        if (agentLocation != null && agentLocation.indexOf(':') != -1 &&
		agentLocation.indexOf('[') == -1) {
            // for IPv6
            agentLocation = '[' + agentLocation + ']';
        }
        
        SSLSocketFactory ssf = null;
        int timeoutMillis = 0;
        
        try {
            final Map privateEnv = new HashMap(connectionEnv);
            
            ssf = getRegistrySSLSocketFactory(
                privateEnv);
            
        } catch (Exception ex) {
            IOException ioe = new IOException(
                "Cannot create SSLSocketFactory for MBean Registry.");
            
            try {
                ioe.initCause(ex);
            } catch (Throwable e) {
                // ignore
            }
            
            throw ioe;
        }
        
        try {
            String timeoutStr = JmxClient.getStringParameter(connectionEnv,
                "com.sun.cacao.connection.timeout.millis");
            
            if (timeoutStr != null) {
                timeoutMillis = Integer.parseInt(timeoutStr);
            }
        } catch (Exception e) {
	    // ignore
	}
        
        JMXServiceURL jmxu = getRMIJMXServiceUrl(
            wellknown,  
            ssf, 
            agentLocation, 
            portNumber,
            timeoutMillis,
            connectionEnv);
        
        // Inject credentials
        final String[] creds = new String[] {saslAuthenticationId, saslPassword};
        
        connectionEnv.put(JMXConnector.CREDENTIALS, creds);
        
        RMIConnector rmic = (RMIConnector)JMXConnectorFactory.newJMXConnector(jmxu, connectionEnv);
        
        CacaoRMIConnector crmic = new CacaoRMIConnector(rmic, agentLocation, connectionEnv);
        
        return new CacaoConnector(crmic, connectionEnv);
    }
    
    private static JMXServiceURL getRMIJMXServiceUrl(boolean wellknown,
            SSLSocketFactory ssf,
            String agentLocation,
            int agentPort,
            int timeoutMillis,
            Map env)
            throws IOException {
        
        String url;
        
        if (wellknown) {
            url = "cacao-rmi-wellknown";
        } else {
            url = "cacao-rmi-unknown";
        }
        
        BufferedWriter out = null;
        BufferedReader in = null;
        
        JMXServiceURL jmxu = null;
        SSLSocket socket = null;
        
        try {
            socket = (SSLSocket)ssf.createSocket();
            String enabledCipherSuites =
                    (String)env.get("jmx.remote.tls.enabled.cipher.suites");
            String[] enabledCipherSuitesList = null;
            if (enabledCipherSuites != null) {
                StringTokenizer st = new StringTokenizer(enabledCipherSuites, " ");
                int tokens = st.countTokens();
                enabledCipherSuitesList = new String[tokens];
                for (int i = 0; i < tokens; i++) {
                    enabledCipherSuitesList[i] = st.nextToken();
                }
                socket.setEnabledCipherSuites(enabledCipherSuitesList);
            }
            
            final String[] requestedProtocols =
                    ContainerUtils.getTlsSupportedProtocols(env);
            final String[] supportedProtocols =
                    socket.getSupportedProtocols();
            ArrayList<String> valid = new ArrayList<String>();
            for (String requestedProtocol : requestedProtocols)
            {
                for (String supportedProtocol : supportedProtocols) {
                    if (supportedProtocol.equalsIgnoreCase(requestedProtocol)) {
                        valid.add(requestedProtocol);
                        break;
                    }
                }
            }                
            socket.setEnabledProtocols(
                    valid.toArray(new String[valid.size()]));
            
            InetSocketAddress addr = new InetSocketAddress(agentLocation, agentPort);
            socket.connect(addr, timeoutMillis);
            out = new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), "UTF-8"));
            
            String message = MessageFormat.format(  
                MESSAGE_PATTERN, 
                new Object[]{url});
            
            out.write(message);
            out.flush();
            
            String line = null;
            boolean isHeaderSkip = false;
            
            while ((isHeaderSkip == false) && (line = in.readLine()) != null) {
                if (line.startsWith("Content-Type:")) {
                    isHeaderSkip = true;
                    /* skip empty line */
                    line = in.readLine();
                }
            }
            
            if (line == null) {
                throw new IOException("Invalid response send by the CacaoHttpServer");
            }
            
            /*
             * The next line should contain the JMXServiceURL
             */
            line = in.readLine();
            
            try {
                jmxu = new JMXServiceURL(line);
                
            } catch(MalformedURLException mue) {
                IOException ioe = new IOException
                        ("InvalidURL provided by the CacaoHttpServer");
                try {
                    ioe.initCause(mue);
                } catch (Throwable e) {
                    // ignore
                }
                throw ioe;
            }
            
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (socket != null) {
                socket.close();
            }
        }
        
        return jmxu;
    }
    
    private static SSLSocketFactory getRegistrySSLSocketFactory(
            Map connectionEnv)
            throws KeyStoreException, IOException, NoSuchAlgorithmException,
            KeyManagementException {
        TrustManager[] tms = null;
        boolean trustserver =
                Boolean.valueOf((String)connectionEnv.get("com.sun.cacao.trustserver"));
        if (trustserver) {
           connectionEnv.put("com.sun.cacao.ssl.trust.manager.array",
                                 new TrustManager[] { new AnyServerX509TrustManager() });
        }
        if ((connectionEnv != null) && (connectionEnv.containsKey("com.sun.cacao.ssl.trust.manager.array"))) {
            try {
            tms = (TrustManager[])
                    connectionEnv.get("com.sun.cacao.ssl.trust.manager.array");
            } catch (Exception e) {
                IOException ioe = new IOException(
                        "Unable to parse value in connectionEnv for com.sun.cacao.ssl.trust.manager.array");
                
                try {
                    ioe.initCause(e);
                } catch (Throwable e1) {
                    // ignore
                }
                
                throw ioe;
            }
        } else {
            TrustManagerFactory tmf = null;
            if ((connectionEnv != null) && (connectionEnv.containsKey("com.sun.cacao.ssl.trust.manager.factory"))) {
                
                try {
                    tmf = (TrustManagerFactory)connectionEnv.get("com.sun.cacao.ssl.trust.manager.factory");
                    
                } catch (Exception e) {
                    throw new IOException("Unable to parse value in connectionEnv for " +
                        "com.sun.cacao.ssl.trust.manager.factory");
                }
            } else {
                String truststorefile = JmxClient.getStringParameter(connectionEnv,
                        "com.sun.cacao.ssl.truststore.file");
                
                String truststorepassword = JmxClient.getStringParameter(connectionEnv,
                        "com.sun.cacao.ssl.truststore.password");
                char[] truststorepass = truststorepassword.toCharArray();
                
                KeyStore ts = KeyStore.getInstance("JKS");
                FileInputStream fis = null;
                
                try {
                    fis = new FileInputStream(truststorefile);
                    ts.load(fis, truststorepass);
                } catch(Exception e) {
                    SecurityException se = new SecurityException("Unable to read truststore");
                    try {
                        se.initCause(e);
                    } catch (Throwable e2) {
                        // ignore
                    }
                    throw se;
                } finally { 
                    if (fis != null) {
                        fis.close();
                    }
                }
                
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ts);
            }
            tms = tmf.getTrustManagers();
        }
        final SSLContext ctx = ContainerUtils.getSSLContext(connectionEnv);
        ctx.init(null, tms, null);
        return ctx.getSocketFactory();
    }
}
