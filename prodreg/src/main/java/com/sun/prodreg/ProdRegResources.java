/*
 * Supplies the default English text for the program as a ListResourceBundle, mapping each key to a
 * display string. Each time a lookup on the bundle is first needed, ListResourceBundle calls
 * getContents once and builds its key table from the returned rows. AboutDialog, for example,
 * reaches these entries by passing strings such as "<L ProdRegResources.OK>" to Localizer.resolve.
 * Values may carry style tags such as <bold> and <italics>. They may also carry numbered
 * placeholders such as {0} and {1}, which callers fill with names, exit codes, paths or package
 * lists.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

//
// English resources, used as the default resource bundle.
//
// Strings may contain style tags such as <bold> and <italics>.
//
public class ProdRegResources extends ListResourceBundle {
    /**
     * Each row is a two-element pair: column 0 is the lookup key and column 1 is the text. A null
     * key or null value makes ListResourceBundle throw NullPointerException while it builds its
     * table. A repeated key replaces the earlier row, so each key should appear once. Placeholders
     * are positional. For example, "UninstallFailed" with {0} set to a product title and {1} set
     * to 2 reads "Uninstall of <title> failed with exit code 2." Literals split across lines with
     * + become one string with no separator added between the fragments. The comma after the last
     * row is legal in a Java array initializer.
     */
    static final Object[][] contents = {
	{ "AboutTitleLabel", "Solaris Product Registry" },
	{ "SystemRegistry", "System Registry" },
	{ "ProgramOutput", "Output from Program" },

	// Initializer Errors
	{ "NoJavaSupport", "Prodreg needs Java 1.1.3 or greater to run" },
	{ "NoUninstaller", "{0} must be manually uninstalled.  Select <bold>OK</bold> to run the <bold>interactive uninstaller</bold>." + 
	                   "Select <bold>Cancel</bold> to return to Prodreg." },
	{ "UnrecognizedArg", "Unrecognized Argument" },
	{ "JarError", "Error loading .jar file" },
	{ "InitError", "Error initializing product registry" },
	{ "ProcessError", "Error running process" },
	// UN-Installation window items
	{ "UninstallDependency", "Warning: You are about to uninstall {0}. However, it is required by {1}.  Are you sure you want to proceed? (Uninstallation may fail)" },
	{ "Uninstall", "Uninstall" },
	{ "UninstallFailedTitle", "Uninstall Failed..." },
	{ "UninstallFailed", "Uninstall of {0} failed with exit code {1}.  Select <bold>OK</bold> to run the <bold>interactive uninstaller</bold>.  Select <bold>Cancel</bold> to return to Prodreg" },
	{ "UninstallFailedNoInt", "Uninstall of {0} failed with exit code {1}.  However, the interactive uninstaller cannot be run due to dependency requirements.  Select <bold>OK</bold> to return to Prodreg" },
	{ "UninstallSuccessTitle", "Uninstall Complete..." },
	{ "UninstallSuccess", "Uninstall of {0} finished with exit code {1}.  Select <bold>OK</bold> to return to Prodreg and reload the registry." },
	// Installation window items
	{ "InstallFailedTitle", "Install Failed..." },
	{ "InstallFailed", "WARNING: Install failed.  Select <bold>OK</bold> to return to Prodreg." },
	{ "InstallSuccessTitle", "Install Complete..." },
	{ "InstallSuccess", "Install complete.  Select <bold>OK</bold> to return to Prodreg and refresh the registry." },

	// interactive uninstall
	{ "IntUninstallTitle", "Interactive Uninstall..." },
	{ "UninstallConfirm", "The following sequence will uninstall {0} step-by-step"
	        + ", allowing you to manually remove the software.  Are you sure you want to continue?" },
	{ "UninstallCancel", "Uninstall of {0} cancelled by user request." },

	{ "PkgrmConfirm", "<bold>You are about to remove the following packages:" 
	 		+ " {0}.</bold>  Are you sure you want to do this?" },
	{ "PkgrmFailed", "<italics>pkgrm</italics> failed." },
	{ "PkgrmSuccess", "<italics>pkgrm</italics> complete." },
	{ "PkgrmCancel", "<italics>pkgrm</italics> cancelled by user request." },
	{ "NoPackages", "Package removal skipped.  None of the packages ({0}) are installed on the system." },
	{ "SkipUnregister", "Unregistration of {0} skipped due to dependency requirements." },
	{ "UnregisterConfirm", "This step allows you to remove the registry entry for a product that " 
		+ "no longer has any components installed. <bold>(If software still exists for an entry, and you remove " 
		+ "the software for that entry, you will no longer be able to access it using the Registry.)  " 
		+ "Are you sure you want do do this?</bold>" },
	{ "UnregisterCancel", "Unregistration cancelled by user request." },

	// Uninstall/unregister results
	{ "UnregisterFailed", "Unregistration failed.  You cannot modify the system registry." },
	{ "UnregisterSuccess", "Unregistration complete." },

	{ "EnterRootPassword", "Please enter the system root password:" },
	{ "NewInstallTitle", "Select Installer..." },
	
	{ "AboutTitle", "About Solaris Product Registry" },
	{ "DefaultCopyright", "Copyright 2000 Sun Microsystems, Inc.\nAll Rights Reserved." },
	{ "WarnNoSwing", "Swing support not found or not available.  Defaulting to AWT." },
	{ "NoDisplay", "Prodreg cannot be started on this display\n" + 
		       "You must allow Prodreg access to the display. \n" + 
		       "Try typing \"xhost +\" in another window." },
	{ "WindowTitle", "Solaris Product Registry" },
	{ "OK", "OK" },
	{ "More", "More" },
	{ "Less", "Less" },
	{ "Cancel", "Cancel" },
	{ "Skip", "Skip this step" },
	{ "Exit", "Exit" },
	{ "Quit", "Quit" },
	{ "Query", "ProdReg Query" },
	{ "NotAvail", "Error: System Registry not available" },
	{ "UnregisterProblem", "Error: {0} cannot be unregistered: there was a problem accessing the registry "
		+ "(click on <bold>More</bold> for more information).  Unregistration will be skipped." },

	{ "Title", "Title" },
	{ "Version", "Version" },
	{ "Location", "Location" },
	{ "Vendor", "Vendor" },
	{ "InstalledSoftware", "Registered Software:" },

	{ "MoreInfo", "More Information" },
	{ "MoreLogInfo", "... For more information, see log: {0}" },

	{ "Summary", "Summary" },
	{ "NewInstall", "New Install" },
	{ "About", "About..." },
	
	{ "UniqueName", "Unique Name" },
	{ "SupportedLangs", "Supported Languages" },

	// component types
	{ "Product", "Product" },
	{ "Feature", "Feature" },
	{ "Component", "Component" },
	{ "Unknown", "UNKNOWN" },
	{ "CompType", "Component Type" },
	
	{ "Uninstaller", "Uninstaller Location" },
	
	{ "Required", "Required Component(s):" },
	{ "MissingReq", "MISSING REQUIREMENT:" },
	{ "MissingDep", "MISSING DEPENDENT:" },
	{ "Dependent", "Dependent Component(s):" },
	{ "CompatVersions", "Compatible Versions" },
	{ "Message", "Message" },

	{ "Warning", "WARNING" },
	{ "Error", "ERROR" },
		
	{ "NoDisplayName", "*Unnamed*" },

	{ "CurrentSize", "Current Size" },
	{ "InstalledOn", "Installed On" },
	{ "InstalledFrom", "Installed From" },
	{ "SizeAtInstall", "Size At Install" },
	{ "PleaseWait", "Loading Registry, Please Wait..." },
	{ "SystemPleaseWait", "Loading Solaris Components, Please Wait..." },
	{ "NoSystem", "Solaris System Cannot Be Accessed" },
	{ "SystemSoftware", "Solaris System Software" }, 
	{ "SystemSoftwareReload", "Solaris {0} System Software" },
	{ "L10NSoftwareExpand", "Software Localizations" },
	{ "AdditinalSoftwareExpand", "Additional System Software" }, 
	{ "SystemL10NSoftwareExpand", "System Software Localizations" }, 

	{ "UnclassifiedSoftware", "Unclassified Software" },
	{ "NoUnclassifiedSoftware", "Unclassified Software (None Found)" },
	{ "Usage", "usage" },

	// conversion of an old registry to the new format
	{ "NeedConversion", "You have an old ProdReg registry located at {0}.  "+
		"Select <bold>OK</bold> to attempt to convert it to the new format.  " +
		"Select <bold>Cancel</bold> to skip the conversion " +
		"(you will not be able to access the data in the old registry)." },
	{ "NeedConversionInfo", "Prodreg version 2.1 uses a different registry format than Prodreg 3.0.\n" +
		"  Converting the old registry to the new format will make sure\n" +
		" no system data is lost" },
	{ "NeedConversionTitle", "Registry Conversion Needed..." },
	{ "ConversionCancelled", "You have chosen to not convert the old registry to the new format.  " +
		"You will not have access to the old registry's contents.  " +
		"Select <bold>OK</bold> to return to ProdReg" },
	{ "ConversionSuccess", "Prodreg conversion successful!" },
	{ "NoConversionFileAccess", "<bold>Conversion failed</bold>: No access to {0}.  "+
		"Select <bold>OK</bold> to attempt to run the prodreg conversion utility (You will need the root password).  " +
		"Select <bold>Cancel</bold> to return to Prodreg" },
	{ "NoConversionFileFound", "<bold>Conversion failed</bold>: Could not find {0}.  "+
		"Select <bold>OK</bold> to attempt to run the prodreg conversion utility (You will need the root password).  " +
		"Select <bold>Cancel</bold> to return to Prodreg" },
	{ "NoConversionRegAccess", "<bold>Conversion failed</bold>: You do not have permission to modify the System Registry.  "+
		"Select <bold>OK</bold> to attempt to run the prodreg conversion utility (You will need the root password).  " + 
		"Select <bold>Cancel</bold> to return to Prodreg" },

	{ "ConversionWait", "Converting Old Registry..." },
	{ "ConversionImpossibleTitle", "Conversion Impossible..." },
	{ "NoConversionBadReg", "<bold>Conversion failed</bold>: {0} appears to contain bad data , and cannot be converted.  " +
		"You must replace it with a valid registry file, or rename it.  The contents of the old registry will be ignored. " +
		"Select <bold>OK</bold> to return to Prodreg, or select <bold>Quit</bold> to quit Prodreg." },
	{ "NoConversionTmpDir", "<bold>Conversion failed</bold>: Cannot create temporary location to convert {0}.  " +
		"Please free up disk space, and" +
		"try again.  The contents of the old registry will be ignored." +
		" Select <bold>OK</bold> to return to Prodreg, or select <bold>Quit</bold> to quit Prodreg." },
	{ "NoConversionNoUnzip", "<bold>Conversion failed</bold>: Cannot find /usr/bin/unzip, cannot convert {0}.  " +
		"Please install /usr/bin/unzip, and " +
		"try again.  The contents of the old registry will be ignored." +
		" Select <bold>OK</bold> to return to Prodreg, or select <bold>Quit</bold> to quit Prodreg." },
	{ "ManualConversionFailed", "<bold>Conversion failed</bold>: Prodreg conversion utility failed to convert <bold>{0}</bold>. " +
		"You will have to manually convert the registry before the data can be accessed.  Select <bold>Quit</bold> to exit Prodreg.  " +
		"Select <bold>OK</bold> to return to Prodreg" },

	// generic conversion failure
	{ "NoConversionUnknown", "<bold>Conversion Failed</bold>.  " +
		"Select <bold>OK</bold> to attempt to run the prodreg conversion utility (You will need the root password).  " +
		"Select <bold>Cancel</bold> to return to Prodreg." },
		

	};

	/**
	* Returns the array of resources in the ProdRegResources class
	*/
	public Object[][] getContents() {
	    // The same static array is returned on every call rather than a copy. ListResourceBundle
	    // reads it only when building its lookup table, so changing the array afterwards has no
	    // effect on lookups already cached.
	    return contents;
	}
}
