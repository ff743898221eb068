/*
 * Integration tests of the RMI module in a container bound to 127.0.0.1. A keystore and users file
 * are made once under a temporary etc directory. Each test then starts the module with a registry
 * port setting, waits for its starter thread, and connects through the unknown or wellknown
 * connector. The checks show that shutdown removes the four MBeans, the recorded port and the
 * listener. Tests share the container properties and JSSE truststore system properties set in
 * container(), and the shared MBean server, so tests that start a container shut it down.
 */
package com.sun.cacao.rmi.impl;

import static org.junit.Assert.*;

import com.sun.cacao.Cacao;
import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.agent.auth.AssertMechanism;
import com.sun.cacao.agent.auth.Credential;
import com.sun.cacao.container.Container;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.container.impl.RuntimeCacaoConfiguration;
import com.sun.cacao.element.AvailabilityStatusEnum;
import com.sun.cacao.element.OperationalStateEnum;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RMIModuleTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File etc;
    /**
     * Matches every MBean in the com.sun.cacao.rmi domain; a started module shows four.
     */
    static final ObjectName RMI_MBEANS = name("com.sun.cacao.rmi:*");

    @BeforeClass
    public static void container() throws Exception {
        etc = tmp.newFolder("etc");
        File security = new File(etc, "security");
        security.mkdir();
        File keystore = new File(security, "keystore");
        // keytool makes a self-signed RSA key under alias cacao with store and key password
        // changeit. The container reads it with the keystore password property set below, and
        // clients use the same file as their truststore.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit",
                "-alias", "cacao", "-keyalg", "RSA", "-dname", "CN=cacao", "-validity", "2")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        FileWriter users = new FileWriter(new File(security, "users"));
        // The tests log in as alice with secret, take role admin with rolepw, and log in as bob
        // with pw.
        users.write("alice=secret\nalice.roles=admin\nadmin=rolepw\nbob=pw\n");
        users.close();
        ContainerPrivate.setProperty("com.sun.cacao.etc.dir", etc.getPath());
        ContainerPrivate.setProperty("com.sun.cacao.ssl.keystore.password", "changeit");
        ContainerPrivate.setProperty("com.sun.cacao.network.bind.address", "127.0.0.1");
        // RMI stubs carry this host name, so it must be the bind address the connectors listen on.
        System.setProperty("java.rmi.server.hostname", Container.getNetworkBindAddress());
        // the unknown connector's clients trust the container through the JSSE truststore
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    static ObjectName name(String s) {
        try {
            return new ObjectName(s);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The client environment holds no registry port. With port 0 the client can only learn the
     * port through the etc dir, where the starter thread records the bound port (see awaitPort).
     */
    static Map env() {
        Map env = new HashMap();
        env.put("com.sun.cacao.trustserver", "true");
        env.put("com.sun.cacao.etc.dir", etc.getPath());
        return env;
    }

    /** Starts the module in a new container with the given registry port setting. */
    static RMIModule start(Cacao cacao, String port) {
        // The module reads this container property when it starts, so it must be set before
        // startModule.
        ContainerPrivate.setProperty("com.sun.cacao.rmi.registry.port", port);
        RMIModule module = new RMIModule(new DeploymentDescriptor(new Properties()));
        cacao.startModule(module);
        return module;
    }

    /** Waits for the starter thread to register the 4 MBeans and the registry port. */
    static int awaitPort(RMIModule module, int fixedPort) throws Exception {
        // With port 0 the bound port is known only once the starter thread writes it to the
        // runtime configuration; a fixed port is used as given.
        RuntimeCacaoConfiguration rt = new RuntimeCacaoConfiguration(etc.getPath());
        while (true) {
            // Fails the test as soon as the starter thread marks the module FAILED, instead of
            // polling forever.
            assertFalse(module.getAvailabilityStatusSet().contains(AvailabilityStatusEnum.FAILED));
            String port = fixedPort == 0 ? rt.getProperty(RMIClient.RMI_REGISTRY_PORT_KEY) : "" + fixedPort;
            // Ready means the port is known, all four MBeans are registered and a plain TCP
            // connect succeeds. The connect only probes the listener, without a TLS handshake.
            if (port != null && ContainerPrivate.getMbs().queryNames(RMI_MBEANS, null).size() == 4) {
                try {
                    new Socket("127.0.0.1", Integer.parseInt(port)).close();
                    return Integer.parseInt(port);
                } catch (IOException e) {
                    // not listening yet
                }
            }
            Thread.sleep(100);
        }
    }

    static int count(JMXConnector c) throws IOException {
        c.connect();
        try {
            MBeanServerConnection mbsc = c.getMBeanServerConnection();
            // The four MBeans must be visible remotely too. The full count is returned so callers
            // can compare it with the local server's.
            assertEquals(4, mbsc.queryNames(RMI_MBEANS, null).size());
            return mbsc.getMBeanCount();
        } finally {
            c.close();
        }
    }

    /**
     * A refused login must surface as SecurityException from connect; any other exception fails
     * the test.
     */
    static void refused(JMXConnector c) throws IOException {
        try {
            c.connect();
            c.close();
            fail("connected");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void startConnectAndStop() throws Exception {
        Cacao cacao = new Cacao();
        RMIModule module = start(cacao, "0");
        int port = awaitPort(module, 0);
        // Counted once the module is fully up, so every remote count must equal it exactly.
        int total = ContainerPrivate.getMbs().getMBeanCount();

        assertEquals(total, count(RMIClient.getUnknownJmxRMIClientConnector("alice", "secret", null, null,
                "127.0.0.1", env())));
        assertEquals(total, count(RMIClient.getUnknownJmxRMIClientConnector("alice", "secret", "admin", "rolepw",
                "127.0.0.1", env())));
        // Wellknown login: the subject carries an asserted id for root and the keystore password
        // as a private credential. The connector is made inside doAs so the client can pick that
        // subject up.
        Subject root = new Subject();
        root.getPublicCredentials().add(new Credential(AssertMechanism.encodeAuthenticationId("root")));
        root.getPrivateCredentials().add(new Credential("changeit"));
        JMXConnector wellknown = Subject.doAs(root, new PrivilegedExceptionAction<JMXConnector>() {
            public JMXConnector run() throws IOException {
                return RMIClient.getJmxRMIClientConnector("127.0.0.1", env());
            }
        });
        assertEquals(total, count(wellknown));
        // Made before shutdown but connected after it, to show the connector it points to is gone.
        JMXConnector late = RMIClient.getUnknownJmxRMIClientConnector("bob", "pw", null, null, "127.0.0.1", env());

        cacao.shutDown();
        assertEquals(0, ContainerPrivate.getMbs().queryNames(RMI_MBEANS, null).size());
        // Shutdown must also remove the port the starter thread recorded.
        assertNull(new RuntimeCacaoConfiguration(etc.getPath()).getProperty(RMIClient.RMI_REGISTRY_PORT_KEY));
        try {
            new Socket("127.0.0.1", port).close();
            fail("registry still listening");
        } catch (IOException expected) {
        }
        try {
            late.connect();
            fail("connector still running");
        } catch (IOException expected) {
        }
    }

    @Test
    public void stopRightAfterStart() throws Exception {
        Cacao cacao = new Cacao();
        start(cacao, "0");
        cacao.shutDown();
        // Shutdown races the starter thread. Joining it by name makes the checks below run after
        // it finishes, so they show it left nothing registered or recorded.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("RMI Connector starter")) {
                t.join();
            }
        }
        assertEquals(0, ContainerPrivate.getMbs().queryNames(RMI_MBEANS, null).size());
        assertNull(new RuntimeCacaoConfiguration(etc.getPath()).getProperty(RMIClient.RMI_REGISTRY_PORT_KEY));
    }

    @Test
    public void assertedClientWithoutEnvironment() throws Exception {
        Subject root = new Subject();
        root.getPublicCredentials().add(new Credential(AssertMechanism.encodeAuthenticationId("root")));
        root.getPrivateCredentials().add(new Credential("changeit"));
        try {
            Subject.doAs(root, new PrivilegedExceptionAction<JMXConnector>() {
                public JMXConnector run() throws IOException {
                    return RMIClient.getJmxRMIClientConnector("127.0.0.1", null);
                }
            });
            fail("connected");
        } catch (RuntimeException e) {
            // taken as an empty environment, which gives no registry port
            assertTrue(String.valueOf(e), String.valueOf(e.getMessage()).startsWith("Cannot find suitable value"));
        }
    }

    @Test
    public void authenticationRules() throws Exception {
        // Binds and releases an ephemeral port to get a free fixed port for the module.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Cacao cacao = new Cacao();
        try {
            awaitPort(start(cacao, "" + port), port);
            // a fixed port is used as set, not recorded
            assertNull(new RuntimeCacaoConfiguration(etc.getPath()).getProperty(RMIClient.RMI_REGISTRY_PORT_KEY));
            Map env = env();
            // A fixed port is not recorded, so the client has to be told the port explicitly.
            env.put(RMIClient.RMI_REGISTRY_PORT_KEY, port);
            refused(RMIClient.getUnknownJmxRMIClientConnector("alice", "wrong", null, null, "127.0.0.1", env));
            assertTrue(count(RMIClient.getUnknownJmxRMIClientConnector("bob", "pw", null, null, "127.0.0.1", env)) > 0);
        } finally {
            cacao.shutDown();
        }
    }

    @Test
    public void portRules() throws Exception {
        Cacao cacao = new Cacao();
        try {
            // -1 switches the module off: NOT_INSTALLED and DISABLED, with startModule not
            // throwing.
            RMIModule off = start(cacao, "-1");
            assertTrue(off.getAvailabilityStatusSet().contains(AvailabilityStatusEnum.NOT_INSTALLED));
            assertEquals(OperationalStateEnum.DISABLED, off.getOperationalState());
            // A non-number, one past the highest port, and a negative other than -1 must each make
            // startModule throw and leave the module FAILED.
            for (String bad : new String[] {"x", "65536", "-2"}) {
                // A fresh module for each value, with the property set before start reads it.
                RMIModule module = new RMIModule(new DeploymentDescriptor(new Properties()));
                ContainerPrivate.setProperty("com.sun.cacao.rmi.registry.port", bad);
                try {
                    cacao.startModule(module);
                    fail(bad);
                } catch (RuntimeException expected) {
                }
                assertTrue(module.getAvailabilityStatusSet().contains(AvailabilityStatusEnum.FAILED));
            }
            // No refused setting may leave an MBean registered.
            assertEquals(0, ContainerPrivate.getMbs().queryNames(RMI_MBEANS, null).size());
        } finally {
            cacao.shutDown();
        }
    }
}
