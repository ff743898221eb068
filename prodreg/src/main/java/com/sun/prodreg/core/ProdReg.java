package com.sun.prodreg.core;

import com.sun.prodreg.awt.AWTUIProvider;
import com.sun.prodreg.event.ExpansionEvent;
import com.sun.prodreg.event.ExpansionListener;
import com.sun.prodreg.event.NoExpansionException;
import com.sun.prodreg.event.ProgressListener;
import com.sun.prodreg.event.SubprocessDoneEvent;
import com.sun.prodreg.event.SubprocessDoneListener;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.Log;
import com.sun.prodreg.util.TypedSystemSubprocess;
import com.sun.prodreg.util.Utils;
import com.sun.prodreg.view.ComponentSelectableView;
import com.sun.prodreg.view.ComponentSelectableViewListener;
import com.sun.prodreg.view.ComponentView;
import com.sun.prodreg.view.TreeView;

import java.awt.AWTError;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The ProdReg class is the controller of the ProdReg application.  It
 * serves as a go-between for the UI and the Registry.
 */
public class ProdReg implements InstallManager, ComponentSelectableViewListener,
    SubprocessDoneListener, ProgressListener, ExpansionListener, Runnable {

    /** system property that should contain a prefix to include in all package paths */
    public static final String ROOT_PROPERTY = "prodreg.pkgroot";

    /**
     * Registry ID of the system software root; SystemLoader matches it to decide what to expand
     * and which folder gets the version in its name.
     */
    public static final String SYSTEM_NODE_ID =
                               "a01ee8dd-1dd1-11b2-a3f2-0800209a5b6b";

    /**
     * Registry ID of the unclassified software root; if no component has it, the local placeholder
     * is kept and marked unselectable.
     */
    public static final String UNCLASSIFIED_NODE_ID =
                               "8f64eabf-1dd2-11b2-a3f1-0800209a5b6b";

    /**
     * We'll use a temporary ID until we know the real IDs.  This prevents a
     * prematurely loading the system software folders.
     */
    private static final String SYSTEM_TMP_NODE_ID =
                               "ProdRegSystemSoftware";

    /**
     * Placeholder ID for the unclassified folder until the real one is loaded.
     */
    private static final String UNCLASSIFIED_TMP_NODE_ID =
                               "ProdRegUnclassifiedSoftware";

    /** maximum length of a component's name */
    public static final int MAX_NAME_LENGTH = 50;

    /**
     * Set by -debug, which also turns on TypedSystemSubprocess.debug.
     */
    public static boolean debug = false;

    /**
     * Number of uninstallers still running; while above zero, the uninstall button (option bit 1)
     * is kept off. Only read or changed in synchronized methods.
     */
    private int activeUninstallerCount = 0;

    private Registry reg = null;

    private ProdRegViewManager vm = null;

    private UIProvider provider = null;

    private Log log = null;

    /**
     * Component last passed to showComponent; null means nothing is selected, which disables
     * uninstall.
     */
    private ComponentDescription desc = null;

    /**
     * Set only after SystemLoader has swapped in the real system folders; resetRegistry clears it
     * so the placeholders load again.
     */
    private boolean sysLoaded = false;

    private TreeView tv = null;

    private ComponentDescription rootDesc = null;

    private ComponentDescription systemDesc = null;

    private ComponentDescription unclassifiedDesc = null;

    public static void main(String[] args) {
        UIProvider provider = null;
        boolean extSwing = false;
        boolean extAwt = false;

        // check for 1.1.3 or greater
        String java_version = System.getProperty("java.version");
        if (java_version.compareTo("1.1.3") < 0) {
            System.err.println(Localizer.resolve("Sorry, Java 1.1.3 or greater is required"));
            System.exit(1);
        }

        Localizer.addResourcePackage("com.sun.prodreg");

        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-swing")) {
                // -swing and -awt exclude each other; usage() exits the process.
                if (extAwt)
                    usage();
                else
                    extSwing = true;
            } else if (args[i].equals("-awt")) {
                if (extSwing)
                    usage();
                else
                    extAwt = true;
            } else if (args[i].equals("-debug")) {
                debug = true;
                TypedSystemSubprocess.debug = true;
            } else if (args[i].equals("-R")) {
                // -R takes the next argument as the package root; without one, usage() exits.
                if (i + 1 < args.length) {
                    System.setProperty(ROOT_PROPERTY, args[i + 1]);
                    // Skips the root value so it is not read as an option.
                    i += 1;
                } else {
                    usage();
                }
            } else {
                String msg = Localizer.resolve("<L ProdRegResources.UnrecognizedArg>:") +
                    args[i];
                System.err.println(msg);
                // Any unknown argument ends the program after printing usage.
                usage();
            }
        }

        // if no UI toolkit specified, try to load the Swing toolkit and if
        // it's not available, default to using the AWT.
        //
        try {
            // Without -awt, Swing is tried first and AWT is the fallback; a warning is printed
            // only when Swing was asked for explicitly.
            if (! extAwt) {
                provider = getSwingProvider();
                if (provider == null) {
                    if (extSwing) {
                        System.err.println(Localizer.resolve("<L ProdRegResources.WarnNoSwing>"));
                    }
                    provider = new AWTUIProvider();
                }
            } else {
                provider = new AWTUIProvider();
            }
        } catch (InternalError | AWTError | HeadlessException ie) {
            // No display while building the UI (InternalError on older runtimes) is reported as such.
            System.err.println(Localizer.resolve("<L ProdRegResources.NoDisplay>"));
            System.exit(1);
        }

        // The constructor starts the UI on its own thread, so main returns right away.
        new ProdReg(provider);
    }

    private static void usage() {
        System.err.print(Localizer.resolve("<L ProdRegResources.Usage>:"));
        System.err.println("prodreg [-awt] [-swing] [-R <root>]");
        System.exit(1);
    }

    public ProdReg(UIProvider provider) {
        this.provider = provider;
        // All setup runs in run() on this thread.
        Thread thr = new Thread(this);
        thr.start();
    }

    private static UIProvider getSwingProvider() {
        try {
            // reflect in Swing dependent classes; if successful, the
            // SwingUIProvider is returned
            Class swingProviderC
                = Class.forName("com.sun.prodreg.swing.SwingUIProvider");
            // test additional class to see if it really exists in this VM
            Class.forName("javax.swing.JPanel");
            // Reached only if both classes load; any Exception makes the caller fall back to AWT.
            return (UIProvider)swingProviderC.newInstance();
        } 
        catch (Exception ignored) {
            return null;
        }
    }
    
    public void run() {
        try {
            // Order matters: initializeUI creates vm, which the registry initialization and
            // getTreeView both use, and showUI needs the registry loaded.
            initializeUI();
            initializeReg();
            showUI();
        } catch (InternalError | AWTError | HeadlessException ie) {
            System.err.println(Localizer.resolve("<L ProdRegResources.NoDisplay>"));
            // close() cleans up the registry, which is not set up when the UI could not be built
            if (reg == null)
                System.exit(1);
            close(1);
        }
    }

    public void componentSelected(ComponentSelectableView v, ComponentDescription desc) {
        // if this is one of the dummy system folders, then we need to replace
        // both of them with the fully-qualified (including children) system
        // and l10n folders, but do it before actually displaying the description.
        //
        if (! sysLoaded && (desc.getID().equals(SYSTEM_TMP_NODE_ID)
            || desc.getID().equals(UNCLASSIFIED_TMP_NODE_ID)))
        {
            // The load runs on its own thread, so the call below still shows the placeholder
            // description.
            expandSystemFolders(desc, false);
        }
        showComponent(desc);
    }


    /**
     * Caches the last selected component, calculates the proper user button
     * options, and passes them to ProdRegViewManager to display the new
     * component.  The uninstall button stays disabled while an uninstall is
     * under way.
     */
    public synchronized void showComponent(ComponentDescription desc) {
        // Synchronized with the uninstaller count methods so the count and the button bits change
        // together.
        this.desc = desc;
        int options = vm.getOptions();

        // enable uninstall button (1) unless an uninstaller is under way
        if (activeUninstallerCount <= 0) {
            // Option bit 1 is uninstall, bit 2 is install. Example: options 3 with a component
            // that is not uninstallable becomes 3 & ~1 = 2.
            options |= ProdRegViewManager.OPTION_UNINSTALL;
        }

        // toggle uninstall button appropriately
        if (! currentComponentUninstallable()) {
            options &= ~ProdRegViewManager.OPTION_UNINSTALL;
        }

        vm.setOptions(options);

        vm.showComponent(desc);
    }

    private void initializeReg() {
        reg = new WebstartRegistry();

        log = new Log();

        if (debug) System.out.println("Java initializing libprodreg...");

        try {
            String prefix = System.getProperty(ROOT_PROPERTY);
            // an empty root property is treated as unset, so clear it
            if (prefix != null && prefix.trim().equals("")) {
                // A blank root is removed from the system properties as well, so any later reader
                // of ROOT_PROPERTY sees it unset, and the registry gets null.
                Properties props = System.getProperties();
                props.remove(ROOT_PROPERTY);
                System.setProperties(props);
                prefix = null;
            }
            if (prefix != null && debug) {
                System.out.println("ProdReg using root: " + prefix);
            }
            //
            // initialize registry module
            //
            reg.initialize(vm, provider, this, prefix);
            if (debug) System.out.println("Java done initializing libprodreg...");
        } catch (Exception e) {
            if (debug) {
                System.out.println("Error during registry initializatin:" + e.toString());
                e.printStackTrace();
            }
            // Initialization failures are logged and not rethrown; the UI still goes on to showUI.
            logError(Localizer.resolve("<L ProdRegResources.InitError>"));
        }

    }

    private void initializeUI() {
        String wait_str = Localizer.resolve("<L ProdRegResources.PleaseWait>");

        ComponentView mv = provider.getMoreView();
        ComponentView sv = provider.getSummaryView();
        vm = new ProdRegViewManager(provider, this, sv, mv, null);

        // disable install (2) and uninstall (1) buttons while initializing
        int options = vm.getOptions();
        // Both buttons stay off until showUI or resetRegistry turns them back on.
        options &= ~ProdRegViewManager.OPTION_INSTALL;
        options &= ~ProdRegViewManager.OPTION_UNINSTALL;

        vm.setOptions(options);

        vm.showProgress();
        vm.setProgress(0);
        vm.setProgressMessage(wait_str);
    }

    private void showUI() {
        // getTreeView returns null when the registry is not available, and the null view is still
        // set.
        tv = getTreeView();
        vm.setTreeView(tv);

        // enable install button and set appropriate uninstall state
        int options = vm.getOptions();
        options |= ProdRegViewManager.OPTION_INSTALL;
        if (currentComponentUninstallable()) {
            options |= ProdRegViewManager.OPTION_UNINSTALL;
        }
        vm.setOptions(options);
    }

    private TreeView getTreeView() {
        TreeView tv = null;
        try {
            ProdRegTreeNode node = getRegistryData();
            tv = provider.getTreeView(node);
            tv.addComponentSelectableViewListener(this);
            tv.addExpansionListener(this);
        } catch (RegistryNotAvailableException re) {
            if (debug) System.out.println("ProdReg: reg not available: " + re.toString());
            logError(Localizer.resolve("<L ProdRegResources.NotAvail>"));
        }
        return tv;
    }


   /**
    * This catch-all method sets the progress of whatever function is currently
    * working and should probably be more sophisticated.
    */
    public void setProgress (int val) {
        vm.setProgress(val);
    }

     private ProdRegTreeNode getRegistryData() throws RegistryNotAvailableException {

        if (debug) System.out.println("Java diving into JNI at " +
            new java.util.Date().getTime());

        long time = new java.util.Date().getTime();
        // This object is passed as the progress listener, so registry progress reaches
        // setProgress.
        Vector v = reg.getAllComponents(Registry.WSREG_COMPONENTS, this);
        long endtime = new java.util.Date().getTime();
        double dt = (double)(endtime - time)/1000;

        if (debug) System.out.println("Java emerging from JNI.  Total time: " +
            dt + " seconds");

        // break up this list into two vectors:  one containing only components
        // that have no parent (top-level components) and a master list for
        // quick hashtable lookups (to resolve component references)
        Vector topLevel = new Vector();

        // The lookup is cleared so a reload does not keep descriptions from the previous tree.
        ComponentDescriptionLookup.removeAll();
        int size = v.size();
        for (int i = 0; i < size; i++) {
            ComponentDescription desc = (ComponentDescription)v.elementAt(i);
            ComponentDescriptionLookup.add(desc.getID(), desc);
        }

        ComponentDescription child;

        // This pass runs only after the lookup has been fully filled, because an ancestor may
        // appear later in the vector than its descendant.
        for (int i = 0; i < size; i++) {
            ComponentDescription desc = (ComponentDescription)v.elementAt(i);

            // if no parent, add this descriptor to the top-level vector
            if (desc.getParent() == null) {
                topLevel.addElement(desc);
            }

            // If this component is "damaged", then traverse up the parent chain
            // marking all ancestors as damaged.  The parent chain will not be known
            // in the UI plugin, so we must do it here.
            else {
                boolean isDamaged = desc.isDamaged();
                if (isDamaged) {
                    // Only components with a parent propagate damage; each ancestor found is
                    // flagged damaged in turn.
                    ComponentReference par = desc.getParent();
                    while (par != null) {
                        // The climb stops at the first ancestor that is not in the lookup.
                        ComponentDescription check = ComponentDescriptionLookup.get(par.getID());
                        if (check != null) {
                            check.setData("isDamaged", "true");
                            par = check.getParent();
                        } else {
                            par = null;
                        }
                    }
                }
            }
        }


        // we have to make up a folder for system software so we can get this show
        // on the road without having to wait...
        systemDesc = new ComponentDescription(SYSTEM_TMP_NODE_ID);
        String str = Localizer.resolve("<L ProdRegResources.SystemSoftware>");
        systemDesc.setDisplayName(str);

        // Each placeholder gets one child that is never displayed, so the tree draws an expand
        // control on it; expanding is cancelled and the folder is replaced before the child can
        // show.
        child = new ComponentDescription(SYSTEM_TMP_NODE_ID + " child");
        child.setDisplayName("Never Seen");

        // the same for unclassified folder...
        unclassifiedDesc = new ComponentDescription(UNCLASSIFIED_TMP_NODE_ID);
        str = Localizer.resolve("<L ProdRegResources.UnclassifiedSoftware>");
        unclassifiedDesc.setDisplayName(str);

        ComponentDescription uncChild = new ComponentDescription(UNCLASSIFIED_TMP_NODE_ID + " child");
        uncChild.setDisplayName("Never Seen");

        // add the fake system and unclassified folder components to the master
        // list so we can look up the folders when we need to.
        ComponentDescriptionLookup.add(systemDesc.getID(), systemDesc);
        ComponentDescriptionLookup.add(unclassifiedDesc.getID(), unclassifiedDesc);

        // add the fake system and l10n "never seen" child components to the
        // master list so we can see the expand control when the folders are shown.
        ComponentDescriptionLookup.add(child.getID(), child);
        // Lookups are keyed by ID, so the placeholder IDs must not equal any ID the registry
        // returns.
        ComponentDescriptionLookup.add(uncChild.getID(), uncChild);

        // our "root" component description has no component and is for the model only
        rootDesc = new ComponentDescription("root");
        // The root description stands for no component; it only anchors the tree model.
        ProdRegTreeNode root = new ProdRegTreeNode(rootDesc);
        str = Localizer.resolve("<L ProdRegResources.SystemRegistry>");
        root.getComponentDescription().setDisplayName(str);

        // add "never seen" children
        systemDesc.addChild(child);
        unclassifiedDesc.addChild(uncChild);

        // add placeholders for system and unclassified softare
        root.getComponentDescription().addChild(systemDesc);
        root.getComponentDescription().addChild(unclassifiedDesc);

        // Top-level components follow the two placeholder folders under root, in registry order.
        for (int i = 0; i < topLevel.size(); i++) {
            ComponentDescription desc = (ComponentDescription)topLevel.elementAt(i);

            // for any component without a parent, add it as a top-level
            // component under root node.
            root.getComponentDescription().addChild(desc);
        }

        // we've filled the cache with component descriptors; reset progress
        // and we're ready for the UI to fly:
        setProgress(100);
        // Progress is set to 100 before it is hidden.
        vm.hideProgress();
        return root;
    }

    /**
     * Logs an error message and passes it on to the view manager.
     */
    private void logError(String errMsg) {
        // First, add error message to error log (level 2)
        log.logMessage(errMsg, Log.TYPE_ERROR);

        // vm must exist before this is called; it is created in initializeUI.
        vm.logError(errMsg);
    }

    private void cleanup() {
        try {
            log.close();
            // Any failure here is reported through logError rather than stopping close() from
            // exiting.
            reg.cleanup();
        } catch (Exception ex) {
            logError("Error cleaning up: " + ex);
        }
    }

    public void close(int status) {
        // flush log
        cleanup();
        // Always exits, whatever cleanup did.
        System.exit(status);
    }

    public void newInstall(String newDir, String installScript) {
        TypedSystemSubprocess iproc = new TypedSystemSubprocess(newDir,
                                                                 installScript);
        // a .jar installer runs the main class its manifest names
        if (installScript.endsWith(".jar")) {
            try {
                JarFile jar = new JarFile(new File(newDir, installScript));
                Manifest mf = jar.getManifest();
                jar.close();
                if (mf != null) {
                    iproc.setOption(TypedSystemSubprocess.OPTION_JAR_MAINCLASS,
                                    mf.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS));
                }
            } catch (IOException ex) {
                // an unreadable jar is reported by the subprocess itself
            }
        }
        // subprocessDone matches this exact string to route the result to installDone; the two
        // must stay in sync.
        iproc.addSubprocessDoneListener(this, "NewInstall");
        Thread thr = new Thread(iproc, "new installer");
        thr.start();
    }

    public void expanding(ExpansionEvent e) throws NoExpansionException {
        ComponentDescription desc = (ComponentDescription)e.getSource();

        // Expanding should only occur only when the distinct line between
        // "real" software and "system" software is crossed.  When this happens,
        // we need to load the system software (to replace the fake system
        // folders we put there in the beginning) and cancel the event.
        //
        if (e.isExpanding() && ! sysLoaded && (desc.getID().equals(SYSTEM_TMP_NODE_ID)
            || desc.getID().equals(UNCLASSIFIED_TMP_NODE_ID))) {
            expandSystemFolders(desc, true);
            // Cancels this expansion; SystemLoader expands the real folder instead, once it has
            // replaced the placeholder.
            throw new NoExpansionException();
        }
    }

    private void expandSystemFolders(ComponentDescription desc, boolean expand) {
        // Only attempt to load if we haven't already.
        //
        if (desc.getID().equals(SYSTEM_TMP_NODE_ID) || desc.getID().equals(UNCLASSIFIED_TMP_NODE_ID)) {
            // turn on the hourglass here:
            tv.setEnabled(false);
            // The tree stays disabled until SystemLoader re-enables it after loading.
            Vector v = new Vector();
            v.addElement(desc.getID());
            // Only the placeholder the user touched is listed, so only that folder is expanded
            // after loading.
            SystemLoader sr = new SystemLoader(this, v, expand);
            Thread thr = new Thread(sr, "SystemResolver");
            thr.start();
        }
    }

    /**
     * Reloads the registry data and replaces the tree view with a new one
     * built from it.
     */
    private void resetRegistry() {
        String mesg = Localizer.resolve("<L ProdRegResources.PleaseWait>");

        int options = vm.getOptions();
        // disable buttons for duration of reset
        options &= ~ProdRegViewManager.OPTION_INSTALL;
        options &= ~ProdRegViewManager.OPTION_UNINSTALL;
        vm.setOptions(options);

        /**
         * Remove old listener and model from the tree view
         */
        TreeView treeView = (TreeView)vm.getTreeView();
        // Listeners are removed so the old tree no longer calls back into this object.
        if (treeView != null) {
            treeView.removeComponentSelectableViewListener(this);
            treeView.removeExpansionListener(this);
        }
        // showComponent(null) clears the selection so uninstall is off until something is chosen
        // in the new tree.
        vm.setTreeView(null);

        // clear out current desc on reset
        showComponent(null);
        // Makes the new tree's placeholders trigger a fresh system load.
        sysLoaded = false;

        tv = null;

        /**
         * Create a new tree view
         */
        tv = getTreeView();
        vm.setTreeView(tv);

        // re-enable install and set uninstall button appropriately
        options = vm.getOptions();
        options |= ProdRegViewManager.OPTION_INSTALL;
        if (currentComponentUninstallable()) {
            options |= ProdRegViewManager.OPTION_UNINSTALL;
        }
        vm.setOptions(options);
    }

    public void subprocessDone(SubprocessDoneEvent e) {
        // Interactive uninstallers are checked first; their result only decides whether to reload,
        // and the count drops whatever the return value.
        if (e.getSource() instanceof InteractiveUninstaller) {
            // on a successful interactive uninstall, reset the
            // Registry tree
            if (e.getReturnValue() == 0) {
                resetRegistry();
            }
            decrementActiveUninstallerCount();
        } else {
            Object data = e.getData();
            // Data set by newUninstall for a command-line uninstaller, or the "NewInstall" tag set
            // by newInstall; other strings are ignored.
            if (data != null && data instanceof ComponentDescription) {
                uninstallDone((ComponentDescription)data, e.getReturnValue(), e.getMessage());
            } else if (data != null && data instanceof String) {
                if (((String)data).equals("NewInstall")) {
                    installDone(e.getReturnValue(), e.getMessage());
                }
            } else {
                logError("Internal Error: unknown process completed");
            }
        }
    }

    private void installDone(int rv, String emsg) {
        // Return value 0 is success; only success reloads the registry.
        if (rv == 0) {
            String mesg = Localizer.resolve("<L ProdRegResources.InstallSuccessTitle>");
            String ok_str = Localizer.resolve("<L ProdRegResources.OK>");
            String mesg2 = Localizer.resolve("<L ProdRegResources.InstallSuccess>");
            vm.query(mesg, mesg2, emsg,
                new String[] {ok_str});

            resetRegistry();
        } else {
            String mesg = Localizer.resolve("<L ProdRegResources.InstallFailedTitle>");
            String ok_str = Localizer.resolve("<L ProdRegResources.OK>");
            String mesg2 = Localizer.resolve("<L ProdRegResources.InstallFailed>");

            vm.query(mesg, mesg2, emsg, new String[] {ok_str});
        }
    }

    private void uninstallDone(ComponentDescription d, int rv, String emsg) {
        if (rv != 0) {
            boolean packages = (Utils.listPackages(d) != null);
            boolean dependents = (d.getDependentComponents() != null
                                  && d.getDependentComponents().size() > 0);

            int rc = 0;
            // Display name in italics and the return code in bold, substituted into the localized
            // message.
            String s[] = {
                "\"<italics>" + Utils.getDisplayName(d)
                + "\"" + "</italics>",
                "<bold> " + rv + " </bold>"
            };

            String mesg = Localizer.resolve("<L ProdRegResources.UninstallFailedTitle>");
            String ok_str = Localizer.resolve("<L ProdRegResources.OK>");
            String cancel_str = Localizer.resolve("<L ProdRegResources.Cancel>");
            // When the component has dependents but no packages, only OK is offered; otherwise
            // Cancel is index 0 and OK is index 1.
            if (dependents && !packages) {
                String mesg2 = Localizer.resolve("<L ProdRegResources.UninstallFailedNoInt>", s);
                rc = vm.query(mesg, mesg2, emsg, new String[] {ok_str});
            } else {
                String mesg2 = Localizer.resolve("<L ProdRegResources.UninstallFailed>", s);
                rc = vm.query(mesg, mesg2, emsg, new String[] {cancel_str, ok_str});
            }

            // Choosing OK (index 1) retries with the interactive uninstaller.
            if (rc == 1) {
                // Interactive uninstall increments the active count before this method's own
                // decrement below, so the count never reaches zero between the two uninstallers
                // and the button stays disabled across the handoff. It runs on d, the component
                // whose uninstall failed, whatever is selected by now.
                synchronized (this) {
                    ComponentDescription selected = this.desc;
                    this.desc = d;
                    newUninstall(true);
                    this.desc = selected;
                }
            }
        } else {
            String s[] = {
                "\"<italics>" + Utils.getDisplayName(d) + "\"" + "</italics>",
                "<bold> " + rv + " </bold>"
            };
            String mesg = Localizer.resolve("<L ProdRegResources.UninstallSuccessTitle>");
            String ok_str = Localizer.resolve("<L ProdRegResources.OK>");
            String mesg2 = Localizer.resolve("<L ProdRegResources.UninstallSuccess>", s);
            vm.query(mesg, mesg2, emsg, new String[] {ok_str});
            resetRegistry();
        }
        // Runs on both success and failure so every started uninstaller is counted down once.
        decrementActiveUninstallerCount();
    }

    /**
     * Checks several pieces of information about a component to check
     * whether the uninstall button should be enabled for this component.
     * returns <code>true</code> if uninstall selection is appropriate; otherwise
     * <code>false</code>.
     */
    private boolean currentComponentUninstallable() {
        // No selection means uninstall is off.
        if (desc == null) {
            return false;
        }

        boolean packages = (Utils.listPackages(desc) != null);
        boolean dependents = (desc.getDependentComponents() != null
                              && desc.getDependentComponents().size() > 0);
        boolean uninstaller = (desc.getUninstaller() != null);
        String noUninstallString = desc.getData("noUninstall");

        // A component whose "noUninstall" data is "true", in any case, can never be uninstalled.
        if (noUninstallString != null &&
            noUninstallString.equalsIgnoreCase("true")) {
            return false;
        }

        // Compared by reference: the root and the system and unclassified placeholders are never
        // uninstallable.
        if (desc == rootDesc || desc == systemDesc || desc == unclassifiedDesc) {
            return false;
        }

        // Refused only when there are no packages, there are dependents, and there is no
        // uninstaller; every other combination allows it.
        if (! packages && dependents && ! uninstaller) {
            return false;
        } else {
            return true;
        }
    }

    private synchronized void decrementActiveUninstallerCount() {
        // The count never goes below zero.
        if (activeUninstallerCount > 0) {
            activeUninstallerCount--;
        }
        int options = vm.getOptions();

        // re-enable the uninstall button if there are no uninstallers
        // running and the current component can be uninstalled
        if (activeUninstallerCount <= 0 && currentComponentUninstallable()) {
            // This only sets bit 1; it is cleared elsewhere when the component is not
            // uninstallable.
            options |= ProdRegViewManager.OPTION_UNINSTALL;
        }

        vm.setOptions(options);
    }

    private synchronized void incrementActiveUninstallerCount() {
        // up the uninstaller count and disable the uninstall button
        activeUninstallerCount++;
        // The uninstall button goes off as soon as one uninstaller starts.
        int options = vm.getOptions();
        options &= ~ProdRegViewManager.OPTION_UNINSTALL;
        vm.setOptions(options);
    }

    public void newUninstall(boolean interactive) {
        int rc;

        // Nothing is selected, so there is nothing to uninstall.
        if (desc == null) {
            return;
        }

        boolean packages = (Utils.listPackages(desc) != null);
        boolean dependents = (desc.getDependentComponents() != null
                              && desc.getDependentComponents().size() > 0);
        boolean uninstaller = (desc.getUninstaller() != null);

        // if there are dependent components, warn the user before uninstalling this
        //
        if (!interactive) {
            // The dependency warning is skipped for interactive uninstalls.
            if (dependents) {
                String dependentList = "";
                Vector cv = desc.getDependentComponents();
                for (int i = 0; i < cv.size(); i++) {
                    ComponentReference ref = (ComponentReference)cv.elementAt(i);
                    ComponentDescription cd =
                        ComponentDescriptionLookup.get(ref.getID());
                    // Each name is quoted and followed by ", "; for dependents A and B this builds
                    // "A", "B", and the last two characters are cut below.
                    dependentList += "\"" + (cd != null ? cd.getDisplayName() : ref.getID()) + "\", ";
                }

                // remove trailing comma and space
                dependentList = dependentList.substring(0, dependentList.length() - 2);

                String s[] = {
                    "<bold>\"" + Utils.getDisplayName(desc) + "</bold>\"",
                    dependentList
                };

                String mesg = Localizer.resolve("<L ProdRegResources.Warning>");
                String ok_str = Localizer.resolve("<L ProdRegResources.OK>");
                String cancel_str = Localizer.resolve("<L ProdRegResources.Cancel>");

                String mesg2 = Localizer.resolve("<L ProdRegResources.UninstallDependency>", s);
                // Cancel is index 0 and stops the uninstall; OK is index 1.
                rc = vm.query(mesg, mesg2, null, new String[] {cancel_str, ok_str});

                // if user decided not to uninstall, return now:
                if (rc == 0) return;
            }
        }
        //
        // Determine the appropriate uninstaller to use
        //
        if (interactive) {
            // create the interactive uninstaller
            InteractiveUninstaller iuninst = new InteractiveUninstaller(desc, vm, reg);
            iuninst.addSubprocessDoneListener(this);

            // up the uninstaller count and disable the uninstall button
            incrementActiveUninstallerCount();

            // run it
            Thread thr = new Thread(iuninst);
            // The count is raised before the thread starts, so the done callback always has
            // something to decrement.
            thr.start();
        } else {
            // This component only has a not interactive non ProdReg uninstaller
            String uninstallerPath = desc.getUninstaller();
            // A blank uninstaller path is treated the same as none.
            if (uninstallerPath != null && ! uninstallerPath.trim().equals("")) {
                // The uninstaller path and the password prompt are each passed through
                // TypedSystemSubprocess.escape before going on the rootrun command line.
                String uninstall = "bin/rootrun " + TypedSystemSubprocess.escape(' ', desc.getUninstaller());
                String mesg = Localizer.resolve("<L ProdRegResources.EnterRootPassword>");
                uninstall += " " + TypedSystemSubprocess.escape(' ', mesg);
                String installBase = System.getProperty("prodreg.home");

                // Fire off the command line Uninstaller
                if (debug) System.out.println("ProdReg: running -->" + uninstall + "<--");
                TypedSystemSubprocess uproc = new TypedSystemSubprocess(installBase,
                    uninstall, TypedSystemSubprocess.TYPE_NATIVE);
                // Passing desc as the listener data makes subprocessDone route this subprocess to
                // uninstallDone.
                uproc.addSubprocessDoneListener(this, desc);

                // up the uninstaller count and disable the uninstall button
                incrementActiveUninstallerCount();

                // run it
                Thread thr = new Thread(uproc, "NewUnInstall for file " + desc.getUninstaller());
                // The count was raised before start so the callback's decrement cannot come first.
                thr.start();
            } else {
                // the user didn't install it and didn't provide an uninstaller:
                String s[] = {
                    "\"" + Utils.getDisplayName(desc) + "\""
                };

                String mesg = Localizer.resolve("<L ProdRegResources.UninstallFailedTitle>");
                String ok_str = Localizer.resolve("<L ProdRegResources.OK>");
                String cancel_str = Localizer.resolve("<L ProdRegResources.Cancel>");

                String mesg2 = Localizer.resolve("<L ProdRegResources.NoUninstaller>", s);
                // OK (index 1) falls back to the interactive uninstaller.
                rc = vm.query(mesg, mesg2, null, new String[] {cancel_str, ok_str});

                // if advanced uninstalls were enabled, then try that
                if (rc == 1) {
                    newUninstall(true);
                }
            }
        }
    }

    /**
     * Loads the system components on a worker thread, puts the real system folders under root in
     * place of the placeholders, and re-enables the tree.
     */
    class SystemLoader implements Runnable {

        private ProgressListener pl = null;
        private boolean failed = false;
        private Vector idsToExpand = null;
        private boolean expand = false;
        
        /**
         * idsToExpand holds placeholder IDs; expand is passed on to the tree refresh.
         */
        public SystemLoader(ProgressListener p, Vector idsToExpand, boolean expand) {
            pl = p;
            this.idsToExpand = idsToExpand;
            this.expand = expand;
        }

        public void run() {
            // failed is set when the registry is not available; hasFailed reports it. The tree is
            // then enabled again, with the placeholders, and the error is shown.
            failed = false;
            try {
                resolveSystemComponents();
            } catch (RegistryNotAvailableException e) {
                failed = true;
                vm.hideProgress();
                tv.setEnabled(true);
                logError(Localizer.resolve("<L ProdRegResources.NotAvail>"));
            }
        }

        public boolean hasFailed() {
            return failed;
        }

        /*
         * Sets the names of the system folders displayed in the tree view.  Note
         * that the names are retrieved from L10n resources and the system version
         * is passed into the system folder's name.
         */

        private void setLocalizedFolderNames() {
            // set system root name
            ComponentDescription sysDesc = ComponentDescriptionLookup.get(SYSTEM_NODE_ID);
            // Each folder is renamed only if the registry returned it.
            if (sysDesc != null) {
                String version = sysDesc.getVersion();
                // The system folder's name includes its version.
                String name = Localizer.resolve("<L ProdRegResources.SystemSoftwareReload>", new Object[] {version});
                sysDesc.setDisplayName(name);
            }

            // set L10N system root name
            ComponentDescription l10nDesc = ComponentDescriptionLookup.get("a8dcab4f-1dd1-11b2-a3f2-0800209a5b6b");
            if (l10nDesc != null) {
                String name = Localizer.resolve("<L ProdRegResources.L10NSoftwareExpand>");
                l10nDesc.setDisplayName(name);
            }

            // set Additional system root name
            ComponentDescription addDesc = ComponentDescriptionLookup.get("b1c43601-1dd1-11b2-a3f2-0800209a5b6b");
            if (addDesc != null) {
                String name = Localizer.resolve("<L ProdRegResources.AdditinalSoftwareExpand>");
                addDesc.setDisplayName(name);
            }

            // set Additional L10N system root name
            ComponentDescription addl10DDesc = ComponentDescriptionLookup.get("b96ae9a9-1dd1-11b2-a3f2-0800209a5b6b");
            if (addl10DDesc != null) {
                String name = Localizer.resolve("<L ProdRegResources.SystemL10NSoftwareExpand>");
                addl10DDesc.setDisplayName(name);
            }

            // set Unclassified system root name
            ComponentDescription unClassDesc = ComponentDescriptionLookup.get(UNCLASSIFIED_NODE_ID);
            if (unClassDesc != null) {
                String name = Localizer.resolve("<L ProdRegResources.UnclassifiedSoftware>");
                unClassDesc.setDisplayName(name);
            }
        }

        private void resolveSystemComponents() throws RegistryNotAvailableException {
            String wait_str = Localizer.resolve("<L ProdRegResources.SystemPleaseWait>");

            vm.showProgress();
            vm.setProgress(0);
            vm.setProgressMessage(wait_str);

            // The same progress listener as the first load receives progress here.
            Vector v = reg.getAllComponents(Registry.SYSTEM_COMPONENTS, pl);

            // loading is done; hide the progress display
            vm.hideProgress();

            // break up this list into two vectors:  one containing the roots of the
            // system folders and a master list for quick hashtable lookups (to resolve component
            // references); then add the root descriptors to the global list;
            Vector roots = new Vector();

            int size = v.size();
            for (int i = 0; i < size; i++) {
                ComponentDescription desc = (ComponentDescription)v.elementAt(i);

                // Added to the existing lookup without clearing it, so the first load's entries
                // stay resolvable.
                ComponentDescriptionLookup.add(desc.getID(), desc);
                if (desc.getParent() == null) {
                    roots.addElement(desc);
                }
            }

            // give the system folders their localized names
            setLocalizedFolderNames();

            Vector toExpand = new Vector();
            boolean noUnclassified = true;
            for (int i =0; i < roots.size(); i++) {
                ComponentDescription desc = (ComponentDescription)roots.elementAt(i);
                // Real system roots are added after the children root already has.
                rootDesc.addChild(desc);

                // if this matches any of the IDs we were asked to expand,
                // add the appropriate ID and path to our list.
                if (desc.getID().equals(SYSTEM_NODE_ID)) {
                    // Placeholder IDs are translated to real ones: asked for SYSTEM_TMP_NODE_ID,
                    // toExpand gets SYSTEM_NODE_ID.
                    if (idsToExpand.contains(SYSTEM_TMP_NODE_ID))
                        toExpand.addElement(desc.getID());
                } else if (desc.getID().equals(UNCLASSIFIED_NODE_ID)) {
                    noUnclassified = false;
                    if (idsToExpand.contains(UNCLASSIFIED_TMP_NODE_ID))
                        toExpand.addElement(desc.getID());
                }
            }

            // now that the newly retrieved "system" folders are under the
            // root nodes, remove the dummy folders
            rootDesc.removeChild(systemDesc);

            // if there is no "Unclassified" folder, then keep the local one and
            // mark it as empty and not selectable; otherwise, remove the local one.
            //
            if (noUnclassified) {
                // No unclassified root was returned, so the placeholder stays, relabelled for the
                // current locale and made unselectable.
                String mesg = Localizer.resolve("<L ProdRegResources.NoUnclassifiedSoftware>");
                unclassifiedDesc.setDisplayName(Utils.getLocaleName(), mesg);
                unclassifiedDesc.setData("isSelectable", "false");
            } else {
                // A real unclassified root exists, so the placeholder is dropped.
                rootDesc.removeChild(unclassifiedDesc);
            }

            
            // now, refresh the entire tree and re-enable the GUI, refreshing children's
            // children and expanding certain paths as well.
            tv.refresh(toExpand, expand);
            // Marked loaded only after the tree is refreshed, so placeholder events until then
            // still start a load.
            sysLoaded = true;
            // Re-enables the tree disabled in expandSystemFolders.
            tv.setEnabled(true);

        }
    }
}
