/*
 * Supplies the base English texts for a product registry tool: window labels, help lines, legend
 * captions for registry attributes, command-line usage lines and error messages. ProdRegResources
 * is a ListResourceBundle, so callers load it through ResourceBundle.getBundle and ask for each
 * text by key. The JDK calls getContents, builds a key-to-text map from the shared contents table,
 * and answers each getString call from that map. Texts with numbered placeholders are templates
 * that the caller fills in: for example, "Uninstall {0}..." formatted with the argument Editor
 * gives "Uninstall Editor...". If a key is found neither in a locale bundle nor in this table,
 * getString throws MissingResourceException rather than returning null.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/** This is the English language resources for ProductRegistry.
 * <p> 
 * Translations occur by duplication and overriding of specific strings in
 * this file.  See java.util.ResourceBundle for more information.
 */

public class ProdRegResources extends ListResourceBundle {
  /**
   * The static array is returned as it is, not a copy. ListResourceBundle reads it once, on the
   * first lookup, and caches the pairs, so changing the array afterwards has no effect on that
   * bundle.
   */
  public Object[][] getContents() {
    // Every instance of this bundle, and every locale bundle that falls back to it, reads the same
    // shared rows. The array reference cannot be reassigned, but code in this package can still
    // change its rows before the first lookup. ListResourceBundle needs only this one method, so
    // adding a message means adding a row to contents, not writing a new method. A locale subclass
    // overrides getContents to return its own shorter table. For any key that table lacks,
    // getString walks up to this bundle as its parent.
    return contents;
  }
  /**
   * Each row is a {key, text} pair. Keys must be distinct Strings, and neither a key nor a text
   * may be null, or ListResourceBundle throws NullPointerException on the first lookup. When a key
   * appears twice, as "sunmicro" and "noSuchArticleEr" do here, the later row is kept, so the
   * "noSuchArticleEr" text actually returned is "No article is registered as {0} {1}". A
   * translation is a subclass named with a locale suffix that lists only the keys it changes; any
   * key it leaves out is looked up here, since this is the base bundle. Texts with {0}, {1}...
   * placeholders follow java.text.MessageFormat rules, so a literal apostrophe in them is written
   * as a doubled quote (''). A lone quote would start a quoted section and be dropped from the
   * output. "\n" inside a text gives a line break where the message is shown. Lookup is by exact
   * key string, so renaming a key here means renaming it at every call site and in every
   * translation.
   */
  static final Object[][] contents = {
    { "settingUp0", "Opening Solaris Product Registry..." },
    { "settingUp1", "setting up display..." },
    { "settingUp2", "setting up product view..." },
    { "settingUp3", "setting up attribute view..." },

    { "newInstall", "New Install..." },
    { "exit", "Exit" },
    { "softwareInstalled", "    Software Installed in Solaris Registry:" },
    { "about", "About..." },
    { "moreInfo", "More Information:" },

    /* title of entry */
    { "prodReg", "Solaris Product Registry" },

    /* part of x, first keyword */
    { "partOf", "\na part of {0}" },
    /* part of x, second keyword */
    { "partOfVersion", "part of {0} version {1}" },
    /* uninstall x button */
    { "uninstallThis", "Uninstall {0}..." },
    { "title", "Title: " },
    { "version", "Version: " },
    { "location", "Location: " },
    { "currentSize", "Current Size: " },
    { "installSize", "Size at Install: " },
    { "installedOn", "Installed on: " },
    { "installedFrom", "Installed from: " },
    { "helpBlurb1", "The Solaris Product Registry shows software installed on the system. " },
    { "helpBlurb2", "It can also show software installed in the user's home directory." },
    { "helpBlurb3", "To expand an area, click on the arrow beside the title." },
    { "helpBlurb4", "To expand an area, click on the circle beside the title." },
    { "helpBlurb5", "To expand an area, click on the symbol beside the title." },
    { "helpBlurb6", "To see more information about an item, click on the item." },
    { "helpBlurb7", "Details about it will appear in this More Information box." },
    { "helpBlurb8", "To install software, click on New Install...." },
    { "helpBlurb9", "To uninstall software, select an item then click Uninstall..." },
    { "noSuchDirectoryEr", "*** no such directory {0}" },
    { "pleaseWait", "please wait... " },
    { "cantAccessDirEr", "Cannot access directory {0}" },
    { "aboutNk", "approximately {0} k for {1} items" },    /* use when smaller than 1M */
    { "aboutNmb", "approximately {0} MB for {1} items" },  /* use when larger than 1M */
    { "systemSoftware", "System registry" },
    { "swOnSystem", "Software installed in the system." },
    { "userSoftware", "User registry for {0}" },
    { "yourHomeDirectory", "Your home directory" },
    { "sunmicro", "Example Vendor Ltd." },
    { "solarisdesc", "Software bundled with the OS." },
    { "othersystemsw", "additional system software" },
    { "othersystemswdesc", "Optional Solaris packages." },
    { "othersw", "unclassified software" },
    { "otherswdesc", "Packages not part of a base Solaris installation." },

    /* this is the article for the prodreg program */
    { "prodRegArticle",  "ProdReg program" },
    { "prodRegDesc",  "prodreg: Solaris Product Registry manager" },
    { "toSeeDetails", " To see details" },
    { "clickLower", "click on a lower item." },

    // Legend
    { "legend-mnemonic", "Mnemonic Abbreviation" },
    { "legend-id", "ID" },

    { "legend-articles", "Sub-Component Mnemonics" },
    { "legend-articleids", "Sub-Component IDs" },
    { "legend-parent", "Containing Mnemonic" },
    { "legend-parentid", "Containing ID" },

    { "legend-pkgs", "Component SVR4 Package Abbreviations" },
    { "legend-title", "Title" },
    { "legend-description", " Description" },
    { "legend-tsurl", "Tech Support Website" },
    { "legend-tsemail", "Tech Support Email" },
    { "legend-tsphone", "Tech Support Telephone" },
    { "legend-vendor", "Vendor" },
    { "legend-vendorurl", "Vendor Website" },
    { "legend-vendoremail", "Vendor Email" },
    { "legend-vendorphone", "Vendor Telephone Number" },
    { "legend-dist", "Distributor" },
    { "legend-disturl", "Distributor Website" },
    { "legend-distemail", "Distributor Email" },
    { "legend-distphone", "Distributor Telephone Number" },
    { "legend-source", "Installation Source" },

    { "legend-installlocation", "Filesystem Location" },
    { "legend-diskspace", "Build Disk Consumption" },
    { "legend-installdiskspace", "Installation Disk Consumption" },

    { "legend-uninstall", "Un-installation Flags" },
    { "legend-uninstallprogram", "Program to run for Uninstall" },
    { "legend-keyfile", "Key Existence Test File" },

    { "missingKeyFileEr", "Missing files: {0}" },
    { "pkgNotInstalledEr", "SVR4 Package was not installed." },
    { "missingInCompEr", "Missing files in one or more components." },

    /* used as the mnemonic of the article that is missing. */
    { "missingArticleEr", "*** Missing Registry Article ***" },
    { "aboutTheRegistry", "About Solaris Product Registry" },
    { "close", "Close" },
    { "copyright", "Copyright \u00A9 1998" },
    { "sunmicro", "Example Vendor Ltd." },
    { "allrites", "All Rights Reserved" },
    { "forUsage", "Use `prodreg help` for help." },
    { "badSubcommandEr", "Don''t understand command {0}" },
    { "badNoArgsEr", "Wrong number of argument to 'register'" },
    { "cantRegisterEr", "Cannot register this software: \n{0}" },
    { "badListEr", "To list articles, enter the attribute to select on, and any number of attributes to print out." },
    { "badLookupEr", "To lookup a product, enter the product mnemonic and optionally the id." },
    { "badLookupCompEr", "To lookupComponents a product, enter the product mnemonic and the id." },
    { "prodNotRegEr", "Product {0} {1} not registered." },
    { "badLookupProdEr", "to lookupProducts, enter the product mnemonic list separated by spaces." },
    { "badUnregisterEr", "To unregister, enter the product mnemonic and id." },
    { "badUninstallEr", "To uninstall, enter the product mnemonic and id." },
    { "registerSuccess", "Product registered correctly." },

    { "noSuchArticleEr", "No such article {0} id={1}" },
    { "noSuchPackageEr", "This article lists SVR4 packages that are not installed: {0}.  {1} out of {2} package(s) in this component are missing." },
    { "unregisterSuccess", "Product unregistered correctly." },
    { "uninstallSuccess", "Product uninstalled correctly" },
    { "uninstallerFor", "uninstaller for {0}" },
    { "cantRunFNF", "Cannot run {0} \nbecause the file {1} doesn''t exist." },
    { "jarProgramEr", "Error in Jar program: \n{0}" },
    { "noEntryInJarEr", "No entry {0} in jar file {1}" },
    { "jarReadEr", "Error reading {0} in jar file {1} at offset {2}" },
    { "abort", "Abort" },
    { "selectInstaller", "Select Installer" },
    { "installer", "installer" },

    { "cantBeUninstalledEr", "Cannot uninstall {0} because it cannot be uninstalled.  Please consult the documentation for this product." },
    { "noUninstallAttrEr", "Cannot uninstall {0} because there is no record of an uninstall program." },
    { "enterRootPswd", "Please enter this system root user password:" },
    { "reallyUninstall", "Really uninstall?" },
    { "sureUninstall", "Are you sure you want to remove {0}?" },
    { "ok", "OK" },
    { "cancel", "Cancel" },

    { "uic.regularTitle", "Uninstall" },
    { "uic.regularBlurb", "You can choose the recommended uninstall method, or perform a more diagnostic uninstall." },
    { "uic.regularQuest", "Do you want to uninstall the software? " },
    { "uic.regularOK", "Uninstall {0}..." },

    { "uic.diagnostics", "Diagnostics" },
    { "uic.pkgTitle", "Diagnostics - Package Remove" },
    { "uic.pkgBlurb", "This product seems to have SVR4 packages in it.  The Package Remove command (pkgrm) could be used to remove them.  (You may need to be superuser to do this.)  The Product Registry can step you through the pkgrm process.  " },
    { "uic.pkgQuest", "Do you want to remove these package(s) using a terminal window?" },
    { "uic.pkgOK", "Remove" },
    { "uic.pkgSkip", "Skip this step" },

    { "uic.removeTitle", "Diagnostics - File Removal" },
    { "uic.removeBlurb", "There seems  to be a location where this software may still reside.  If you have completed the recommended uninstall, and have removed packages, you can remove these files and directories.  (You may need to be superuser to do this.)" },
    { "uic.removeQuest", "Do you want to remove these files and directories using the file manager?" },
    { "uic.removeOK", "Remove" },
    { "uic.removeSkip", "Skip this step" },

    { "uic.unregisterTitle", "Diagnostics - Unregister" },
    { "uic.unregisterBlurb", "This step allows you to remove the registry entry for a product that no longer has any software for it. (If software still exists for an entry, and you remove the software for that entry, you will no longer be able to access it using the Registry.)" },
    { "uic.unregisterQuest", "Do you want to remove the registry entry?" },
    { "uic.unregisterOK", "Remove" },
    { "uic.unregisterSkip", "Skip this step" },

    { "uic.nononoEr", "I'm sorry but you cannot uninstall that, even with the Diagnostics." },
    { "uic.waitForFiles", "Please delete the files that need to be deleted in the File Manager.  When you are done, click OK." },

    { "programLog", "logged output of program:" },
    { "noLogFileEr", "no log file from running the program - avoid using su to run prodreg" },
    { "noSpacesEr", "mnemonics cannot have spaces: `{0}`" },

    { "noMnAttrEr", "No 'mnemonic' attribute." },
    { "cantHaveParentEr", "Product {0} cannot have a parent attribute." },
    { "mustHaveParentEr", "Article {0} must have a parent attribute." },
    { "parentNotRegEr", "Article {0} lists a parent that wasn''t registered at the same time." },
    { "noArticleAttrEr", "Article {0} is enclosed in {1} which has no articles attribute." },
    { "unlistedArticleEr", "Article {0} is enclosed in {1}\nwhich doesn''t list it in its articles attribute." },

    { "articleNotRegEr", "{0} lists an article {1} that isn''t registered." },
    { "unlistedParentEr", "{0} lists an article {1} that doesn''t list it as a parent." },
    { "noArticlesEr", "No articles attribute for {0}" },
    { "noArticleIDsEr", "No articleids attribute for {0}" },
    { "readClusterPKGEr", "Error reading cluster/package info: \n{0}" },

    { "FYI", "For your information" },
    { "Error", "Error" },
    { "OK", "OK" },

    { "usage-syntax", "Syntax:" },
    { "usage-01", "where:" },
    { "usage-02", "datasheet is a filename for the datasheet file for " },
    { "usage-03", "    a product or article, specifying the mnemnonic, title, " },
    { "usage-04", "    and other important attributes of the software." },

    { "usage-05", "/base/installloc is the main directory of the installed" },
    { "usage-06", "    software, to be recorded in the database. " },

    { "usage-07", "mnemonic is a keyword that identifies a product or article" },
    { "usage-08", "id is a number that distinguishes between identical " },
    { "usage-09", "    installations.  You can specify just the last few digits, " },
    { "usage-10", "    then the command will apply to the first one found" },
    { "usage-11", "    that ends in those digits." },

    { "usage-12", "parent refers to the article under which this" },
    { "usage-13", "    new article should be listed." },

    { "usage-14", "attrname is an attribute name to search for." },
    { "usage-15", "attrnames are attributes whose values are to be listed." },

    { "unknownConversionEr", "unknown conversion {0}" },
    { "noParentIDEr", "no parentid on article {0}" },
    { "parentUnregEr", "parent of {0} is unregistered." },
    { "cantDeleteNoLocEr", "Cannot delete {0} because we have no record of where it is in your system." },
    { "cantDeleteNoExistEr", "Cannot delete {0} because it no longer exists at its installed location." },
    { "packageRemovedEr", "SVR4 Package {0} has been removed." },
    { "packageRemovedWoInstallerEr", "Removed without the uninstaller." },
    { "cantUninstallRegEr", "You cannot uninstall an entire registry.  Select one of its products and try again." },
    { "registryReadEr", "Error loading Software Registry:\n{0}\nThe registry may be corrupt." },
    { "regInaccessibleEr", "SW Registry file {0} is somehow inaccessible. (You probably need root permission.)" },
    { "registryWriteEr", "Error writing out Software Product Registry {0}:\n{1}" },
    { "registryWriteExcuses", "\nPossibly the name is bad, the disk or directory isn't there, or you don't have write permission." },
    { "xhost", "Try entering  the command 'xhost +' in another terminal session." },
    { "versionDateParseEr", "Error while parsing the versiondate: {0}" },

    { "regEr", "Cannot register this product: " },
    { "versiondateEr", "versiondate must be in form `1998/12/25`, not `{0}`" },
    { "versiondateValEr", "versiondate had illegal number; should be year/month/day, not `{0}`" },
    { "noSuchArticleEr", "No article is registered as {0} {1}" },

    { "legend-locationflags", "Install Location Flags" },

    { "revisionVersionEr", "This version of prodreg is too old to read your registry file." },
    { "badChosenIDEr", "Your chosen ID must be a nine digit integer, 100000000-999999999, not `{0}`." }

    };
}
