package com.sun.prodreg.core;

import com.sun.prodreg.event.Subprocess;
import com.sun.prodreg.event.SubprocessDoneEvent;
import com.sun.prodreg.event.SubprocessDoneListener;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.TypedSystemSubprocess;
import com.sun.prodreg.util.Utils;
import com.sun.prodreg.view.ViewManager;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Uninstaller that takes action interactively based on
 * external user input.
 */

public class InteractiveUninstaller
extends Subprocess
implements SubprocessDoneListener, Runnable
{
    private ComponentDescription	desc;
    private ViewManager 	mgr;
    private ComponentDescriptionLookup	cache;

    private static final int YES   = 0;
    private static final int NO	   = 1;
    private static final int SKIP  = 2;

    private boolean running = false;
    private int pkgrm_result = NO;
    private String pkgrm_message = null;
    private Registry reg;

/**
 * Construct an uninstaller.
 * @param desc ComponentDescription to uninstall
 * @param mgr Current ViewManager
 * @param reg Registry holding the component
 */

public InteractiveUninstaller(ComponentDescription desc, ViewManager mgr, Registry reg) {
    this.mgr = mgr;
    this.reg = reg;
    this.desc = desc;
}


/**
 * Ask the user a question, and return the response as
 * understood by this class.
 * @param message Text of query
 * @param details Additional text, or null
 * @param useSkip Whether to offer a SKIP button, or not
 * @return Response as one of YES, NO, SKIP.
 */

private int ask(String message, String details, boolean useSkip) {
    String title = Localizer.resolve("<L ProdRegResources.IntUninstallTitle>");
    String yes = Localizer.resolve("<L ProdRegResources.OK>");
    String no = Localizer.resolve("<L ProdRegResources.Cancel>");
    // The order of choices must match YES=0, NO=1, SKIP=2, because the response is compared
    // against those values.
    String[] choices = new String[] { yes, no };

    if (useSkip) {
	String skip = Localizer.resolve("<L ProdRegResources.Skip>");
	choices = new String[] { yes, no, skip };
    }

    int response = mgr.query(title, message, details, choices);

    if (response == YES) {
	return YES;
    } else if (response == SKIP) {
	return SKIP;
    } else {
	return NO;
    }
}


private synchronized boolean getRunning() {
    return running;
}


/**
 * Only the listed packages that have a pkginfo file under the package root are kept, joined by
 * single spaces. The result is "" when none are installed or none are listed.
 */
private String listPackages(ComponentDescription desc) {
    String pkgs = Utils.listPackages(desc);
    String real = "";

    if (pkgs != null) {
	StringTokenizer st = new StringTokenizer(pkgs);
	String pkgroot = System.getProperty("prodreg.pkgroot");
	if (pkgroot == null) {
	    pkgroot = "/";
	}

	while (st.hasMoreTokens()) {
	    String pkg = st.nextToken();
	    // With the default root "/", package pkgA is checked at //var/sadm/pkg/pkgA/pkginfo.
	    File f = new File(pkgroot +
		"/var/sadm/pkg/" + pkg + "/pkginfo");
	    if (f.exists()) {
		real = real + pkg + ' ';
	    }
	}
    }

    return real.trim();
}


/**
 * Remove the given set of packages, returning an error message
 * on failure or null on success.
 */

private String removePackages(String packages) {
    String command = "bin/rootrun";

    command += " " + 
	TypedSystemSubprocess.escape(' ', "pkgrm " + packages) +
	" " +
	TypedSystemSubprocess.escape(' ',
	    Localizer.resolve("<L ProdRegResources.EnterRootPassword>"));

    // Call as super user
    setRunning(true);
    TypedSystemSubprocess pkgUninstaller =
	new TypedSystemSubprocess(System.getProperty("prodreg.home"),
				  command);
    pkgUninstaller.addSubprocessDoneListener(this);
    Thread t = new Thread(pkgUninstaller);
    t.start();

    // The calling thread is blocked, polling every 500 ms, until subprocessDone clears the flag.
    while (getRunning()) {
	try {
	    Thread.sleep(500);
	} catch (Exception e) { }
    }
    return pkgrm_message;
}


/**
 * Do the interactive uninstallation: confirm with the user, remove
 * the installed packages, then unregister the component, reporting
 * each result to the user and finally to the listeners.
 */
public void run() {

    Object[] params = {
	"<bold>" + Utils.getDisplayName(desc) + "</bold>"
    };

    // Skip is not offered here, so only YES or NO is expected. Anything else throws below.
    int answer = ask(Localizer.resolve("<L ProdRegResources.UninstallConfirm>",
	params), null, false);

    switch (answer) {
    case NO:
	tell(Localizer.resolve("<L ProdRegResources.UninstallCancel>", params), null);

	// Status 1 reports that nothing was done.
	notifyListeners(1, "interactiveuninstaller", "message");
	return;

    case YES:
	// It's ok to move on
	break;

    default:
	throw new InternalError("Invalid response during user query");
    }

    // Nothing has succeeded yet
    boolean ok = false;

    // First, remove packages
    String packageList = listPackages(desc);
    if (packageList != null && packageList.length() > 0) {
	answer = ask(Localizer.resolve("<L ProdRegResources.PkgrmConfirm>",
				       new Object[] { packageList }),
		null, true);

	switch (answer) {
	case NO:
	    tell(Localizer.resolve("<L ProdRegResources.PkgrmCancel>"), null);

	    notifyListeners(1, "interactiveuninstaller", "message");
	    return;

	case YES:
	    String message = removePackages(packageList);
	    if (message != null) {
		// Failure
		tell(Localizer.resolve("<L ProdRegResources.PkgrmFailed>"),
		     message);
	    } else {
		ok = true;
		tell(Localizer.resolve("<L ProdRegResources.PkgrmSuccess>"), null);
	    }

	    break;

	case SKIP:
	    // Just don't remove packages thru here; do that yourself instead
	    break;

	default:
	    throw new InternalError("Invalid response during pkg removal");
	}
    } else {
	// This tells the user when packages are listed but none of them is installed.
	if (Utils.listPackages(desc) != null) {
	    // None of the listed packages is installed
	    tell(Localizer.resolve("<L ProdRegResources.NoPackages>", 
	      new String[]{Utils.listPackages(desc)}), null);
	}

    }

    // If other components depend on this one, skip unregistration.
    boolean hasDependents = (desc.getDependentComponents() != null &&
			     desc.getDependentComponents().size() > 0);
    // The registry is looked up by the component's ID, unique name, version and location to see
    // whether it is still registered.
    RegistryQuery rq = new RegistryQuery();

    rq.setID(desc.getID());
    rq.setUniqueName(desc.getUniqueName());
    rq.setVersion(desc.getVersion());
    rq.setLocation(desc.getLocation());

    try {
        ComponentDescription d = reg.getComponent(rq);
        boolean registered = (d != null);

        if (registered) {
	    if (hasDependents) {
	        tell(Localizer.resolve("<L ProdRegResources.SkipUnregister>",
		        new String[] {Utils.getDisplayName(desc)}), null);

	        // Components with dependents are never unregistered and the user is not asked.
	        answer = SKIP;
	    } else {
	        answer = ask(Localizer.resolve("<L ProdRegResources.UnregisterConfirm>"),
		        null, true);
	    }
        } else {
	    // Not registered in the first place
	    answer = SKIP;
	    // A component that is already unregistered counts as a success.
	    ok = true;
        }
    } catch(RegistryNotAvailableException t) {
        String msg = Localizer.resolve("<L ProdRegResources.UnregisterProblem>",
				new String[] {Utils.getDisplayName(desc)});
        tell(msg, null);
        // If the registry is unavailable, unregistration is skipped and ok keeps its value from
        // package removal.
        answer = SKIP;
    }

    String message;
    switch (answer) {
    case YES:
	// Unregister this component and its descendants.
	message = unregister(desc);
	if (message != null) {
	    // Failure
	    tell(Localizer.resolve("<L ProdRegResources.UnregisterFailed>"),
		 message);
	} else {
	    ok = true;
	    tell(Localizer.resolve("<L ProdRegResources.UnregisterSuccess>"), null);
	}

	break;

    case NO:
	tell(Localizer.resolve("<L ProdRegResources.UnregisterCancel>"), null);
	break;

    case SKIP:
	// As directed, do nothing
	break;

    default:
	throw new InternalError("Invalid response during unregistration");
    }

    // The user has been told the results of package removal and
    // unregistration, so report the outcome.
    notifyListeners(ok ? 0 : 1, "interactiveuninstaller", "message");
}


private synchronized void setRunning(boolean state) {
    running = state;
}


/**
 * Subprocess done for pkg removal.
 */

public void subprocessDone(SubprocessDoneEvent e) {
    // pkgrm_message is set only for failure codes, so it stays null on success.
    pkgrm_result = e.getReturnValue();
    // Return values 0, 2, 10 and 20 are not treated as failures
    if (pkgrm_result != 0 &&
	pkgrm_result != 2 && pkgrm_result != 10 &&
	pkgrm_result != 20) {
	pkgrm_message = e.getMessage();
    }
    // This must stay last, so that pkgrm_message is written before the waiting thread sees running
    // become false through the synchronized accessors.
    setRunning(false);
}


/**
 * Convenience method to tell something to the user.
 */

private void tell(String message, String details) {
    String title = Localizer.resolve("<L ProdRegResources.IntUninstallTitle>");
    String ok = Localizer.resolve("<L ProdRegResources.OK>");

    mgr.query(title, message, details, new String[] { ok });
}


/**
 * Force an unregistration, and return an error message on
 * failure or null on success.
 */

private String unregister(ComponentDescription desc) {
    String message = null;

    try {
	// The parent is unregistered first, and its children are visited only if that succeeds.
	if (!reg.unregisterComponent(desc)) {
	    if (ProdReg.debug) {
		System.out.println("unregistration of " + 
		    desc.getID() + " failed!");
	    }
	    message = Localizer.resolve("<L ProdRegResources.UnregisterFailed>");
	}

	if (message == null) {
	    ComponentReference[] children = desc.getChildren();

	    if (children != null) {
		int len = children.length;
		for (int i = 0; i < len; i++) {
		    // Children missing from the lookup are skipped, and the first child failure ends the
		    // recursion.
		    ComponentDescription child =
			ComponentDescriptionLookup.get(children[i].getID());

		    if (child != null) {
			message = unregister(child);
			if (message != null) {
			    // Failure
			    return message;
			}
		    }
		}
	    }
	}
    } catch(RegistryNotAvailableException t) {
	message = Localizer.resolve("<L ProdRegResources.UnregisterFailed>");
    }

    return message;
}

}
