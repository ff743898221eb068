/*
 * Starts embedded Tomcat through RunExample.start with one or more web apps, then checks what the
 * registrar wrote to a properties file and to the "com.sun.web.console" logger. setUp points the
 * system property console.registry.file at a fresh temporary file and attaches a capturing
 * handler, and tearDown removes both, so each test starts with an empty registry. The handler
 * keeps each record as its unformatted message key plus its first parameter, so assertions compare
 * strings such as "log_app_success com.example.demo_1.0". webapp builds further apps from the
 * demo's jar and web.xml, with the filter removed or replaced and a given app.xml.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.catalina.startup.Tomcat;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** WebConsoleRegistrarServlet in web apps run by embedded Tomcat on 127.0.0.1, port 0. */
public class RegistrarServletTest {

    /**
     * Each test gets its own root folder, which holds the registry file and the web apps built by
     * webapp; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set in setUp; the file need not exist until something is registered.
     */
    private File registry;
    /**
     * JUnit creates a new instance for each test, so this list only ever holds that test's
     * records, in the order they were logged.
     */
    private final List<String> log = new ArrayList<String>();
    private final Logger consoleLog = Logger.getLogger("com.sun.web.console");
    /**
     * Only the first parameter is appended, and the message is not run through MessageFormat; a
     * record without parameters is stored as its message alone.
     */
    private final Handler handler = new Handler() {
        public void publish(LogRecord r) {
            Object[] p = r.getParameters();
            log.add(r.getMessage() + (p == null ? "" : " " + p[0]));
        }
        public void flush() {}
        public void close() {}
    };

    @Before
    public void setUp() throws Exception {
        registry = new File(tmp.getRoot(), "registry.properties");
        // Set before any Tomcat starts, because the tests expect entries in this file as soon as
        // RunExample.start returns.
        System.setProperty("console.registry.file", registry.getPath());
        consoleLog.addHandler(handler);
    }

    @After
    public void tearDown() {
        consoleLog.removeHandler(handler);
        // Cleared so the path into this test's deleted folder does not carry over into later tests
        // in the same JVM.
        System.clearProperty("console.registry.file");
    }

    /**
     * A missing file gives an empty Properties, so "never written" and "emptied" look the same to
     * the assertions.
     */
    private Properties registered() throws Exception {
        Properties p = new Properties();
        if (registry.exists()) {
            try (FileInputStream in = new FileInputStream(registry)) {
                p.load(in);
            }
        }
        return p;
    }

    /** A web app like the example's, with its own app.xml and session filter (none if null). */
    private File webapp(String dir, String appXml, String filterClass) throws Exception {
        // newFolder creates tmp/<dir>/WEB-INF/lib and returns lib; two getParentFile calls give
        // the app root, e.g. tmp/nofilter.
        File app = tmp.newFolder(dir, "WEB-INF", "lib").getParentFile().getParentFile();
        // Relative paths, so the test must run from the example module with the demo already built
        // into target/demo.
        Files.copy(new File("target/demo/WEB-INF/lib/registrationservlet.jar").toPath(),
                   new File(app, "WEB-INF/lib/registrationservlet.jar").toPath());
        String web = new String(Files.readAllBytes(new File("demo/WEB-INF/web.xml").toPath()),
                                StandardCharsets.UTF_8);
        if (filterClass == null) {
            // (?s) lets . cross newlines, and the greedy match cuts from the first <filter> to the
            // last </filter-mapping>, removing every filter declaration and mapping.
            web = web.replaceAll("(?s)<filter>.*</filter-mapping>", "");
        } else {
            // Passing the demo's own filter class, as wrongfilter does, leaves web.xml unchanged.
            web = web.replace("com.sun.management.services.session.AppSessionManagerFilter",
                              filterClass);
        }
        Files.write(new File(app, "WEB-INF/web.xml").toPath(), web.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app, "WEB-INF/app.xml").toPath(), appXml.getBytes(StandardCharsets.UTF_8));
        return app;
    }

    private static void stop(Tomcat tomcat) throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @Test
    public void exampleIsRegisteredAtStartupAndUnregisteredAtShutdown() throws Exception {
        Tomcat tomcat = RunExample.start(0, new File("target/demo"));
        // The key is the plugin name, name_version, and the value is the context name followed by
        // the url from app.xml.
        assertEquals("demo /demo/index.html", registered().getProperty("com.example.demo_1.0"));
        assertTrue(log.contains("log_app_success com.example.demo_1.0"));
        URL page = new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort()
                           + "/demo/index.html");
        assertEquals(200, ((HttpURLConnection) page.openConnection()).getResponseCode());
        // Stopping Tomcat is what triggers unregistration, so the next two checks must follow it.
        stop(tomcat);
        assertTrue(registered().isEmpty());
        assertTrue(log.contains("log_app_unreg com.example.demo_1.0"));
    }

    @Test
    public void filterCheckAndDescriptorErrors() throws Exception {
        // Port 0 lets the OS pick a free port; badxml's app.xml leaves <app> unclosed and common
        // gives the url "/".
        Tomcat tomcat = RunExample.start(0,
            webapp("nofilter", "<app><name>nofilter</name><version>1</version></app>", null),
            webapp("wrongfilter", "<app><name>com.sun.web.console.x</name><version>2</version></app>",
                   "com.sun.management.services.session.AppSessionManagerFilter"),
            webapp("common", "<app><name>com.sun.web.ui</name><version>4</version>"
                   + "<url>/</url></app>", null),
            webapp("badxml", "<app><name>x</name>", null));
        try {
            // The parameter is the plugin name built from app.xml, nofilter plus "_" plus version
            // 1.
            assertTrue(log.contains("log_no_filter nofilter_1"));
            assertTrue(log.contains("log_improper_filter com.sun.web.console.x_2"));
            Properties p = registered();
            // The com.sun.web.ui app is registered even without a session filter, and its value
            // holds the shown marker in place of the context name.
            assertEquals("**CPN-NA** /", p.getProperty("com.sun.web.ui_4"));
            // One entry proves that nofilter, wrongfilter and badxml were all left out.
            assertEquals(1, p.size());
            // The parse error's own text follows the folder name in the message, so the line is
            // matched by its prefix only.
            boolean named = false;
            for (String line : log) {
                named |= line.startsWith("log_cannot_register Problem parsing application "
                                         + "descriptor file for badxml.");
            }
            // The captured log is the failure message, which shows what was logged instead.
            assertTrue(log.toString(), named);
        } finally {
            // In finally so Tomcat and its port are released even when an assertion fails.
            stop(tomcat);
        }
    }
}
