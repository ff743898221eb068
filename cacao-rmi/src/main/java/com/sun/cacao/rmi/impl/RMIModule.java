/*
 * Runs the RMI access layer of the module. start reads the registry port property. Unless the port
 * is -1, start launches a thread that does four things in order: it brings up two TLS RMI JMX
 * connector servers, the well-known one and the unknown one, and registers each connector and its
 * forwarder as MBeans; it starts an SSL HTTP server that is given both connector addresses; and it
 * writes the bound port into the runtime configuration. stop waits for that thread and then undoes
 * the same steps in reverse. The fields hold the shared state: null means a step was never done or
 * has been undone, so each start or stop step runs only when its field says it is needed.
 */
package com.sun.cacao.rmi.impl;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.agent.impl.JmxAgent;
import com.sun.cacao.common.instrum.InstrumDefaultForwarderMBean;
import com.sun.cacao.common.instrum.impl.InstrumDefaultForwarder;
import com.sun.cacao.common.utils.impl.ContainerUtils;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.container.impl.RuntimeCacaoConfiguration;
import com.sun.cacao.element.AvailabilityStatusEnum;
import com.sun.cacao.element.OperationalStateEnum;
import com.sun.cacao.rmi.CacaoRMIClientSocketFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXConnectorServerMBean;
import javax.management.remote.JMXServiceURL;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * A Module whose start and stop manage two connector servers, their MBean registrations and the
 * registry HTTP server; a step sets its field only after it succeeds and a stop step clears the
 * field only after its undo succeeds, so a later call resumes where a failure stopped.
 */
public class RMIModule extends Module {

    /*
     * ----- public constants -----
     */
    public static final String DOMAIN = "com.sun.cacao.rmi";
    /**
     * Rmi connector friendly (well known) name.
     */
    public final static String WELLKNOWN_RMI_CONNECTOR_URI = "cacao-rmi-wellknown";
    /**
     * Rmi connector unfriendly (unknown) name.
     */
    public final static String UNKNOWN_RMI_CONNECTOR_URI = "cacao-rmi-unknown";

    /*
     * ----- private constants -----
     */
    /**
     * The logger.
     */
    private static Logger logger = Logger.getLogger(DOMAIN);
    /*
     * ----- private instance fields -----
     */
    /**
     * rmi registry port
     */
    private int registryPort = -1;
    /**
     * embedded wellknown rmi connector server
     */
    private JMXConnectorServer wellknownRmiConnectorServer = null;
    /**
     * ObjectName of the embedded wellknown RMI connector server
     */
    private ObjectName wellknownObjectName = null;
    /**
     * ObjectName of the wellknown RMI connector server forwarder
     */
    private ObjectName wellknownFwdObjectName = null;
    /**
     * embedded unknown rmi connector server
     */
    private JMXConnectorServer unknownRmiConnectorServer = null;
    /**
     * ObjectName of the embedded unknown RMI connector server
     */
    private ObjectName unknownObjectName = null;
    /**
     * ObjectName of the unknown RMI connector server forwarder
     */
    private ObjectName unknownFwdObjectName = null;
    /**
     * HTTP server serving the RMI registry
     */
    private CacaoHttpServer httpServer;
    /**
     * thread starting the connectors and the HTTP server
     */
    private Thread connectorStarter;

    /**
     * Only hands the descriptor to Module; nothing starts until start is called.
     */
    public RMIModule(DeploymentDescriptor deploymentDescriptor) {
        super(deploymentDescriptor);
    }

    /**
     * Runs only when the configured port is 0, the arbitrary case, and must run after
     * startRMIRegistryHttpServer because it reads the port that httpServer actually bound; for
     * example, port 0 with the server on 41234 writes "41234" under
     * com.sun.cacao.rmi.registry.port in the runtime configuration of the etc directory.
     */
    private void updateRuntimeConfig() {
        // The RuntimeConfig related to rmi register port is modifiable only if the port is arbitrary
        // So return immediately if port number is fixed
        if (registryPort != 0)
            return;
        // Get the rmi register port from the httpServer
        int portNumber = httpServer.getLocalPort();
         // -1 means no bound port is known; the exception reaches the starter thread's catch,
         // which marks the module FAILED and DISABLED.
         if (portNumber == -1)
            throw new RuntimeException("Cannot get local port of http server");

        // Update the runtime Config
        String cacaoEtcDir = ContainerPrivate.getProperty("com.sun.cacao.etc.dir");
        RuntimeCacaoConfiguration rtConf = new RuntimeCacaoConfiguration(cacaoEtcDir );
        // Stored as the decimal string of the port, the same form that start later parses with
        // Integer.parseInt.
        rtConf.setProperty("com.sun.cacao.rmi.registry.port", new Integer(portNumber).toString());
    }


