package com.sun.management.services.registration.servlet;

import com.sun.management.services.common.Debug;
import com.sun.management.services.logging.ConsoleLogService;
import com.sun.management.services.registration.MgmtAppRegistrationService;
import com.sun.management.services.registration.MgmtAppRegistrationServiceFactory;
import com.sun.management.services.registration.RegistrationException;
import com.sun.management.services.registration.RegistrationInfo;
import com.sun.management.services.registration.RegistrationUtil;
import com.sun.management.services.registration.UrlDesc;
import com.sun.management.services.registration.WebXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

public class WebConsoleRegistrarServlet extends HttpServlet {
    private MgmtAppRegistrationService registrationSvc = null;
    private Logger logger;

    /**
     * This is recorded as the source class in every log record.
     */
    private static final String SERVLET_NAME = "WebConsoleRegistrarServlet";

    private static final String DTD_START = "<!DOCTYPE";
    private static final String DTD_END_DQ = "web-app_2_3.dtd\">";
    private static final String DTD_END_SQ = "web-app_2_3.dtd'>";

    private static final String RESOURCE_PKG = "com.sun.management.services.registration.servlet.resources.Resources";

    private static final String FILTER_TAG = "<filter>";
    private static final String FILTER_TAG_END = "</filter>";

    private static final String FILTER_CLASS_TAG = "<filter-class>";
    private static final String FILTER_CLASS_TAG_END = "</filter-class>";

    private static final String APP_FILTER_CLASS =
        "com.sun.management.services.session.AppSessionManagerFilter";
    private static final String CONSOLE_FILTER_CLASS =
        "com.sun.management.services.session.WebConsoleSMFilter";

    private static final String CONSOLE_PLUGIN_NAME = "com.sun.web.console";
    private static final String COMMON_PLUGIN_NAME = "com.sun.web.ui";
    private static final String PLUGIN_NAME = "com_sun_web_console_plugin_name";

    private static final String CONF_DIR_NAME = "conf";

    private static final String WEB_XML_FILE = "web.xml";

    /**
     * Reads the application's app.xml descriptor and registers the
     * application with the console, provided the proper session filter
     * is configured in its web.xml.
     */

