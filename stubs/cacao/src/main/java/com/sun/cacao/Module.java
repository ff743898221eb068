/*
 * Stand-in for the agent container's module base class (the container is a host
 * program that is not here). Holds the module's deployment descriptor and states;
 * the container calls start() and stop().
 */
package com.sun.cacao;

import com.sun.cacao.container.impl.ContainerPrivate;
import com.sun.cacao.element.AvailabilityStatusEnum;
import com.sun.cacao.element.OperationalStateEnum;

import java.util.EnumSet;
import java.util.Set;

import javax.management.MBeanServer;

public abstract class Module {
    private final DeploymentDescriptor deploymentDescriptor;
    private OperationalStateEnum operationalState = OperationalStateEnum.ENABLED;
    private final Set<AvailabilityStatusEnum> availabilityStatus =
            EnumSet.noneOf(AvailabilityStatusEnum.class);

    protected Module(DeploymentDescriptor deploymentDescriptor) {
        this.deploymentDescriptor = deploymentDescriptor;
    }

    protected abstract void start() throws RuntimeException;

    protected abstract void stop() throws RuntimeException;

    /** The container's MBean server. */
    protected MBeanServer getMbs() {
        return ContainerPrivate.getMbs();
    }

    protected synchronized void setOperationalState(OperationalStateEnum state) {
        operationalState = state;
    }

    protected synchronized void availabilityStatusSetAdd(AvailabilityStatusEnum status) {
        availabilityStatus.add(status);
    }

    public synchronized OperationalStateEnum getOperationalState() {
        return operationalState;
    }

    public synchronized Set<AvailabilityStatusEnum> getAvailabilityStatusSet() {
        return EnumSet.copyOf(availabilityStatus);
    }
}