    /**
     * Counterpart of updateRuntimeConfig, also limited to port 0, so a fixed configured port is
     * never touched.
     */
    private void resetRuntimeConfig() {
        if (registryPort != 0)
            return;

        // Update the runtime Config
        String cacaoEtcDir = ContainerPrivate.getProperty("com.sun.cacao.etc.dir");
        RuntimeCacaoConfiguration rtConf = new RuntimeCacaoConfiguration(cacaoEtcDir );
        // A local typed as String makes the call pass a String null in place of the port that
        // updateRuntimeConfig recorded.
        String nullValue = null;
        rtConf.setProperty("com.sun.cacao.rmi.registry.port", nullValue);
    }

    // 
    // Protected methods
    ///////////////////
    protected void start() throws RuntimeException {

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("starting RMI module...");
        }

        // get rmi.registry.port property
        String strPort = ContainerPrivate.getProperty("com.sun.cacao.rmi.registry.port");
        // parseInt throws on null or non-numeric text, e.g. "abc", which becomes FAILED plus a
        // RuntimeException; a missing property therefore fails here and does not reach the -1
        // check.
        try {
            registryPort = Integer.parseInt(strPort);
        } catch (Exception e) {
            availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            throw new RuntimeException("wrong port format " + strPort);
        }

        // if port is equal to -1 then do not start the rmi module
        if (registryPort == -1) {
            // With -1 no starter thread is created, so connectorStarter stays null and stop skips
            // the join and finds every field null.
            logger.info("RMI module de-activated, rmi.registry.port is undefined");
            availabilityStatusSetAdd(AvailabilityStatusEnum.NOT_INSTALLED);
            setOperationalState(OperationalStateEnum.DISABLED);
            return;
        }

        // Check that port is in the [0..65535] range
        if (registryPort < 0 || registryPort > 65535) {
            // 0 passes this check and stands for the arbitrary port handled by
            // updateRuntimeConfig; 70000 or -5 fails here.
            availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            throw new RuntimeException("wrong port value " + registryPort + 
                                       " must be between 0 and 65535");
        }

