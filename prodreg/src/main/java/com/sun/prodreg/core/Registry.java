package com.sun.prodreg.core;

import com.sun.prodreg.event.ProgressListener;
import com.sun.prodreg.view.ViewManager;

import java.util.Vector;

/**
 * The Registry interface defines the basic operations on a Registry object
 * A registry is a collection of component descriptions for components installed
 * on the platform. ProdReg provides an implementation of this registry. For
 * most developers, this interface is of use if they wish to access the
 * ProdReg Registry directly.
 *
 * <p> ProdReg Registry access is provided through a set of Register and
 * retrieve methods to change or retrieve information from the registry.
 *
 * <p> Note that this registry interface does not provide the ability
 * to perform advanced searches on data retrieved from the registry. The
 * design of the registry is object oriented and not intended for database
 * search and retrieval functionality.
 */
public interface Registry {

    /** A constant for looking up system components */
    public static final int SYSTEM_COMPONENTS = 0;

    /** A constant for looking up wsreg components */
    public static final int WSREG_COMPONENTS = 1;

    /** The Read permissions for accessing the registry */
    public static final int O_RDONLY = 5;

    /** The Write permissions for accessing the registry */
    public static final int O_RDWR = 6;

    /**
     * Any call to a registry can and should throw
     * a RegistryNotAvailableException whenever the registry can not be
     * initialized due to the fact that the registry does not exist or has
     * somehow become corrupted.
     */

    /**
     * This method is used to synchronize the registry with the latest in
     * the file system.  This method should be called prior to any 
     * attempt to access any preexisting component in the registry.
     * @return Return true if the registry is accessible, otherwise false
     */
    public boolean isRegistryAvailable(int flag);

    /**
     * This method can be called to register a component into the registry.
     * If a component does not contain all the information required for
     * it to be registered in the registry
     * @param comp The component to be registered.
     * @throws RegistryNotAvailableException
     */
    public boolean registerComponent(ComponentDescription comp) 
      throws RegistryNotAvailableException;

    /**
     * This method is used to unregister a component already registered in
     * the registry.
     * @param comp The component to be registered.
     * @throws RegistryNotAvailableException 
     */
    public boolean unregisterComponent(ComponentDescription comp) 
      throws RegistryNotAvailableException;
    
    /**
     * This method is used to get a component about a pre-installed component
     * installed into the registry.
     * @return The ComponentDescription Object representing the information regarding a
     * given comp in the registry.
     * @exception RegistryNotAvailableException
     *      return null if the component cannot be found
     */
    public ComponentDescription getComponent(RegistryQuery query) 
      throws RegistryNotAvailableException;
     
    /**
     * This method can be used to set the alternate root of the Registry
     * @param altroot The alternate root
     * @throws RegistryNotAvailableException
     */
    public void setAlternateRoot(String altroot) 
      throws RegistryNotAvailableException;

    /**
     * This method can be called to get a vector of all the components matching a
     * certain state in the registry.
     * @return A vector of component descriptors for those components in the registry. 
     * In the case where comps have children, only the top level components will be returned
     * @throws RegistryNotAvailableException
     */
    public Vector getAllComponents(int state, ProgressListener pl) 
      throws RegistryNotAvailableException;

    /**
     * This method is to be called during initialization by ProdReg Core.
     * This method needs be called with the various handles
     * to classes which contain the method to the UI and the logic for
     * installing components.
     * @param ui The core UI to the application
     * @param p The core UIProvider to provide UI objects to the core
     * @param im The core InstallManager to perform install/uninstall
     * @param rootDir The root directory of the registry
     */
    public void initialize(ViewManager ui, UIProvider p, 
			   InstallManager im, String rootDir) 
                throws RegistryNotAvailableException;

    /**
     * This method is called by the core ProdReg target prior to it being
     * closed out.  This will allow the registry to close out any stale
     * pointers it might be holding on to.
     */
    public void cleanup() 
	throws RegistryNotAvailableException;
}
