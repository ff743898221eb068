/*
 * Tests the heartbeat module writing to a channel file in a temporary run dir. Each record there
 * is one length byte followed by a timeout in milliseconds as ASCII digits. The tests wait for
 * records to appear, drive timeout, frequency and reset through the MBean, and check that shutdown
 * writes a final 0 record and unregisters the MBean. The run dir and the container property
 * watchdog.heartbeat.timeout are shared state, set per test and cleared in tearDown.
 */
package com.sun.cacao.watchdog.heartbeat.impl;

import static org.junit.Assert.*;

import com.sun.cacao.Cacao;
import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.element.AvailabilityStatusEnum;
import com.sun.cacao.element.OperationalStateEnum;
import com.sun.cacao.watchdog.heartbeat.HeartBeatMBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HeartBeatModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final MBeanServer mbs = ContainerPrivate.getMbs();
    private final ObjectName name = new ObjectNameFactory(HeartBeatModule.class)
            .getObjectName(HeartBeatMBean.class, null);
    private File channel;
    private Cacao container;

    @Before
    public void setUp() throws Exception {
        // The channel file must exist before the module starts; the last test deletes it to make
        // start fail.
        channel = tmp.newFile("hb");
        ContainerPrivate.setProperty("com.sun.cacao.run.dir", tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        if (container != null) {
            // Stops a container that a failing test left running. Tests that shut down themselves
            // null the field first.
            container.shutDown();
        }
        ContainerPrivate.setProperty("com.sun.cacao.run.dir", null);
        ContainerPrivate.setProperty("watchdog.heartbeat.timeout", null);
    }

    private static HeartBeatModule module(String... params) {
        Properties p = new Properties();
        p.setProperty("heartbeat.channel.file.name", "hb");
        // params are key, value pairs added after the channel file name.
        for (int i = 0; i < params.length; i += 2) {
            p.setProperty(params[i], params[i + 1]);
        }
        return new HeartBeatModule(new DeploymentDescriptor(p));
    }

    /** The records written so far: length byte, then the timeout in ms as digits. */
    private List<Integer> records() throws Exception {
        byte[] b = Files.readAllBytes(channel.toPath());
        List<Integer> r = new ArrayList<Integer>();
        // Stops at a record whose length runs past the end, so a record still being written is
        // left out. Bytes 4,'3','0','0','0',1,'0' give 3000 (i=0), then 0 (i=5), then end at i=7.
        for (int i = 0; i < b.length && i + b[i] < b.length; i += b[i] + 1) {
            r.add(Integer.valueOf(new String(b, i + 1, b[i], "US-ASCII")));
        }
        return r;
    }

    private List<Integer> waitForRecord(int timeout, int count) throws Exception {
        // Polls up to 600 times every 50 ms, about 30 seconds, for at least count records carrying
        // this timeout.
        for (int i = 0; i < 600; i++) {
            List<Integer> r = records();
            int seen = 0;
            for (Integer t : r) {
                seen += t == timeout ? 1 : 0;
            }
            if (seen >= count) {
                return r;
            }
            Thread.sleep(50);
        }
        fail("no record " + timeout + " in " + records());
        return null;
    }

    private int last() throws Exception {
        List<Integer> r = records();
        return r.get(r.size() - 1);
    }

    @Test
    public void writesHeartbeatsAndIsDrivenThroughItsMBean() throws Exception {
        // a container timeout of one second is too small: the descriptor's values apply
        ContainerPrivate.setProperty("watchdog.heartbeat.timeout", "1");
        // Descriptor values are seconds: 3 and 1 read back from the MBean as 3000 and 1000 ms.
        HeartBeatModule module = module("heartbeat.timeout", "3", "heartbeat.frequency", "1");
        container = new Cacao();
        container.startModule(module);
        container.started();

        waitForRecord(3000, 2);
        assertEquals(3000, mbs.getAttribute(name, "TimeOut"));
        assertEquals(1000, mbs.getAttribute(name, "Frequency"));

        // A 600000 ms frequency keeps periodic beats away, so the 7000 record must come from
        // reset.
        mbs.setAttribute(name, new Attribute("Frequency", 600000));
        mbs.setAttribute(name, new Attribute("TimeOut", 7000));
        mbs.invoke(name, "reset", null, null);
        waitForRecord(7000, 1);

        container.shutDown();
        container = null;
        // The record written at shutdown carries a timeout of 0.
        assertEquals(0, last());
        assertFalse(mbs.isRegistered(name));
        // A normal stop leaves the module ENABLED with an empty availability status set.
        assertEquals(OperationalStateEnum.ENABLED, module.getOperationalState());
        assertTrue(module.getAvailabilityStatusSet().isEmpty());
    }

    @Test
    public void waitsForTheContainerStartWithTheStartTimeout() throws Exception {
        // The container timeout of 4 seconds is above the descriptor's 3; the start timeout is 120
        // seconds.
        ContainerPrivate.setProperty("watchdog.heartbeat.timeout", "4");
        HeartBeatModule module = module("heartbeat.timeout", "3", "heartbeat.frequency", "1",
                "heartbeat.container.start.timeout", "120");
        container = new Cacao();
        container.startModule(module);

        // Before started(), the first record carries the start timeout and the frequency reads 0.
        assertEquals(120000, (int) waitForRecord(120000, 1).get(0));
        assertEquals(0, mbs.getAttribute(name, "Frequency"));

        container.started();
        waitForRecord(4000, 1);
        // After started(), the container's 4-second timeout applies, and the frequency reads 2000
        // ms rather than the descriptor's 1000.
        assertEquals(4000, mbs.getAttribute(name, "TimeOut"));
        assertEquals(2000, mbs.getAttribute(name, "Frequency"));

        container.shutDown();
        container = null;
        assertEquals(0, last());
    }

    /**
     * Calls start directly without a container. A module that disables itself reports DISABLED and
     * exactly the one given availability status.
     */
    private static void assertStates(HeartBeatModule module, AvailabilityStatusEnum status) {
        module.start();
        assertEquals(OperationalStateEnum.DISABLED, module.getOperationalState());
        assertEquals(EnumSet.of(status), module.getAvailabilityStatusSet());
    }

    @Test
    public void disablesItselfOnDebugModeOrBadSettings() throws Exception {
        // Debug mode, even set to an empty value, and a negative timeout give OFF_LINE. A
        // non-numeric timeout, a missing channel file or a bad container timeout give FAILED.
        System.setProperty("com.sun.cacao.debug", "");
        try {
            assertStates(module("heartbeat.timeout", "3", "heartbeat.frequency", "1"),
                    AvailabilityStatusEnum.OFF_LINE);
        } finally {
            System.clearProperty("com.sun.cacao.debug");
        }
        assertStates(module("heartbeat.timeout", "-1", "heartbeat.frequency", "1"),
                AvailabilityStatusEnum.OFF_LINE);
        assertStates(module("heartbeat.timeout", "3s", "heartbeat.frequency", "1"),
                AvailabilityStatusEnum.FAILED);
        channel.delete();
        assertStates(module("heartbeat.timeout", "3", "heartbeat.frequency", "1"),
                AvailabilityStatusEnum.FAILED);
        ContainerPrivate.setProperty("watchdog.heartbeat.timeout", "x");
        assertStates(module("heartbeat.timeout", "3", "heartbeat.frequency", "1"),
                AvailabilityStatusEnum.FAILED);
        // None of these disabled modules left its MBean registered.
        assertFalse(mbs.isRegistered(name));
    }
}