        // start returns as soon as the thread is launched, not when the connectors are up; errors
        // inside the thread reach no caller and show only in the FINE log and in the FAILED and
        // DISABLED states.
        try {
            // The connectors and the registry HTTP server are started in a
            // separate thread; a failure there marks the module as failed
            // and disabled.
            connectorStarter = new Thread(new Runnable() {
                public void run() {
                    try {
                        // start the connectors
                        startWellknownConnectorServer();
                        // Both connectors must be started before the HTTP server, because it is
                        // built from their addresses.
                        startUnknownConnectorServer();
                        // Must precede updateRuntimeConfig, which reads the port of httpServer.
                        startRMIRegistryHttpServer();
                        updateRuntimeConfig();
                    } 
                    catch (Exception e) {
                        logger.log(Level.FINE, "Exception caught while starting the RMI module : {0}", e.getMessage());
                        // A failure partway through leaves the earlier steps' fields set; stop
                        // undoes whatever those fields record.
                        availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
                        
                        setOperationalState(OperationalStateEnum.DISABLED);
                    }
                }
            }, "RMI Connector starter");
            // Only thread creation or start can fail in this try, so this block covers launch
            // errors, not connector errors.
            connectorStarter.start();
        } catch (Exception e) {
            logger.log(Level.FINE, "Exception caught while starting the RMI module : {0}", e.getMessage());
            if (logger.isLoggable(Level.FINEST)) {
                logger.log(Level.FINEST, "-> whole stack trace", e);
            }
            availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            throw new RuntimeException("Error while starting the RMI module : " + e.getMessage());
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("RMI module started");
        }
    }

    protected void stop() throws RuntimeException {

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("stopping the RMI module...");
        }
        
        try {
            // wait for the starter thread, so that what it starts is stopped below
            if (connectorStarter != null) {
                // Besides ordering, join makes the fields written by the starter thread visible to
                // this thread before they are read below.
                connectorStarter.join();
            }
            // reset previous runtime config if necessary            
            resetRuntimeConfig();
            // Stop the RMI registry before connectors
            stopRMIRegistryHttpServer();
            // stop the connectors
            stopWellknownConnectorServer();
            // If any step above throws, the rest are skipped; fields already cleared stay null, so
            // a second stop call continues from the failed step.
            stopUnknownConnectorServer();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception caught while stopping the RMI module : {0}", e.getMessage());
            if (logger.isLoggable(Level.FINEST)) {
                logger.log(Level.FINEST, "-> whole stack trace", e);
            }
            
            // Marks the module FAILED and rethrows with only the message; the full trace is logged
            // at FINEST.
            availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            
            throw new RuntimeException("Error while stopping the RMI module : " + e.getMessage());
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("RMI module stopped");
        }
    }

    /**
     * Builds the server socket factory with key managers only; passing null trust managers to
     * SSLContext.init selects the default ones.
     */
    private void startRMIRegistryHttpServer() throws IOException, Exception {
            SSLContext ctx = ContainerUtils.getSSLContext(null);
            ctx.init(JmxAgent.getKeyManagerFactory().getKeyManagers(), null, null);
            SSLServerSocketFactory ssf = ctx.getServerSocketFactory();
            // The TLS protocol list from ContainerUtils goes to the HTTP server together with the
            // socket factory.
            String[] protocols = ContainerUtils.getTlsSupportedProtocols(null);
            // getAddress gives each connector's service URL as set when it started, so both
            // servers must be non-null and started; the port is registryPort as configured,
            // including 0.
            httpServer = new CacaoHttpServer(registryPort, ssf, unknownRmiConnectorServer.getAddress().toString(), wellknownRmiConnectorServer.getAddress().toString(), protocols);
            // init is called before start, the order in which this object is driven here.
            httpServer.init();
            httpServer.start();
    }

    /**
     * Stops the server, then waits at most 2000 ms for it to end; after a timeout or an interrupt
     * the field is still cleared, so a second call does nothing.
     */
    private void stopRMIRegistryHttpServer() throws IOException {
        logger.finer("Stop the Registry Http Server  ...");        
        if (httpServer != null) {
            httpServer.stopServer();
            try {
                httpServer.join(2000);
            } catch (InterruptedException ex) {
                logger.fine("During stop RMI Module has been interrupted");
            }
            httpServer = null;
        }
    }

    
    /**
     * Performs three guarded steps: create and start the connector, register it, then register its
     * forwarder. Each step is skipped when its field is already set, and a failing step logs a
     * warning and rethrows.
     */
    private void startWellknownConnectorServer() throws Exception {
        InstrumDefaultForwarder forwarder = null;
        String uri = WELLKNOWN_RMI_CONNECTOR_URI;

        // create and start rmi connector
        if (wellknownRmiConnectorServer == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("starting a secure wellknown RMI connector");
            }

            try {
                SSLContext ctx = ContainerUtils.getSSLContext(null);
                ctx.init(JmxAgent.getKeyManagerFactory().getKeyManagers(), JmxAgent.getTrustManagers(), null);
                SSLSocketFactory ssf = ctx.getSocketFactory();

                HashMap env = new HashMap();
                // With a null or empty cipher list the enabled-suites entry is left out of the
                // environment; otherwise the names are joined with spaces, e.g. {"A","B"} becomes
                // "A B".
                String[] enabledCipherSuitesList = ContainerUtils.getCipherList(true);
                if (enabledCipherSuitesList != null && enabledCipherSuitesList.length > 0) {
                    String enabledCipherSuites = ContainerUtils.arrayToString(enabledCipherSuitesList, " ");
                    env.put("jmx.remote.tls.enabled.cipher.suites", enabledCipherSuites);
                }

                // The true flag given to both socket factories and to the authenticator is what
                // sets this connector apart from the unknown one, which passes false.
                CacaoRMIClientSocketFactory rmicsf = new CacaoRMIClientSocketFactory(true);
                CacaoRMIServerSocketFactory rmissf = new CacaoRMIServerSocketFactory(ssf, enabledCipherSuitesList, true);
                env.put("jmx.remote.rmi.client.socket.factory", rmicsf);
                env.put("jmx.remote.rmi.server.socket.factory", rmissf);
                // The key is the standard JMXConnectorServer.AUTHENTICATOR attribute, so every
                // connection to this connector goes through this RMIAuthenticator.
                env.put("jmx.remote.authenticator", new RMIAuthenticator(uri, true));

                // No host or port is given, so the RMI connector server picks them; the resulting
                // address is what getAddress returns after start.
                JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://");
                JMXConnectorServer wellknownServer = JMXConnectorServerFactory.newJMXConnectorServer(url, env, getMbs());

                forwarder = new InstrumDefaultForwarder(getMbs()); // get a new forwarder
                // Set before start so every request arriving through this connector passes the
                // forwarder on its way to the MBean server.
                wellknownServer.setMBeanServerForwarder(forwarder);

                wellknownServer.start();
                // Assigned only after start succeeds, so a failure leaves the field null and a
                // later call tries to create the connector again.
                wellknownRmiConnectorServer = wellknownServer;
            } catch (Exception e) {
                logger.warning("unable to start secure wellknown RMI connector");
                throw e;
            }
        }

        // register rmi connector
        if (wellknownObjectName == null) {
            try {
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("registering the secure wellknown RMI connector...");
                }
                // The name is derived from the MBean interface and the uri, so the two connectors
                // get different names through their uri alone.
                ObjectName name = new ObjectNameFactory(RMIModule.class).getObjectName(JMXConnectorServerMBean.class, uri);
                getMbs().registerMBean(wellknownRmiConnectorServer, name);
                wellknownObjectName = name;
            } catch (Exception e) {
                logger.warning("unable to register secure wellknown RMI connector");
                throw e;
            }
        }

        // register rmi connector default forwarder
        if (wellknownFwdObjectName == null) {
            try {
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("registering the secure wellknown RMI connector default forwarder ...");
                }
                ObjectName name = new ObjectNameFactory(RMIModule.class).getObjectName(InstrumDefaultForwarderMBean.class, uri);
                // The forwarder is exposed through a StandardMBean limited to the
                // InstrumDefaultForwarderMBean interface; the empty braces make an anonymous
                // subclass.
                getMbs().registerMBean(new StandardMBean(forwarder, InstrumDefaultForwarderMBean.class) {
                }, name);
                wellknownFwdObjectName = name;
            } catch (Exception e) {
                logger.warning("unable to register secure wellknown RMI connector default forwarder");
                throw e;
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("secure wellknown RMI connector started");
        }

    }

    /**
     * Undoes startWellknownConnectorServer in reverse order: forwarder MBean, connector MBean,
     * then the connector itself. A field is cleared only after its step succeeds.
     */
    private void stopWellknownConnectorServer() throws Exception {

        // unregister rmi connector forwarder
        if (wellknownFwdObjectName != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("unregistering the wellknown RMI connector forwarder ...");
            }
            try {
                getMbs().unregisterMBean(wellknownFwdObjectName);
                wellknownFwdObjectName = null;
            } catch (Exception e) {
                logger.warning("unable to unregister wellknown RMI connector forwarder");
                throw e;
            }
        }

        // unregister rmi connector
        if (wellknownObjectName != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("unregistering the secure wellknown RMI connector...");
            }
            try {
                getMbs().unregisterMBean(wellknownObjectName);
                wellknownObjectName = null;
            } catch (Exception e) {
                logger.warning("unable to unregister the secure wellknown RMI connector");
                throw e;
            }
        }

        // stop rmi connector
        if (wellknownRmiConnectorServer != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("stopping the secure wellknown RMI connector...");
            }
            try {
                // Runs only after both MBeans are gone, so no registered name points to a stopped
                // connector.
                wellknownRmiConnectorServer.stop();
                wellknownRmiConnectorServer = null;
            } catch (Exception e) {
                logger.warning("unable to stop the secure wellknown RMI connector");
                throw e;
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("secure wellknown RMI connector stopped");
        }

    }

    /**
     * Same three guarded steps as startWellknownConnectorServer, using the unknown uri and false
     * flags, so its MBean names do not collide with the well-known ones.
     */
    private void startUnknownConnectorServer() throws Exception {
        InstrumDefaultForwarder forwarder = null;
        String uri = UNKNOWN_RMI_CONNECTOR_URI;


        // create and start rmi connector
        if (unknownRmiConnectorServer == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("starting a secure unknown RMI connector");
            }

            try {
                SSLContext ctx = ContainerUtils.getSSLContext(null);
                ctx.init(JmxAgent.getKeyManagerFactory().getKeyManagers(), JmxAgent.getTrustManagers(), null);
                SSLSocketFactory ssf = ctx.getSocketFactory();

                HashMap env = new HashMap();
                String[] enabledCipherSuitesList = ContainerUtils.getCipherList(true);
                if (enabledCipherSuitesList != null && enabledCipherSuitesList.length > 0) {
                    String enabledCipherSuites = ContainerUtils.arrayToString(enabledCipherSuitesList, " ");
                    env.put("jmx.remote.tls.enabled.cipher.suites", enabledCipherSuites);
                }

                // false here, against true for the well-known connector, is passed alike to the
                // client factory, the server factory and the authenticator below.
                CacaoRMIClientSocketFactory rmicsf = new CacaoRMIClientSocketFactory(false);
                CacaoRMIServerSocketFactory rmissf = new CacaoRMIServerSocketFactory(ssf, enabledCipherSuitesList, false);
                env.put("jmx.remote.rmi.client.socket.factory", rmicsf);
                env.put("jmx.remote.rmi.server.socket.factory", rmissf);
                env.put("jmx.remote.authenticator", new RMIAuthenticator(uri, false));

                JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://");
                // Like the well-known connector, it is created on the same MBean server returned
                // by getMbs.
                JMXConnectorServer unknownServer = JMXConnectorServerFactory.newJMXConnectorServer(url, env, getMbs());

                forwarder = new InstrumDefaultForwarder(getMbs()); // get a new forwarder
                unknownServer.setMBeanServerForwarder(forwarder);

                unknownServer.start();
                unknownRmiConnectorServer = unknownServer;
            } catch (Exception e) {
                logger.warning("unable to start the secure unknown RMI connector");
                throw e;
            }
        }

        // register rmi connector
        if (unknownObjectName == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("registering the secure unknown RMI connector...");
            }
            try {
                ObjectName name = new ObjectNameFactory(RMIModule.class).getObjectName(JMXConnectorServerMBean.class, uri);
                getMbs().registerMBean(unknownRmiConnectorServer, name);
                unknownObjectName = name;
            } catch (Exception e) {
                logger.warning("unable to register the secure unknown RMI connector");
                throw e;
            }
        }

        // register rmi connector forwarder
        if (unknownFwdObjectName == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("registering the secure unknown RMI connector forwarder...");
            }
            try {
                ObjectName name = new ObjectNameFactory(RMIModule.class).getObjectName(InstrumDefaultForwarderMBean.class, uri);
                getMbs().registerMBean(new StandardMBean(forwarder, InstrumDefaultForwarderMBean.class) {
                }, name);
                unknownFwdObjectName = name;
            } catch (Exception e) {
                logger.warning("unable to register the secure unknown RMI connector forwarder");
                throw e;
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("secure unknown RMI connector started");
        }

    }

    /**
     * Mirror of stopWellknownConnectorServer; stop calls it last, after the HTTP server that
     * carries this connector's address has stopped.
     */
    private void stopUnknownConnectorServer() throws Exception {

        // unregister rmi connector forwarder
        if (unknownFwdObjectName != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("unregistering the unknown RMI connector forwarder ...");
            }
            try {
                getMbs().unregisterMBean(unknownFwdObjectName);
                unknownFwdObjectName = null;
            } catch (Exception e) {
                logger.warning("unable to unregister unknown RMI connector forwarder");
                throw e;
            }
        }

        // unregister rmi connector
        if (unknownObjectName != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("unregistering the secure unknown RMI connector...");
            }
            try {
                getMbs().unregisterMBean(unknownObjectName);
                unknownObjectName = null;
            } catch (Exception e) {
                logger.warning("unable to unregister the secure unknown RMI connector");
                throw e;
            }
        }

        // stop rmi connector
        if (unknownRmiConnectorServer != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("stopping the secure unknown RMI connector...");
            }
            try {
                unknownRmiConnectorServer.stop();
                unknownRmiConnectorServer = null;
            } catch (Exception e) {
                logger.warning("unable to stop unknown RMI connector");
                throw e;
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("secure unknown RMI connector stopped");
        }
    }

}
