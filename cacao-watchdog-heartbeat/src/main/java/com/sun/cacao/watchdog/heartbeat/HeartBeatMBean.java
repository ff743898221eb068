package com.sun.cacao.watchdog.heartbeat;

/**
 * Management interface of the heartbeat: the timeout sent to the watchdog and
 * the period between two heartbeats, both in milliseconds.
 */
public interface HeartBeatMBean {

    /** Sends the next heartbeat now. */
    void reset();

    void setTimeOut(int milliseconds);

    int getTimeOut();

    void setFrequency(int milliseconds);

    int getFrequency();
}