    public void init(ServletConfig servletConfig) throws ServletException {
        // initialize the parent impl with this ServletConfig
        super.init(servletConfig);

        try {
            // The logger is set first because every later failure path reports through
            // writeLogRecord.
            logger = ConsoleLogService.getConsoleLogger();

           // Check if the servlet context is not null
            ServletContext ctx = getServletContext();
            if (ctx == null) {
                Debug.trace1("Servlet context is null");
                writeLogRecord(
                Level.SEVERE,  "init", "log_context_null", null);
                // Without a context nothing can be read, so init returns and leaves the app
                // unregistered.
                return;
            }

            // determine "registration" jar path
            String regJar= "/WEB-INF/lib/registrationservlet.jar";

            // determine which application we are in; the name is used
            // to tell the user which app was improperly configured.
            String appName = null;
            // Derives the app name from the jar URL. For example,
            // ".../demo/WEB-INF/lib/registrationservlet.jar" gives "demo". It stays null if the
            // jar is absent or its path starts exactly at the jar path, so idx is 0.
            URL regJarPath = ctx.getResource(regJar);
            if (regJarPath != null) {
                String jarUrlPath = regJarPath.getPath();
                int idx = jarUrlPath.indexOf(regJar);
                if (idx > 0) {
                    String prefix = jarUrlPath.substring(0, idx);
                    int sidx = prefix.lastIndexOf('/');
                    if (sidx >= 0) {
                        appName = prefix.substring(sidx+1);
                    }
                }
            }

            // get a ref to the registration server
            MgmtAppRegistrationService registrar =
                MgmtAppRegistrationServiceFactory.getRegistrationService();

            // read the app descriptor file - app.xml
            InputStream appStrm =
                ctx.getResourceAsStream("/WEB-INF/app.xml");

            // If there is no descriptor under WEB-INF, the one at the context root is used
            // instead.
            if (appStrm == null) {
                // WEB-INF/app.xml file is not present try "app.xml"
                appStrm = ctx.getResourceAsStream("/app.xml");
                if (appStrm == null) {
                    Debug.trace1("no app.xml found for this app");
                    writeLogRecord(
                    Level.SEVERE,  "init", "log_no_app_xml", null);
                    return;
                }
            }
            InputStreamReader reader = new InputStreamReader (appStrm);

            // parse the descriptor file
            RegistrationInfo regInfo = null;
            try {
                regInfo = registrar.parseDescriptor(reader);
            } catch (RegistrationException re) {
                // The wrapped message names the app so the user can tell which descriptor failed.
                // It uses "unknown" when the jar path gave no name.
                String reportedName = (appName == null) ? "unknown" : appName;
                StringBuffer buf = new StringBuffer(
                    "Problem parsing application descriptor file for ");
                buf.append(reportedName);
                buf.append(".\n");
                buf.append(re.getLocalizedMessage());
                throw new RegistrationException(buf.toString());
            } finally {
                reader.close();
            }
            // This name is the key for registration, the context attribute, the stored class
            // loader and unregistration.
            String fullPluginName = regInfo.getManagementApp()
                                                .getPluginName();

            // contextPath passed as second argument to registerApp()
            // defaults to "**CPN-NA**" (context path not applied).
            String contextPath = "**CPN-NA**";

            // determine context path
            // for now use description in <url> tag of descriptor file
            UrlDesc urlDesc = regInfo.getUrlDesc();
            // The context path is the first segment of the descriptor's <url>. For example, "
            // /demo/index.jsp " gives "demo". A URL of "/" leaves the segment empty, so the
            // "**CPN-NA**" default is kept.
            if (urlDesc != null) {
                String urlStr = urlDesc.getUrl();
                if (urlStr != null) {
                    String inputUrl = urlStr.trim();
                    if (inputUrl.startsWith("/")) {
                        inputUrl = inputUrl.substring(1);
                    }
                    int idx = inputUrl.indexOf("/");
                    if (idx >= 0) {
                        inputUrl = inputUrl.substring(0, idx);
                    }
                    if (inputUrl.length() > 0) {
                        contextPath = inputUrl;
                    }
                }
            }

            // check if this app has been set up as the default context
            String isDefaultPlugin =
                ctx.getInitParameter("com.sun.web.console.defaultcontext");
            // An already-registered default-context app returns here without setting PLUGIN_NAME.
            // destroy() then falls back to the init parameters to find the name.
            if ((isDefaultPlugin != null) &&
                (isDefaultPlugin.equalsIgnoreCase("true")) &&
                (registrar.isAppRegistered(fullPluginName))) {
                // a default context app that is already registered
                // is not registered again.
                Debug.trace3("Default context app already registered: " +
                         fullPluginName);

                return;
            }

            // parse web.xml to determine if filter class has been set
            // for <fullPluginName>.
            if (checkFilterStatus(ctx, fullPluginName)) {
                // register app only if filter class has been setup
                registrar.registerApp(regInfo, contextPath);
                // destroy() reads this attribute to know which plugin to unregister. It is set
                // only after registerApp returns normally.
                ctx.setAttribute (PLUGIN_NAME, fullPluginName);

                // save a ref of the servlet's class loader for later use,
                // keyed by the plugin name.
                try {
                    // A failure to store the loader is only traced and does not undo the
                    // registration.
                    ClassLoader appCL = this.getClass().getClassLoader();
                    RegistrationUtil.setAppLoader(fullPluginName, appCL);
                } catch (Exception ignore) {
                    Debug.trace1 ("Exception getting classloader for " +
                              fullPluginName, ignore);
                }

                Debug.trace1 (fullPluginName + " was registered successfully!");
                writeLogRecord(
                    Level.INFO, "init","log_app_success", fullPluginName);
            }
        } catch (Exception ex) {
            // Every failure in init, including the wrapped descriptor error, ends here and is only
            // logged. The servlet still starts, but the app stays unregistered.
            writeLogRecord(Level.SEVERE, "init","log_cannot_register",
                           ex.getMessage());
        }
    }

