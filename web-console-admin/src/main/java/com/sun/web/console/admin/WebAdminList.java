/*
 * Prints a text listing of the registered web applications, libraries, login modules, persistent
 * JVM options and service properties of one console instance. The constructor derives the
 * configuration and prereg paths from the env properties, then list() loads registrations either
 * from the prereg store (regnot mode) or from the registration cache. Each section is selected by
 * block-name prefix and turned into an array of Properties blocks, which a matching print method
 * renders. Web application entries are instead fetched over a configuration service connection,
 * and only for an admin user. Output goes to standard out through small helpers that indent and
 * pad columns; message text is the localized message of a WebAdminException built from a message
 * id.
 */
package com.sun.web.console.admin;

import com.sun.management.services.common.CCServiceLibrary;
import com.sun.web.console.config.ConsoleConfigFactory;
import com.sun.web.console.config.ConsoleConfigRegistrationResolver;
import com.sun.web.console.config.ConsoleConfigRegnot;
import com.sun.web.console.config.ConsoleConfigService;
import com.sun.web.console.config.SectionedProperties;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class WebAdminList {

    private static final String FS = File.separator;

    /**
     * Length of the "option_" prefix (7), used by printLoginModules to strip that prefix from
     * option property names.
     */
    private static final int REG_PROP_OPTION_PREFIX_LEN = 
	"option_".length();

    /**
     * The three state labels have equal width so the state column lines up; printWebModules uses
     * STATE_REGNOT when an entry has no "enabled" property.
     */
    private static final String STATE_RUNNING = "[running]";
    private static final String STATE_STOPPED = "[stopped]";
    private static final String STATE_REGNOT  = "[regnot ]";

    private Properties env = null;
    private SimpleDateFormat sdf = null;
    private String conf_dir = null;
    private String inst_name = null;
    private String prereg_dir = null;

    private WebAdminUtil util = null;

    public WebAdminList(Properties env, WebAdminUtil util) 
	throws WebAdminException {

	this.env = env;
	this.util = util;

	this.sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss");

	this.conf_dir = this.env.getProperty("console_conf");
	this.inst_name = this.env.getProperty("console_instance");
	// For example, console_conf "conf" and console_instance "inst" give conf/inst/prereg; a
	// missing property is concatenated as the text "null".
	this.prereg_dir = this.conf_dir + FS + this.inst_name + FS + "prereg";
    }

    public void list(boolean app, 
	boolean lib, boolean mod, boolean prop, boolean detail, boolean regnot)
	throws WebAdminException {

	ConsoleConfigRegnot pc = new ConsoleConfigRegnot(prereg_dir);
	ConsoleConfigRegistrationResolver cc = 
	    new ConsoleConfigRegistrationResolver(this.env);

	SectionedProperties allprops = null;

	// In regnot mode every section comes from the prereg store, and the instance-configured check
	// is not made.
	if (regnot) {
	    try {
		allprops = pc.loadAll();
	    } catch (Exception e) {
		throw new WebAdminException("list_err_03", 
		    e.getLocalizedMessage());
	    }

	} else {
	    // Check if the instance is configured
	    if (!util.isInstanceConfigured(this.env)) {
		throw new WebAdminException("comm_err_12");
	    }

	    // The cache is loaded only when a non-application section needs it, because applications
	    // come from loadWebappCache; allprops stays null otherwise, and the lib, mod and prop
	    // blocks below read it only when their flag set it here.
	    if (lib || mod || prop) {
		// Load the registrations
		try {
		    allprops = cc.loadCache();
		} catch (Exception e) {
		    throw new WebAdminException("list_err_03", 
			e.getLocalizedMessage());
		}
	    }
	}

	if (app) {
	    // Display the applications
	    SectionedProperties webprops = null;
	    Properties[] applist = null;
	    boolean admin = true;

	    if (regnot) {
		webprops = allprops.select("webapp-");

	    } else {
		// isUserAdmin returning 0 means admin; for a non-admin webprops stays null, so
		// printWebModules prints list_err_07 instead of the empty-list message.
		admin = (CCServiceLibrary.isUserAdmin() == 0);

		if (admin) {
		    webprops = loadWebappCache(cc);
		}
	    }

	    if (webprops != null) {
		applist = getPropertiesList(webprops);
	    }

	    printWebModules(applist, detail, regnot, admin);
	}

	if (lib) {
	    // Display the libraries
	    SectionedProperties jarprops = null;
	    Properties[] liblist = null;

	    jarprops = allprops.select("jar-");
	    liblist = getPropertiesList(jarprops);

	    printLibraries(liblist, detail, regnot);
	}

	if (mod) {
	    // Display the modules
	    SectionedProperties authprops = null;
	    Properties[] modlist = null;

	    authprops = allprops.select("loginmodule-");
	    modlist = getPropertiesList(authprops);
	    // Sorted so that entries of the same service are adjacent; printLoginModules relies on
	    // this to group them with blank lines.
	    sortLoginModules(modlist);

	    printLoginModules(modlist, detail, regnot);
	}

	// JVM options and service properties are skipped entirely in regnot mode.
	if (prop && !regnot) {
	    SectionedProperties jvmprops = null;
	    Properties[] proplist = null;

	    jvmprops = allprops.select("jvmoptions-");
	    proplist = getPropertiesList(jvmprops);

	    // Only the first jvmoptions block is printed.
	    if (proplist != null && proplist.length > 0) {
		printJvmProperties(proplist[0]);
	    }

	    // Load the service properties
	    String filenamepath = conf_dir + FS + inst_name + FS + 
		"service.properties";

	    Properties savedProperties = null;
	    FileInputStream is = null;
	    // The exception is held rather than thrown so the stream is closed first.
	    WebAdminException ae = null;
	    try {
		savedProperties = new Properties();
		File fh = new File(filenamepath);
		// A missing file leaves savedProperties empty, and printServiceProperties then prints
		// nothing.
		if (fh.exists()) {
		    is = new FileInputStream(fh);
		    savedProperties.load(is);
		}
	    } catch (Exception e) {
		ae = new WebAdminException("add_err_13", 
		    e.getLocalizedMessage());
            }

	    if (is != null) try { is.close(); } catch (Exception ee) {}

	    if (ae != null) throw ae;

	    printServiceProperties(savedProperties);
	}
    }

    private void printWebModules(Properties[] applist, boolean detail,
	boolean regnot, boolean admin) {

	// In regnot mode admin is always true, so an empty list there gives list_err_04.
	if (applist == null || applist.length == 0) {
	    skipLine();

	    if (admin) {
		printLine("list_err_04");
	    } else {
		printLine("list_err_07");
	    }

	    return;
	}

	// Get the presentable column width
	int[] collen = getColumnWidths(applist, "context");

	skipLine();

	if (regnot) {
	    printLine("list_err_21");
	} else {
	    printLine("list_err_22");
	}

	skipLine();

	for (int i = 0; i < applist.length; i++) {
	    Properties prop = applist[i];

	    String context = prop.getProperty("context");
	    // The leading slash is dropped for display; for example "/console" is shown as "console".
	    if (context.startsWith("/")) {
		context = context.substring(1);
	    }

	    String name = prop.getProperty("appname");
	    // An entry without an appname is listed under its context.
	    if (name == null || name.length() == 0) {
		name = context;
	    }

	    String state = STATE_REGNOT;
	    String enable = prop.getProperty("enabled");

	    if (enable != null) {
		if (enable.equalsIgnoreCase("true")) {
		    state = STATE_RUNNING;
		} else {
		    state = STATE_STOPPED;
		}
	    }

	    // Resize items according to the column width
	    if (name.length() < collen[0]) {
		// Pads with 16 spaces and cuts to the column width; widths are capped at 16 so the spaces
		// always suffice. For example "app" with width 8 becomes "app     ". Names longer than the
		// width are printed whole and push later columns right.
		name = (name + 
		    "                ").substring(0, collen[0]);
	    }

	    if (context.length() < collen[1]) {
		context = (context + 
		    "                ").substring(0, collen[1]);
	    }

	    printEntityLine(name, context, state);

	    // Print the entity details
	    if (detail) {
		// Print the registration timestamp
		printTimeStamp(prop, regnot);

		// Display the location
		printDetailLine("list_err_18", 
		    prop.getProperty("location"));

		// Display the debug setting
		String debug = prop.getProperty("debug");

		if (debug != null && debug.length() > 0) {
		    printDetailLine("list_err_13", debug);
		}

		String system = prop.getProperty("system");

		// Web applications always show the system flag, defaulting to false; libraries show it
		// only when it is set.
		if (system == null || system.length() == 0) {
		    system = "false";
		}

		printDetailLine("list_err_11", system);

		skipLine();
	    }
	}
    }

    private void printLibraries(Properties[] liblist, boolean detail, 
	boolean regnot) {

	if (liblist == null || liblist.length == 0) {
	    skipLine();
	    printLine("list_err_05");
	    return;
	}

	// Get the presentable column width
	int[] collen = getColumnWidths(liblist, "id");

	skipLine();

	printLine("list_err_23");

	skipLine();

	for (int i = 0; i < liblist.length; i++) {
	    Properties prop = liblist[i];

	    String id = prop.getProperty("id");
	    String name = prop.getProperty("appname");

	    String location = prop.getProperty("location");

	    // Resize items according to the column width
	    if (name.length() < collen[0]) {
		name = (name + 
		    "                ").substring(0, collen[0]);
	    }

	    if (id.length() < collen[1]) {
		id = (id + "                ").substring(0, collen[1]);
	    }

	    printEntityLine(name, id, location);

	    // Print the entity details
	    if (detail) {
		// Print the registration timestamp
		printTimeStamp(prop, regnot);

		String system = prop.getProperty("system");

		if (system != null && system.length() > 0) {
		    // Display the system flag
		    printDetailLine("list_err_11", system);
		}

		skipLine();
	    }
	}
    }

    private void printLoginModules(Properties[] modlist, boolean detail, 
	boolean regnot) {


	if (modlist == null || modlist.length == 0) {
	    skipLine();
	    printLine("list_err_06");
	    return;
	}

	// Get the presentable column width
	int[] collen = getColumnWidths(modlist, "service");

	skipLine();

	printLine("list_err_24");

	// Starts empty so the first entry gets a blank line before it; afterwards a blank line is
	// printed each time the padded service name changes case-insensitively.
	String prevService = "";

	for (int i = 0; i < modlist.length; i++) {
	    Properties prop = modlist[i];

	    String id = prop.getProperty("id");
	    String service = prop.getProperty("service");
	    String name = prop.getProperty("appname");

	    // Resize items according to the column width
	    if (name.length() < collen[0]) {
		name = (name + 
		    "                ").substring(0, collen[0]);
	    }

	    if (service.length() < collen[1]) {
		service = (service + 
		    "                ").substring(0, collen[1]);
	    }

	    if (!service.equalsIgnoreCase(prevService)) {
		skipLine();
		prevService = service;
	    }

	    printEntityLine(name, service, id);

	    // Print the entity details
	    if (detail) {
		// Print the registration timestamp
		printTimeStamp(prop, regnot);

		// Display the login module class
		printDetailLine("list_err_14", 
		    prop.getProperty("class"));

		// Display the authentication level
		printDetailLine("list_err_15", 
		    prop.getProperty("behavior"));

		// Display the order
		String order = prop.getProperty("order");

		// A missing order is shown as 0, although the sort key treats it as last.
		if (order == null || order.length() == 0) {
		    order = "0";
		}

		printDetailLine("list_err_17", order);

		// Display the options
		Enumeration propEnum = prop.propertyNames();
		String name2;
		String value;


		// Options appear in the Properties enumeration order, which is not sorted.
		while (propEnum.hasMoreElements()) {
		    name2 = (String) propEnum.nextElement();

		    if (name2.startsWith("option_")) {

			value = prop.getProperty(name2);

			// Chop off the prefix (since it doesn't change)
			name2 = name2.substring(REG_PROP_OPTION_PREFIX_LEN);

			printDetailLine("list_err_16", name2, value);
		    }
		}

		skipLine();
	    }
	}
    }

    private void printJvmProperties(Properties jvmprops) {
	if (jvmprops == null || jvmprops.size() == 0) {
	    return;
	}

	skipLine();
	printLine("Persistent Jvm options:");
	skipLine();

	boolean loop = true;
	int count = 1;

	// Reads value_1, value_2 and so on until the first missing or empty value; a gap ends the
	// listing, so with value_1, value_2 and value_4 only two lines are printed.
	while (loop) {
	    try {
		String val = jvmprops.getProperty("value_" + count);

		if (val != null && val.length() > 0) {
		    printEntityLine(val);
		} else {
		    loop = false;
		}
	    } catch (Exception ee) {
		loop = false;
	    }

	    count++;
	}
    }

    private void printServiceProperties(Properties props) {
	if (props == null || props.size() == 0) {
	    return;
	}

	skipLine();
	printLine("list_err_25");
	skipLine();

	String name;
	String value;

	// Key order follows the Properties key set, which is unsorted.
	for (Iterator i = props.keySet().iterator(); i.hasNext(); ) {
	    name = (String) i.next();
	    value = props.getProperty(name);

	    // Names are padded to 16 characters; longer names are printed whole.
	    if (name.length() < 16) {
		name = (name + "                ").substring(0, 16);
	    }

	    if (value == null) {
		value = "(null)";
	    }

	    printEntityLine(name, value);
	}

	skipLine();
    }

    private SectionedProperties 
	loadWebappCache(ConsoleConfigRegistrationResolver cc) 
	throws WebAdminException {

	// Load application registrations from configuration service
	ConsoleConfigService service = null;
	ConsoleConfigFactory ccf = new ConsoleConfigFactory();

	try {
	    // Creation and initialize failures map to comm_err_02, connect failures to comm_err_07,
	    // load failures to list_err_02, and disconnect failures are ignored.
	    service = ccf.createConsoleConfigService(this.env, this.inst_name);

	    // Initialize communication service
	    service.initialize();
	} catch (Exception e) {
	    throw new WebAdminException("comm_err_02", 
		e.getLocalizedMessage());
	}

	try {
	    // Connect to the administration domain
	    service.connectAdmin();
	} catch (Exception e) {
	    throw new WebAdminException("comm_err_07", 
		e.getLocalizedMessage());
	}

	SectionedProperties webprops = null;

	// Retrieve the webapp registrations
        try {
	    webprops = cc.loadWebappCache(service);
        } catch (Exception e) {
	    e.printStackTrace();

	    throw new WebAdminException(
		"list_err_02", e.getLocalizedMessage());
        }

	try {
	    // Disconnect from the administration domain
	    service.disConnectAdmin();
	} catch (Exception ee) {}

	return webprops;
    }

    private Properties[] getPropertiesList(SectionedProperties props) {
	// The array is sized by props.size() and filled in blockNames iteration order.
	Properties[] list = new Properties[props.size()];

	int k = 0;

	for (Iterator i = props.blockNames(); i.hasNext(); ) {
	    list[k++] = props.getBlock((String) i.next());
	}

	return list;
    }

    /**
     * Bubble sort on getLoginModuleSortKey, compared case-insensitively; swapping only on a strict
     * greater-than keeps equal keys in their original order.
     */
    private void sortLoginModules(Properties[] modlist) {
	if (modlist.length > 1) {
	    Properties tmp = null;
	    int len = modlist.length;

	    for (int outer = 0; outer < len; outer++) {
		for (int inner = 0; inner < len - 1 - outer; inner++) {
		    if (getLoginModuleSortKey(modlist[inner]).
			compareToIgnoreCase(
			getLoginModuleSortKey(modlist[inner + 1])) > 0) {

			tmp = modlist[inner];
			modlist[inner] = modlist[inner + 1];
			modlist[inner + 1] = tmp;
		    }
		}
	    }
	}
    }

    /**
     * Builds "service-NNNN" with the order as a zero-padded four-digit string, so text comparison
     * matches numeric order within a service. Missing, non-numeric or non-positive orders become
     * 9999 and sort last. For example order 5 gives 10005, cut to "0005"; order 12 gives "0012";
     * for orders 1 to 9999 the key always has four digits.
     */
    private String getLoginModuleSortKey(Properties prop) {
	String serv = prop.getProperty("service");

	String order = prop.getProperty("order");

	int ordnum = 0;

	try {
	    ordnum = Integer.parseInt(order);
	} catch (Exception e) {}

	if (ordnum <= 0) {
	    // Make it last
	    ordnum = 9999;
	}

	// Preserve sort result during conversion
	ordnum += 10000;

	String ord = Integer.toString(ordnum).substring(1);

	return serv + "-" + ord;
    }

    /**
     * The timestamp is milliseconds since the epoch; non-numeric or non-positive values print
     * nothing.
     */
    private void printTimeStamp(Properties prop, boolean regnot) {
	String timestamp = prop.getProperty("timestamp");

	if (timestamp != null && timestamp.length() > 0) {
	    try {
		long tsval = Long.parseLong(timestamp);

		if (tsval > 0) {
		    String timestr = sdf.format(new Date(tsval));

		    printDetailLine("list_err_10", timestr);
		}
	    } catch (Exception eee) {}
	}
    }

    /**
     * Returns the widths {appname column, prop2name column}, each capped at 16. A missing appname
     * or second property counts as zero length.
     */
    private int[] getColumnWidths(Properties[] list, String prop2name) {
	// Get the maximal appname length
	int len1 = 0;

	// Get the maximal length of the second column
	int len2 = 0;

	for (int i = 0; i < list.length; i++) {
	    String name = list[i].getProperty("appname", "");

	    // Only the appname has its leading slash removed here; the second column is measured as
	    // stored.
	    if (name.startsWith("/")) {
		name = name.substring(1);
	    }

	    if (name.length() > len1) {
		len1 = name.length();
	    }

	    String name2 = list[i].getProperty(prop2name);

	    if (name2 != null && name2.length() > len2) {
		len2 = name2.length();
	    }
	}

	// Set the maximal column width as 16
	if (len1 > 16) {
	    len1 = 16;
	}

	if (len2 > 16) {
	    len2 = 16;
	}

	return new int[] {len1, len2};
    }

    private void skipLine() {
	// Prints a single space rather than an empty string.
	System.out.println(" ");
    }

    private void printLine(String msgid) {
	// The exception is created only to resolve the localized text for msgid.
	WebAdminException e = new WebAdminException(msgid);
	System.out.println(e.getLocalizedMessage());
    }

    private void printDetailLine(String msgid, String msg) {
	WebAdminException e = new WebAdminException(msgid, msg);
	// Detail lines are indented eight spaces, under entity lines indented four.
	System.out.println("        " + e.getLocalizedMessage());
    }

    private void printDetailLine(String msgid, String msg1, String msg2) {
	WebAdminException e = new WebAdminException(msgid, msg1, msg2);
	System.out.println("        " + e.getLocalizedMessage());
    }

    private void printEntityLine(String msg) {
	System.out.println("    " + msg);
    }

    private void printEntityLine(String msg1, String msg2) {
	System.out.println("    " + msg1 + "  " + msg2);
    }

    private void printEntityLine(String msg1, String msg2, String msg3) {
	System.out.println("    " + msg1 + "  " + msg2 + "  " + msg3);
    }
}
