package com.sun.cacao.watchdog.heartbeat.impl;

import com.sun.cacao.CacaoMBean;
import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.cacao.ObjectNameFactoryInterface;
import com.sun.cacao.common.instrum.impl.InstrumConfiguration;
import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.element.AvailabilityStatusEnum;
import com.sun.cacao.element.OperationalStateEnum;
import com.sun.cacao.watchdog.heartbeat.HeartBeatMBean;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class HeartBeatModule extends Module {

    public final static String DOMAIN = "com.sun.cacao.watchdog.heartbeat";
    /** The heartbeat module is dedicated for running in cacao instance */
    public final static String MODULE_TYPE = "heartbeat";
    /** Logger, plugged onto the com.sun.cacao.watchdog.heartbeat logger name */
    private static Logger logger =
            Logger.getLogger("com.sun.cacao.watchdog.heartbeat");
    // Parameters tags contained in cacao.properties
    // do not modify unless you know what you do
    private static final String HB_CHANNEL_PARAM = "heartbeat.channel.file.name";
    /**
     * Names of the descriptor parameters. Frequency, timeout and start timeout are given in
     * seconds.
     */
    private static final String HB_FREQUENCY_PARAM = "heartbeat.frequency";
    private static final String HB_TM_PARAM = "heartbeat.timeout";
    private static final String HB_START_TM = "heartbeat.container.start.timeout";
    private static final int HB_MIN_AUTHORIZED_TM = 1000;
    // 10 seconds
    private static final int HB_MIN_WARNING_TM = 10000;
    // 1 min
    private static final int START_HB_MIN_WARNING_TM = 60000;
    /** parameters for the heartbeat as retrieved from cacao.properties */
    private Properties heartBeatModuleParameters = null;
    /** effective parameter used by the heatbeat */
    private HeartbeatParameters hbParams = null;
    /**
     * The listener used for getting rid of the temporisation until container
     * fully started
     */
    private HandleContainerNotification notifHandler = null;
    /**
     * This flag is used in order to know weither or not the notification is
     * registered
     */
    private boolean isNotifcationRegistered = false;
    /** Singleton HeartBeat thread instance */
    private HeartBeat heartBeat = null;
    private ObjectName objectName;

    /**
     * The parameters are only kept here and parsed in start(), so bad values show up there and
     * disable the module.
     */
    public HeartBeatModule(DeploymentDescriptor desc) {
        super(desc);

        // save cacao.properties default heartbeat parameters, may be retrived later
        heartBeatModuleParameters = desc.getParameters();
    }

    /**
     * Helper private class to represent the heartbeat parameters, like the
     * current period and timeout.
     */
    private class HeartbeatParameters {

        /** frequency for repeating the heartbeat */
        private int period;
        /** timeout in milliseconds */
        private int timeout;

        /**
         * Both values are in milliseconds; callers convert from seconds.
         */
        public HeartbeatParameters(int period, int timeout) {
            this.period = period;
            this.timeout = timeout;
        }

        public int getPeriod() {
            return period;
        }

        public int getTimeout() {
            return timeout;
        }

        @Override
        public String toString() {
            return "HeartbeatParameters: period=" + period + "ms , timeout=" + timeout + "ms";
        }
    }

    /**
     * Returns the default hearbeat parameters (timeout, frequency) as retrieved
     * from the module's configuration file.
     *
     * @return the heartbeat parameters
     *
     * @exception Exception if some parameters are not found in the
     *            <tt>heartBeatModuleParameters</tt> property set.
     */
    private HeartbeatParameters getDefaultHeartbeatParameters() {
        HeartbeatParameters res = null;
        // A missing property makes parseInt(null) throw NumberFormatException, which start() turns
        // into a disabled module.
        int tm = Integer.parseInt(heartBeatModuleParameters.
                getProperty(HB_TM_PARAM));
        int period = Integer.parseInt(heartBeatModuleParameters.
                getProperty(HB_FREQUENCY_PARAM));

        // Example: timeout 30 and frequency 10 give 30000 and 10000 ms. Values above 2147483
        // seconds overflow int.
        res = new HeartbeatParameters(period * 1000, tm * 1000);
        logger.finest("timeout and frequency from module configuration : " +
                res);
        return res;
    }// end getDefaultHeartbeatParameters


    /**
     * Returns the currently set hearbeat parameters (timeout, frequency) as
     * retrieved from container configuration.
     *
     * @return the heartbeat parameters, or null if
     *         watchdog.heartbeat.timeout does not exist
     */
    private HeartbeatParameters getHeartbeatParameters() {
        HeartbeatParameters res = null;
        int tm = -1;
        int period = -1;

        String tmStr = ContainerPrivate.getProperty("watchdog.heartbeat.timeout");
        if (tmStr == null) {
            logger.finest("cannot get watchdog.heartbeat.timeout from container configuration");
            return null;


        }
        // A non-numeric value throws NumberFormatException to start(). start() then disables the
        // module instead of falling back to the defaults.
        tm = Integer.parseInt(tmStr);

        // container configuration does not account for heartbeat frequency, build it manually
        // frequency of at least twice per heartbeat timeout is a reasonable choice
        period = tm / 2;

        // Example: tm 30 gives period 15, i.e. 15000 ms period and 30000 ms timeout. Integer
        // division truncates: tm 3 gives 1000/3000, and tm -1 gives period 0 with timeout -1000.
        res = new HeartbeatParameters(period * 1000, tm * 1000);
        logger.finest("new hearbeat parameters from container configuration : " + res);
        return res;
    }// getHeartbeatParameters

    /**
     * Determines the heartbeat parameters, instanciates the HeartBeat thread,
     * starts it and registers its MBean. Any error disables the module instead
     * of being thrown.
     */
    protected void start() throws RuntimeException {
        this.logger.entering(HeartBeatModule.class.getName(), "start");

        boolean startTimeoutSpecified = false;

        // Verification if cacao is running in "debug" mode
        // (instantiated by a user in command line interface)
        String debugMode = System.getProperty("com.sun.cacao.debug");
        // Any value of this property, even an empty one, disables the heartbeat.
        if (debugMode != null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Watchdog mechanism is not loaded in debug mode");
            }
            this.setOperationalState(OperationalStateEnum.DISABLED);
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.OFF_LINE);
            return;
        }


        // determine the heartbeat parameters to use, first try to retrieve the
        // current configuration from container context
        try {
            // The container configuration wins. The module descriptor is used only when the
            // container gives no timeout or one that is too small.
            hbParams = this.getHeartbeatParameters();

            // Only a configured timeout of 1 second is rejected. A value of 0 passes unchanged,
            // and a negative value passes and then switches the heartbeat off below.
            if (hbParams != null && (hbParams.getTimeout() > 0 && hbParams.getTimeout() <= HB_MIN_AUTHORIZED_TM)) {
                logger.fine("Timeout set in container configuration is to small (<= 1000), fall back to default configuration");
                hbParams = null;
            }
        } catch (Exception e) {
            // raised if there is an error parsing the "watchdog.heartbeat.timeout" parameter.

            logger.fine("Exception while getting heartbeat parameter from container configuration: " + e.getMessage());

            // Unlike a missing value, an unparsable container value disables the module rather
            // than using the module defaults.
            this.setOperationalState(OperationalStateEnum.DISABLED);
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            return;

        }

        // container configuration does not contain timeout, get default value from modules file
        if (hbParams == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Cannot get parameters from container configuration, using defaults");
            }

            try {
                hbParams = getDefaultHeartbeatParameters();
            } catch (Exception ex) {
                // in no way the hearbeat configuration error is to be
                // thrown becauses it could stop the container startup :
                // replace startup error with a disabled mechanism
                logger.fine("Exception while getting default heartbeat parameters: " + ex.getMessage());
                this.setOperationalState(OperationalStateEnum.DISABLED);
                this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
                return;
            }
        }

        // here is we can trust any configuration stored in hbParams
        if (hbParams.getTimeout() < 0) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Watchdog mechanism is de-activated");
            }
            // A negative timeout is a deliberate switch-off and is reported OFF_LINE, whereas
            // configuration errors are reported FAILED.
            this.setOperationalState(OperationalStateEnum.DISABLED);
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.OFF_LINE);
            return;
        }

        // over, we are sure to use the right parameters

        if (hbParams.getTimeout() <= HB_MIN_WARNING_TM &&
                logger.isLoggable(Level.WARNING)) {
            // The threshold is 10000 ms and includes a timeout of 0.
            logger.
                    warning(new StringBuilder().
                    append("Heartbeat timeout is small [").
                    append(hbParams.getTimeout()).append("].\n").
                    append("On machine with limited amount of resource, unexpected restart may occur").toString());
        }

        int timeout = hbParams.getTimeout();
        int frequency = hbParams.getPeriod();

        File channel = null;
        try {
            // for the first heartbeat the container may spend a lot of time
            // initializing even before starting sending its heartbeats, so
            // leave a longer time or more simplelly wait for some notification
            // that the container is fully initialized.
            String param =
                    heartBeatModuleParameters.getProperty(HB_START_TM);
            if (param != null) {
                int ttm = Integer.parseInt(param);
                // A zero or negative start timeout is ignored, and the normal parameters apply
                // from the first heartbeat.
                if (ttm > 0) {
                    logger.info("Container initialization timeout set to " + ttm + " second(s)");
                    // With frequency 0, HeartBeat waits indefinitely after its first write. The
                    // only heartbeat sent during startup therefore carries this longer timeout,
                    // until the started notification restores hbParams. Example: 300 seconds gives
                    // 300000 ms.
                    frequency = 0; // first heartbeat has the timeout before next
                    timeout = ttm * 1000;

                    if (timeout <= START_HB_MIN_WARNING_TM && logger.isLoggable(Level.WARNING)) {
                        logger.warning(new StringBuilder().
                                append("Container start timeout is small [").
                                append(timeout).append("<=").append(START_HB_MIN_WARNING_TM).
                                append("], may lead to unexpected restart").toString());
                    }
                    startTimeoutSpecified = true;
                }
            }

            String pipeFileName =
                    heartBeatModuleParameters.getProperty(HB_CHANNEL_PARAM);
            String currentRundir = ContainerPrivate.
                    getProperty("com.sun.cacao.run.dir");
            // Only the existence of the file is checked here; it is opened later by the heartbeat
            // thread.
            channel = new File(
                    currentRundir + File.separatorChar + pipeFileName);

            if (!channel.exists()) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.info("Heartbeat channel [" + channel.toString() +
                            "] not found, heartbeat will be disabled");
                }
                this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
                this.setOperationalState(OperationalStateEnum.DISABLED);
                return;
            }
        } catch (Exception ex) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.warning(
                        "Error retrieving default parameters: " + ex.getMessage());
            }
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            this.setOperationalState(OperationalStateEnum.DISABLED);
            return;
        }

        // Warns when the period is not shorter than the timeout, which leaves no margin before the
        // next heartbeat. With a start timeout the frequency is 0 and the timeout positive, so
        // this does not fire.
        if (timeout <= frequency && logger.isLoggable(Level.WARNING)) {
            logger.warning("Heartbeat frequency is set less than timeout (tm=" +
                    timeout + "/freq = " + frequency + ")");
        }

        this.heartBeat = new HeartBeat(this, channel, timeout, frequency);

        try {
            if (this.logger.isLoggable(Level.FINER)) {
                this.logger.finer(
                        "Starting new heartbeat on channel : " + channel.toString());
                this.logger.finer(
                        "             heartbeat timeout/frequency : " + timeout + "/" + frequency);
            }
            // heartBeat stays set once the thread is started, so stop() still terminates the
            // thread if a later step here disables the module.
            this.heartBeat.start();
            InstrumConfiguration.addStatReference("com.sun.cacao.heartbeat",
                    this.heartBeat);

        } catch (Exception ex) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.warning(
                        "Error starting heartbeat channell: " + ex.getMessage());
            }
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            this.setOperationalState(OperationalStateEnum.DISABLED);
            return;

        }

        if (startTimeoutSpecified) {
            // register listener to enable the heartbeat as soon as
            // the cacao instance is set into fully started mode
            try {
                ObjectNameFactoryInterface factory =
                        ContainerPrivate.getCacaoObjectNameFactory();
                ObjectName CacaoMBeanObjName =
                        factory.getObjectName(CacaoMBean.class, null);

                this.notifHandler = new HandleContainerNotification();
                // Only the container started notification passes this filter.
                NotificationFilterSupport filter = new NotificationFilterSupport();

                filter.enableType(
                        "com.sun.cacao.lifecycle.started");

                ContainerPrivate.getMbs().addNotificationListener(
                        CacaoMBeanObjName, this.notifHandler, filter, null);
                this.isNotifcationRegistered = true;

            } catch (Exception ex) {
                if (logger.isLoggable(Level.WARNING)) {
                    logger.warning(
                            "Error registering for notification : " + ex.getMessage());
                }
                this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
                this.setOperationalState(OperationalStateEnum.DISABLED);
                return;
            }
        }

        try {
            this.objectName =
                    (new ObjectNameFactory(this.getClass())).getObjectName(
                    HeartBeatMBean.class, null);
            // The wrapper exposes only HeartBeatMBean operations, so terminate() and the Thread
            // methods are not reachable through JMX.
            this.getMbs().registerMBean(
                    new StandardMBean(heartBeat, HeartBeatMBean.class) {
                    },
                    objectName);

        } // end try
        catch (Exception e) {
            logger.log(Level.WARNING,
                    "caught exception while registering MBean : " +
                    e.getMessage());
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            this.setOperationalState(OperationalStateEnum.DISABLED);
            // Cleared so that stop() does not try to unregister a name that was never registered.
            objectName = null;
            return;

        } // end catch

        this.logger.exiting(HeartBeatModule.class.getName(), "start");

    }

    /** Stops the thread rendering the heartbeat mechanism and unregisters its MBean */
    protected void stop()
            throws RuntimeException {
        this.logger.entering(HeartBeatModule.class.getName(), "stop");

        // The listener is removed first, so a started notification arriving during shutdown does
        // not reconfigure a heartbeat that is being terminated.
        if (isNotifcationRegistered) {
            try {
                ObjectNameFactoryInterface factory =
                        ContainerPrivate.getCacaoObjectNameFactory();
                ObjectName CacaoMBeanObjName =
                        factory.getObjectName(CacaoMBean.class, null);

                ContainerPrivate.getMbs().removeNotificationListener(
                        CacaoMBeanObjName, this.notifHandler);

                this.notifHandler = null;
                this.isNotifcationRegistered = false;

            } catch (Throwable ex) {
                this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
                this.setOperationalState(OperationalStateEnum.DISABLED);

                this.logger.warning("caught throwable while removing listener:" +
                        ex.getMessage());
            }
        }

        // Stops the heart beat thread
        try {
            if (this.objectName != null) {
                // Unregistered before termination so JMX callers cannot change the heartbeat while
                // it ends.
                getMbs().unregisterMBean(this.objectName);
                if (this.logger.isLoggable(Level.FINEST)) {
                    this.logger.finest("HeartBeat MBean unregistered");
                }
            }

            if (this.heartBeat != null) {
                // NO_TIMEOUT values are set; terminate() sends the zero timeout as the final
                // record once the loop has ended.
                heartBeat.setTimeOut(HeartBeat.NO_TIMEOUT);
                heartBeat.setFrequency(HeartBeat.NO_TIMEOUT);

                heartBeat.terminate();
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("HeartBeat just terminated");
                }

                InstrumConfiguration.removeStatReference(
                        "com.sun.cacao.heartbeat");
                this.heartBeat = null;
            }
        } catch (Throwable ex) {
            // Any failure here, including Errors, marks the module failed instead of propagating
            // out of stop().
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            this.setOperationalState(OperationalStateEnum.DISABLED);
            this.logger.warning(
                    "caught throwable while stoping HeartBeat module:" +
                    ex.getMessage());

        }

        this.logger.exiting(HeartBeatModule.class.getName(), "stop");
    }

    /**
     * This method is called the heartbeat notices it cannot run properly any
     * more and having cleared its garbage, terminates itself
     */
    public void setSenderSate(final int state) {
        // Called by the HeartBeat thread after a write failure. Values other than HB_BROKEN are
        // ignored.
        if (state == HeartBeat.HB_BROKEN) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.warning("heartbeat is broken, heartbeat will stop");
            }
            this.availabilityStatusSetAdd(AvailabilityStatusEnum.FAILED);
            this.setOperationalState(OperationalStateEnum.DISABLED);
        // insert here other heartbeat errors
        // unknown value, do nothing
        }
    }

    /**
     * Listener for the container started notification: once the container is
     * fully started, it restores the configured heartbeat timeout and period
     * and then unregisters itself.
     */
    private class HandleContainerNotification implements NotificationListener {

        public HandleContainerNotification() {
        }

        /**
         * Invoked when a JMX notification occurs. The implementation of this
         * method should return as soon as possible, to avoid blocking its
         * notification broadcaster.
         *
         * @param note A description of the notification that has occurred.
         * @param obj A context (use null when not provided)
         */
        @Override
        public void handleNotification(Notification note, Object obj) {
            if (logger.isLoggable(Level.FINEST)) {
                logger.
                        finest(
                        "received notification :" + note.getType());
            }

            if (logger.isLoggable(Level.FINEST)) {
                logger.finest(
                        "end of container start notification received");
            }

            // Timeout and frequency are set before reset(), so the woken thread writes the
            // configured timeout at once and then waits the configured period.
            heartBeat.setTimeOut(hbParams.getTimeout());
            heartBeat.setFrequency(hbParams.getPeriod());
            heartBeat.reset();

            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("new heartbeat timeout set to " +
                        hbParams.getTimeout() + " milliseconds");

                logger.finest("new heartbeat frequency set to " +
                        hbParams.getPeriod() + " milliseconds");
            }

            // we no longer need graceful container startup mechanism, get rid of the notifaction listener

            ObjectNameFactoryInterface factory =
                    ContainerPrivate.getCacaoObjectNameFactory();
            ObjectName CacaoMBeanObjName =
                    factory.getObjectName(CacaoMBean.class, null);
            try {
                // A failure to remove the listener is ignored.
                ContainerPrivate.getMbs().removeNotificationListener(
                        CacaoMBeanObjName, this);
            } catch (Exception ex) {
            }

            // Cleared even if removal failed, so stop() does not try to remove the listener again.
            isNotifcationRegistered = false;
            return;
        }
    }
}
