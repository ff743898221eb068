package example.cacao;

import com.sun.cacao.Cacao;
import com.sun.cacao.CacaoMBean;
import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.invocation.InvocationStatus;
import com.sun.cacao.invoker.InvokerMBean;
import com.sun.cacao.invoker.impl.InvokerModule;
import com.sun.cacao.watchdog.heartbeat.HeartBeatMBean;
import com.sun.cacao.watchdog.heartbeat.impl.HeartBeatModule;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Does the container's part for the modules: creates each with its deployment
 * descriptor's parameters, starts it, uses its MBean, and stops it.
 * Usage: HostExample <run dir holding the file "heartbeat"> <command> [args...]
 */
public class HostExample {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: HostExample <run dir> <command> [args...]");
            System.exit(1);
        }
        // the container's configuration
        ContainerPrivate.setProperty("com.sun.cacao.run.dir", args[0]);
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
        // (the RMI connector module is started here)
        container.started();

        // the invoker module's MBean
        InvokerMBean inv = JMX.newMBeanProxy(mbs, new ObjectNameFactory(InvokerModule.class)
                .getObjectName(InvokerMBean.class, null), InvokerMBean.class);
        InvocationStatus status =
                inv.execute(Arrays.copyOfRange(args, 1, args.length), null);
        System.out.println("exit value: " + status.getExitValue());
        System.out.print("output: " + status.getStdout());
        System.out.print("errors: " + status.getStderr());

        // the heartbeat module's MBean (absent if the module disabled itself)
        ObjectName hbName = new ObjectNameFactory(HeartBeatModule.class)
                .getObjectName(HeartBeatMBean.class, null);
        if (mbs.isRegistered(hbName)) {
            HeartBeatMBean beat = JMX.newMBeanProxy(mbs, hbName, HeartBeatMBean.class);
            System.out.println("heartbeat timeout " + beat.getTimeOut()
                    + " ms, every " + beat.getFrequency() + " ms");
            beat.setTimeOut(60000);
            beat.reset();
        } else {
            System.out.println("heartbeat: " + heartBeat.getOperationalState() + " "
                    + heartBeat.getAvailabilityStatusSet());
        }

        // (a client connects through the RMI connector here)

        // stop: the container MBean's shutDown stops the modules
        JMX.newMBeanProxy(mbs, ContainerPrivate.getCacaoObjectNameFactory()
                .getObjectName(CacaoMBean.class, null), CacaoMBean.class).shutDown();

        File channel = new File(args[0], "heartbeat");
        if (channel.exists()) {
            byte[] b = Files.readAllBytes(channel.toPath());
            StringBuilder records = new StringBuilder("heartbeat records (timeout ms):");
            for (int i = 0; i < b.length && i + b[i] < b.length; i += b[i] + 1) {
                records.append(' ').append(new String(b, i + 1, b[i], "US-ASCII"));
            }
            System.out.println(records);
        }
    }
}
