package com.sun.cacao.admin.impl;

import com.sun.cacao.CacaoMBean;

/**
 * The example's admin side, in ShutdownJob's package: stops the container through its
 * MBean with a ShutdownJob run in a thread, and prints the outcome.
 */
public class AdminExample {
    public static void shutDown(CacaoMBean container) throws InterruptedException {
        ShutdownJob job = new ShutdownJob(container);
        Thread thread = new Thread(job, "shutdown");
        thread.start();
        while (!job.isOver()) {
            thread.join(100);
        }
        System.out.println(job.isSuccessful() ? "shutdown: succeeded" : "shutdown failed: " + job.getError());
    }
}
