package com.oracle.ocm.reg;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import oracle.sysman.ccr.collector.install.ConnectionException;
import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.netmgr.EndPoint;

/**
 * Runs the connection test off the caller's thread so a hung attempt cannot block setup. Read
 * getEndPoint() and getLastException() only after the thread has ended.
 */
public class ConnectionThread extends Thread {

    NetworkConfiguration nc;
    EndPoint endPoint = null;
    Throwable failure = null;
    /**
     * volatile so that a retries = 0 written by interrupt() on another thread is seen by the loop
     * check.
     */
    volatile int retries;
    Logger logger;

    public ConnectionThread(final NetworkConfiguration nc, final int retries, final Logger logger) {
        this.nc = nc;
        this.retries = retries;
        this.logger = logger;
    }

    @Override
    public void run() {

        // With retries of 0 or less no attempt is made, and endPoint and failure both stay null.
        while (retries > 0) {
            try {
                // Decremented before the attempt, so the logged count excludes it. For example, 5
                // retries log 4, 3, 2, 1, 0.
                synchronized (this) {
                    retries--;
                }
                logger.log(Level.INFO, "Executing OCM connection test, retries left {0}", retries);
                this.endPoint = nc.testExtendedConnection();
                // if we got here, connection was successful... exit out
                return;
            } catch (SocketException ex) {
                failure = ex;
                logger.log(Level.WARNING, "Test of connection failed: {0}", failure.getMessage());
            } catch (SSLPeerUnverifiedException ex) {
                // no retry; just go ahead and fail here
                failure = ex;
                // force end_of_processing
                this.retries = 0;
            } catch (UnknownHostException ex) {
                // An unknown host is not retried. This clause must stay ahead of the IOException
                // clause, which would retry it.
                failure = ex;
                // force end_of_processing
                this.retries = 0;
            } catch (ConnectionException ex) {
                failure = ex;
                logger.log(Level.WARNING, "Test of connection failed: {0}", failure.getMessage());
            } catch (IOException ex) {
                failure = ex;
                logger.log(Level.WARNING, "Test of connection failed: {0}", failure.getMessage());
            }
        }
    }

    // this method sets number of retries left to 0, forcing the
    // run() method above to terminate;
    // If a failure occurred prior to calling interrupt(), it will
    // be saved and processed by the caller;  If a failure did not
    // occur, then a TimeoutException will be set
    // as the failure and saved.
    @Override
    public synchronized void interrupt() {
        logger.log(Level.INFO, "interrupt called, setting retries to 0");
        // Only stops further attempts. An attempt already in progress runs until it returns on its
        // own.
        this.retries = 0;
        // A real failure from an earlier attempt is kept in preference to the timeout.
        if (this.failure == null) {
            failure = new TimeoutException("Unable to connect in allowed time period");
        }
    }

    // return endPoint object
    public EndPoint getEndPoint() {
        return endPoint;
    }

    // return most recent Exception encountered
    public Throwable getLastException() {
        return failure;
    }
}
