package example.cacao;

import com.sun.cacao.Cacao;
import com.sun.cacao.CacaoMBean;
import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.admin.impl.AdminExample;
import com.sun.cacao.container.Container;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.container.impl.RuntimeCacaoConfiguration;
import com.sun.cacao.element.AvailabilityStatusEnum;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invoker.InvokerMBean;
import com.sun.cacao.invoker.impl.InvokerModule;
import com.sun.cacao.rmi.impl.RMIClient;
import com.sun.cacao.rmi.impl.RMIModule;
import com.sun.cacao.watchdog.heartbeat.HeartBeatMBean;
import com.sun.cacao.watchdog.heartbeat.impl.HeartBeatModule;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

/**
 * Does the container's part for the modules: creates each with its deployment
 * descriptor's parameters, starts it, uses its MBean, and stops it.
 * Usage: HostExample <run dir holding the file "heartbeat"> <command> [args...]
 * The container settings com.sun.cacao.* may be given as system properties; with
 * com.sun.cacao.rmi.registry.port (default -1: not installed) the RMI connector module is
 * started too, and a client connects as rmi.user with rmi.password (rmi.role and
 * rmi.role.password to take a role), then through the wellknown connector.
 */
public class HostExample {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: HostExample <run dir> <command> [args...]");
            System.exit(1);
        }
        // the container's configuration
        ContainerPrivate.setProperty("com.sun.cacao.run.dir", args[0]);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("com.sun.cacao.")) {
                ContainerPrivate.setProperty(key, System.getProperty(key));
            }
        }
        String port = System.getProperty(RMIClient.RMI_REGISTRY_PORT_KEY, "-1");
        ContainerPrivate.setProperty(RMIClient.RMI_REGISTRY_PORT_KEY, port);
        // RMI stubs carry the address the connectors listen on
        System.setProperty("java.rmi.server.hostname", Container.getNetworkBindAddress());
        MBeanServer mbs = ContainerPrivate.getMbs();
        Cacao container = new Cacao();

        // the modules, with their deployment descriptors' parameters
        InvokerModule invoker = new InvokerModule(new DeploymentDescriptor(new Properties()));
        Properties hb = new Properties();
        hb.setProperty("heartbeat.channel.file.name", "heartbeat");
        hb.setProperty("heartbeat.timeout", "30");
        hb.setProperty("heartbeat.frequency", "10");
        HeartBeatModule heartBeat = new HeartBeatModule(new DeploymentDescriptor(hb));
        container.startModule(invoker);
        container.startModule(heartBeat);
        RMIModule rmi = new RMIModule(new DeploymentDescriptor(new Properties()));
        container.startModule(rmi);
        container.started();

        // the invoker module's MBean
        InvokerMBean inv = JMX.newMBeanProxy(mbs, new ObjectNameFactory(InvokerModule.class)
                .getObjectName(InvokerMBean.class, null), InvokerMBean.class);
        InvocationStatus status =
                inv.execute(Arrays.copyOfRange(args, 1, args.length), null);
        System.out.println("exit value: " + status.getExitValue());
        printLine("output: " + status.getStdout());
        printLine("errors: " + status.getStderr());

        // the heartbeat module's MBean (absent if the module disabled itself)
        File channel = new File(args[0], "heartbeat");
        ObjectName hbName = new ObjectNameFactory(HeartBeatModule.class)
                .getObjectName(HeartBeatMBean.class, null);
        if (mbs.isRegistered(hbName)) {
            HeartBeatMBean beat = JMX.newMBeanProxy(mbs, hbName, HeartBeatMBean.class);
            System.out.println("heartbeat timeout " + beat.getTimeOut()
                    + " ms, every " + beat.getFrequency() + " ms");
            beat.setTimeOut(60000);
            beat.reset();
            // the reset's record is in the channel before the stop
            while (!records(channel).contains("60000")) {
                Thread.sleep(50);
            }
        } else {
            System.out.println("heartbeat: " + heartBeat.getOperationalState() + " "
                    + heartBeat.getAvailabilityStatusSet());
        }

        // a client finds the RMI connectors through the registry and lists the MBeans
        int registryPort = "-1".equals(port) ? -1 : awaitRegistry(rmi, port);
        System.out.println("RMI module: " + rmi.getOperationalState() + " "
                + rmi.getAvailabilityStatusSet() + (registryPort > 0 ? ", registry port " + registryPort : ""));
        if (registryPort > 0) {
            try {
                listMBeans("unknown connector", RMIClient.getUnknownJmxRMIClientConnector(
                        System.getProperty("rmi.user"), System.getProperty("rmi.password"),
                        System.getProperty("rmi.role"), System.getProperty("rmi.role.password"),
                        Container.getNetworkBindAddress(), clientEnv(registryPort)));
                listMBeans("wellknown connector", RMIClient.getWellknownJmxRMIClientConnector(
                        Container.getNetworkBindAddress(), clientEnv(registryPort), null));
            } catch (SecurityException e) {
                System.out.println("refused: " + e.getMessage());
            }
        }

        // stop: a ShutdownJob calls the container MBean's shutDown, which stops the modules
        AdminExample.shutDown(JMX.newMBeanProxy(mbs, ContainerPrivate.getCacaoObjectNameFactory()
                .getObjectName(CacaoMBean.class, null), CacaoMBean.class));

        if (channel.exists()) {
            StringBuilder line = new StringBuilder("heartbeat records (timeout ms):");
            for (String record : records(channel)) {
                line.append(' ').append(record);
            }
            System.out.println(line);
        }
    }

    /** Prints the text, ending its line if it does not. */
    static void printLine(String text) {
        System.out.print(text.endsWith("\n") ? text : text + "\n");
    }

    /** The timeouts of the heartbeat records in the channel. */
    static List<String> records(File channel) throws IOException {
        byte[] b = Files.readAllBytes(channel.toPath());
        List<String> records = new ArrayList<String>();
        for (int i = 0; i < b.length && i + b[i] < b.length; i += b[i] + 1) {
            records.add(new String(b, i + 1, b[i], "US-ASCII"));
        }
        return records;
    }

    /** Waits for the RMI module's starter thread: the registry's port, or -1 if it failed. */
    static int awaitRegistry(RMIModule rmi, String port) throws InterruptedException {
        RuntimeCacaoConfiguration runtime =
                new RuntimeCacaoConfiguration(ContainerPrivate.getProperty("com.sun.cacao.etc.dir"));
        while (!rmi.getAvailabilityStatusSet().contains(AvailabilityStatusEnum.FAILED)) {
            String bound = "0".equals(port) ? runtime.getProperty(RMIClient.RMI_REGISTRY_PORT_KEY) : port;
            try {
                if (bound != null) {
                    new Socket(Container.getNetworkBindAddress(), Integer.parseInt(bound)).close();
                    return Integer.parseInt(bound);
                }
            } catch (IOException e) {
                // not listening yet
            }
            Thread.sleep(100);
        }
        return -1;
    }

    static Map clientEnv(int registryPort) {
        Map env = new HashMap();
        env.put("com.sun.cacao.trustserver", "true");
        env.put(RMIClient.RMI_REGISTRY_PORT_KEY, registryPort);
        return env;
    }

    static void listMBeans(String via, JMXConnector connector) throws IOException {
        connector.connect();
        System.out.println("MBeans through the " + via + ": "
                + connector.getMBeanServerConnection().queryNames(null, null));
        connector.close();
    }
}
