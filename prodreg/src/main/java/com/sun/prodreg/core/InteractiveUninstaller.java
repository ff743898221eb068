package com.sun.prodreg.core;

import com.sun.prodreg.event.Subprocess;
import com.sun.prodreg.event.SubprocessDoneEvent;
import com.sun.prodreg.event.SubprocessDoneListener;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.TypedSystemSubprocess;
import com.sun.prodreg.util.Utils;
import com.sun.prodreg.view.ViewManager;

/**
 * Walks the user through removing a component's packages and then its registry entry, reporting 0
 * to listeners if any step succeeded and 1 otherwise. run() blocks its thread while pkgrm runs.
 */
public class InteractiveUninstaller
	extends Subprocess
	implements SubprocessDoneListener, Runnable
{
	private ComponentDescription desc;
	private ViewManager mgr;
	private ComponentDescriptionLookup cache;
	
	/* Constants */
	private static final int YES = 0;
	/**
	 * NO and SKIP match the indices of the Cancel and Skip buttons built in ask().
	 */
	private static final int NO = 1;
	private static final int SKIP = 2;
        
        /* Handle running state */
	private boolean running = false;        // Currently running?
        
        /* Pkgrm Result */
	private int pkgrm_result = NO;
	private String pkgrm_message = null;

	private Registry reg;

	public InteractiveUninstaller(
		ComponentDescription desc, 
		ViewManager mgr,
		Registry reg)
	{
		this.mgr = mgr;
		this.reg = reg;
		this.desc = desc;
	}

	/**
	 * Ask a simple question, with only one button
	 */
	private void tell(String message, String detail) {
		String title = Localizer.resolve("<L ProdRegResources.IntUninstallTitle>");
		String ok = Localizer.resolve("<L ProdRegResources.OK>");
		mgr.query(title, message, detail, new String[] { ok });
	}

	/**
	 * Ask a question, and return one of YES, NO, SKIP
	 */
	private int ask(String message, String detail, boolean allowSkip) {
		String title = Localizer.resolve("<L ProdRegResources.IntUninstallTitle>");
		String ok = Localizer.resolve("<L ProdRegResources.OK>");
		String cancel = Localizer.resolve("<L ProdRegResources.Cancel>");
		String[] buttons = { ok, cancel };
		if(allowSkip) {
			String skip = Localizer.resolve("<L ProdRegResources.Skip>");
			buttons = new String[] { ok, cancel, skip };
		}

		// Button index 0 is OK and 2 is Skip; any other result, including 1, counts as NO.
		int answer = mgr.query(title, message, detail, buttons);
		if (answer == 0)
			return YES;
		else if (answer == 2)
			return SKIP;
		else
			return NO;
	}

	/**
	 * Run
	 */
	public void run() {

		Object[] messageArgs = new Object[] { 
			"<bold>" + Utils.getDisplayName(desc) + "</bold>"
		};

		// Prompt user for action
		switch(ask(Localizer.resolve("<L ProdRegResources.UninstallConfirm>", messageArgs), 
				null, false)) {

			case YES:
				// Set by either a successful pkgrm or a successful unregistration; a later failure
				// does not clear it.
				boolean fullSuccess = false;
				
				String[] packages = Utils.listPackages(desc);

				// Get actually installed packages
				// Not pkgs that we might wish were installed
				String[] installedPkgs = packages == null ? null : Utils.getInstalledPkgs(packages);

				// Make sure we have packages installed before we try to remove them....
				if (installedPkgs != null && installedPkgs.length > 0) {
					// Prompt user to run pkgrm
					pkgrmStep: {
						String pkgs = Utils.arrayToString(installedPkgs);
						switch(ask(Localizer.resolve("<L ProdRegResources.PkgrmConfirm>", 
								new Object[] { pkgs }), null, true)) {
						case YES:
							// Run pkgrm
							String errs = removePackages(pkgs);
							if(errs != null)
								tell(
									Localizer.resolve("<L ProdRegResources.PkgrmFailed>"),
									errs);

							else {
								fullSuccess = true;
								tell(
									Localizer.resolve("<L ProdRegResources.PkgrmSuccess>"),
									null);
							}
							break;

						case NO:
							tell(
								Localizer.resolve("<L ProdRegResources.PkgrmCancel>"),
								null);
							notifyListeners(1, 
							"interactiveuninstaller", "message");
							// Cancelling pkgrm ends the whole uninstall with code 1, and the
							// registry is left alone.
							return;

						case SKIP:
							// Leaves the labelled block so that the packages stay and the registry
							// step still runs.
							break pkgrmStep;
						
						default:
							throw new InternalError("Invalid response during pkg removal");
						}
					}
                                } else if (packages != null && packages.length > 0) {
                                    
                                    tell(
                                            Localizer.resolve("<L ProdRegResources.NoPackages>", 
							new String[] {
								Utils.arrayToString(packages)
							}),
						null);
                                }

				// Run reg
				unregisterStep: {
					boolean unregisterThis = false;

					// Prompt user to unregister
					boolean hasDeps = 
						desc.getDependentComponents() != null && 
						desc.getDependentComponents().size() > 0;
				
					RegistryQuery query = new RegistryQuery();
					query.setID(desc.getID());
					query.setUniqueName(desc.getUniqueName());
					query.setVersion(desc.getVersion());
					query.setLocation(desc.getLocation());
					
					try {
						// A component already absent from the registry has nothing to unregister
						// and counts as success.
						if (reg.getComponent(query) == null) {
							fullSuccess = true;
							unregisterThis = false;
						}
						// Check dependencies
						else if (hasDeps) {
							tell(
								Localizer.resolve("<L ProdRegResources.SkipUnregister>", 
									new String[] {
										Utils.getDisplayName(desc)
									}),
								null);
							unregisterThis = false;
						}
						else {
							switch(ask(Localizer.resolve("<L ProdRegResources.UnregisterConfirm>"), null,
								true)) {
							
							// User said YES
							case YES:
								unregisterThis = true;
								break;
							
							// User said NO
							case NO:
								tell(
									Localizer.resolve("<L ProdRegResources.UnregisterCancel>"),
									null);
								unregisterThis = false;
								break;
		
							// User said SKIP
							case SKIP:
								unregisterThis = false;
								break;
								
							default:
								throw new InternalError("Invalid response during unregistration");
							}
						}
					} catch (RegistryNotAvailableException exn) {
						tell(
							Localizer.resolve("<L ProdRegResources.UnregisterProblem>", 
								new String[] {
									Utils.getDisplayName(desc)
								}),
							null);
					}
							
					// Do we need to unregister this component?
					if (unregisterThis) {
						String errs = unregister(desc);
						if (errs != null)
							tell(
								Localizer.resolve("<L ProdRegResources.UnregisterFailed>"),
								errs);
						else {
							fullSuccess = true;
							tell(
								Localizer.resolve("<L ProdRegResources.UnregisterSuccess>"),
								null);
						}
					}
				}

				// Notify our binding views of termination
				notifyListeners(fullSuccess ? 0 : 1 /* return code */,
					"interactiveuninstaller", "message");
   				return;

			// Answer NO
			case NO:
				
				// Tell user we are done
				tell(Localizer.resolve("<L ProdRegResources.UninstallCancel>", messageArgs),
					null);

				// Notify our binding views of termination
				notifyListeners(1 /* return code */,
					"interactiveuninstaller", "message");
   				return;

			// ask is called with allowSkip false here, so only the YES and NO answers are handled.
			default:
				throw new InternalError("Invalid response during user query");
		}
	}
	
	/**
	 * Remove the packages
	 * @return null for success, otherwise failure.
	 * NOTE: currently there is no indication of failure modes other
	 * than a null return value
	 */
	private String removePackages(String pkgs) {
		String SU = "bin/rootrun";

		String pkgRoot = System.getProperty("prodreg.pkgroot");
		String pkgrmCommand = TypedSystemSubprocess.escape(' ', "pkgrm " +
			(pkgRoot != null ? "-R " + pkgRoot + " " : "") + pkgs);
		String prompt = TypedSystemSubprocess.escape(' ', 
			Localizer.resolve("<L ProdRegResources.EnterRootPassword>"));
		// The pkgrm command and the password prompt are each escaped on spaces, then joined with
		// single spaces.
		String cmd = SU + " " + pkgrmCommand + " " + prompt;

		// Wait until we are finished
		setRunning(true);
		TypedSystemSubprocess pkgrm = new TypedSystemSubprocess(
					System.getProperty("prodreg.home"), 
					cmd);
		pkgrm.addSubprocessDoneListener(this);
		(new Thread(pkgrm)).start();

		// Wait until we are finished
		while (getRunning()) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					// Exception was caught, try until we've finished
				}
		}
		return pkgrm_message;
	}
	
	/**
	 * Set running state
	 */
	private synchronized void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * Return running state
	 */
	private synchronized boolean getRunning() {
		return this.running;
	}
	
	/**
	 * Result listener callback
	 */
	public void subprocessDone(SubprocessDoneEvent event) {
		pkgrm_result = event.getReturnValue();

		// Extract meaninful error messages
		if (pkgrm_result != 0 && pkgrm_result != 2 && pkgrm_result != 10 && pkgrm_result != 20)
			pkgrm_message = event.getMessage();

		// Cleared last so that the waiting thread sees pkgrm_message already set when it leaves
		// its loop.
		setRunning(false);
	}


	/**
	 * Unregister
	 */
	private String unregister(ComponentDescription desc) {
	
		String errString = null;
		
		// Unregister ourselves
		try {

			// The parent entry is removed before its children; a false result stops the walk with
			// an error.
			if (!reg.unregisterComponent(desc)) {
				if (ProdReg.debug) {
					System.out.println("unregistration of " + desc.getID() + " failed!");
				}
				errString = Localizer.resolve("<L ProdRegResources.UnregisterFailed>");
			}
			
			// Unregister children
			if (errString == null) {
				ComponentReference [] crefs = desc.getChildren();
				if (crefs != null) {
					// Depth-first over the children, stopping at the first error; children that
					// the lookup doesn't find are skipped.
					for(int i = 0; i < crefs.length; i++) {
						ComponentDescription cdesc =
							ComponentDescriptionLookup.get(crefs[i].getID());
						if (cdesc != null) {
							errString = unregister(cdesc);
							if (errString != null)
								break;
						}
					}
				}
			}

		} catch (RegistryNotAvailableException exn) {
			errString = Localizer.resolve("<L ProdRegResources.UnregisterFailed>");
		}

		return errString;
	}

}