    // This servlet serves no requests; GET and POST answer with 404.
    public void doGet(HttpServletRequest request, HttpServletResponse response)
           throws ServletException, IOException {
        // The servlet exists only for its init/destroy lifecycle, so requests get 404.
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
           throws ServletException, IOException {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }


    /**
     * When the servlet container calls destroy(), unregister the application
     * from the console.
     */

    public void destroy() {

        // Get the console logger
        logger = ConsoleLogService.getConsoleLogger();

        String fullPluginName = null;

        // Try to get the servlet context first
        ServletContext ctx = getServletContext();
        if (ctx != null) {
            fullPluginName = (String) ctx.getAttribute(PLUGIN_NAME);
        }

        if (fullPluginName == null)  {
            Debug.trace1("Servlet context is null in destroy...");
            ServletConfig config = getServletConfig();
            if (config != null) {
                // fall back to the plugin name and version init parameters
                String pluginName = config.getInitParameter("pluginName");
                String pluginVersion = config.getInitParameter("version");
                // The fallback name joins the two init parameters as "<pluginName>_<version>", so
                // they must match the registered name.
                fullPluginName = pluginName + "_" + pluginVersion;
            } else {
                Debug.trace1("Servlet config is null in destroy...");
            }
        }

        if (fullPluginName != null) {
            Debug.trace3 ("begin unregistering "+fullPluginName);

            // Unregister the plugin (Module) from the Web console
            try {
                MgmtAppRegistrationService regSvc =
                    MgmtAppRegistrationServiceFactory.getRegistrationService();

                // Verify if the plugin is correctly registered
                if (regSvc.isAppRegistered(fullPluginName)) {
                    // Try to unregister the plugin
                    regSvc.unregisterApp(fullPluginName);
                    Debug.trace1(fullPluginName + " unregistered successfully");
                    writeLogRecord(Level.INFO, "destroy",
                                   "log_app_unreg", fullPluginName);
                }
            } catch (Exception exc) {
                Debug.trace1 ("exception during destroy ", exc);
            }
        }
    }


    private boolean checkFilterStatus(ServletContext ctx, String fullPluginName)
            throws Exception {

        // if this is a common plugin, we don't need to check anything
        if (fullPluginName.indexOf(COMMON_PLUGIN_NAME+"_") != -1) {
            return true;
        }

        Debug.trace3 ("checking web.xml for filter: "+fullPluginName);

        // read in the web.xml
        InputStream webXml =
            ctx.getResourceAsStream("/WEB-INF/"+WEB_XML_FILE);

        if (webXml == null) {
            Debug.trace1 ("unable to read web.xml for "+fullPluginName);
            writeLogRecord(
            Level.SEVERE,  "checkFilterStatus", "log_cannot_check_filter", null);
            return false;
        }

        // trim the webXML and neuter the DTD
        String trimmed = WebXmlParser.neuterWebXml(
                                WebXmlParser.trimWebXml(webXml));

        // A null result means web.xml could not be trimmed. The app is then treated as lacking a
        // filter and is not registered.
        if (trimmed == null) {
            Debug.trace1 ("unable to trim web.xml for "+fullPluginName);
            writeLogRecord(
            Level.SEVERE,  "checkFilterStatus", "log_cannot_check_filter", null);
            return false;
        }

        StringReader strReader = new StringReader(trimmed);
        InputSource inputSource = new InputSource(strReader);

        WebXmlParser parser = new WebXmlParser();
        try {
            parser.parse(inputSource);
        } catch (Exception ex) {
            Debug.trace1 ("Error parsing web.xml for "+fullPluginName+
                ": " + ex.getMessage());
            writeLogRecord(
            Level.SEVERE,  "checkFilterStatus", "log_cannot_check_filter", null);
            return false;
        }


        // A web.xml without a filter declaration blocks registration before the class name is
        // examined.
        if (!parser.isFilterSet()) {
            Debug.trace1 ("Filter has not been set properly");
            writeLogRecord(
            Level.SEVERE,  "checkFilterStatus", "log_no_filter", fullPluginName);
            return false;
        }

        // check for filter class according to plugin name: console plugins
        // need the console filter, all others the app filter.
        String filterClass = parser.getFilterImplClassName();
        // Any plugin name containing the console name must use the console filter. Every other
        // non-common plugin must use the application filter.
        if (fullPluginName.indexOf(CONSOLE_PLUGIN_NAME) != -1) {
            if (!filterClass.equals(CONSOLE_FILTER_CLASS)) {
                writeLogRecord(
            Level.SEVERE,  "checkFilterStatus", "log_improper_filter", fullPluginName);
                return false;
            }
        } else  if (!filterClass.equals(APP_FILTER_CLASS)) {
            writeLogRecord(
            Level.SEVERE,  "checkFilterStatus", "log_improper_filter", fullPluginName);
            return false;
        }

        try {
            strReader.close();
        } catch (Exception ex) {
            Debug.trace1 ("error closing web.xml of "+fullPluginName, ex);
        }

        return true;
    }

    /*
     * Method for writing Log Records based on the required Logging Level
     */
    private void writeLogRecord(Level level, String methodName, String code,
                                String params)
    {
        try {
            // When there is no parameter, the overload without parameters is used. Otherwise the
            // single string fills the message's placeholder in the resource bundle.
            if (params == null) { // No param to be replaced...
                logger.logrb(level,
                    SERVLET_NAME, methodName, RESOURCE_PKG, code);
            } else {
                logger.logrb(level,
                    SERVLET_NAME, methodName, RESOURCE_PKG, code, params);
            }
        } catch (Exception e) {
            // Logging failures, including a logger that was never set, are only traced so they
            // cannot escape to the caller.
            Debug.trace1("Error while logging: " +
                e.getLocalizedMessage());
        }
    }

}
