/*
 * Runs the consoleadmin sub-commands end to end against a fresh copy of the conf tree for each
 * test. Each test checks exit statuses, the captured standard streams, the prereg registration
 * files, container.properties, service.properties, the .pswd store and the admin log. copyConfig
 * must run before any sub-command. run and runIn swap System.out, System.err and optionally
 * System.in around one execute call, and leave the captured text in out and err for the assertions
 * that follow. Status 0 means success and 2 a reported error; some usage faults arrive instead as
 * a thrown WebAdminException.
 */
package com.sun.web.console.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console admin CLI on a copy of the shipped conf folder. Sub-commands are made by class
 * name with the configuration directory and run with {name, words joined by _WxS_}, as
 * WebAdminDriver does; the driver itself runs in a child JVM, as it ends with System.exit.
 * Runs as root (the admin check).
 */
public class AdminCliTest {

    /**
     * TemporaryFolder gives each test its own root and deletes it afterwards, so copied
     * configuration and created files do not carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Root of the copied configuration, passed to every sub-command as its configuration
     * directory.
     */
    private File conf;
    /**
     * The instance folder, named "console", which holds the prereg registrations, the container,
     * service and env properties, and .pswd.
     */
    private File inst;
    /**
     * Standard output and error captured by the most recent run or runIn, set even when that run
     * threw.
     */
    private String out;
    private String err;
    /**
     * Saved when the test object is built, so restore can put the real streams back after a run
     * that fails midway.
     */
    private final PrintStream sysOut = System.out;
    private final PrintStream sysErr = System.err;
    private final InputStream sysIn = System.in;

    @Before
    public void copyConfig() throws Exception {
        // Resolved against the working directory, so the tests need the shipped conf folder there.
        Path shipped = new File("conf").toPath();
        conf = new File(tmp.getRoot(), "conf");
        // Files.walk lists a directory before its contents, so each parent directory exists before
        // its children are copied into it; the first path is shipped itself, which maps to conf.
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Iterator<Path> it = files.iterator(); it.hasNext(); ) {
                Path p = it.next();
                Files.copy(p, conf.toPath().resolve(shipped.relativize(p)));
            }
        }
        inst = new File(conf, "console");
    }

    @After
    public void restore() {
        System.setOut(sysOut);
        System.setErr(sysErr);
        System.setIn(sysIn);
    }

    /**
     * For example, "add" gives WebAdminAddSubcommand.
     */
    private static String className(String sub) {
        return "com.sun.web.console.admin.WebAdmin" + Character.toUpperCase(sub.charAt(0)) +
            sub.substring(1) + "Subcommand";
    }

    private int run(String sub, String... words) throws Exception {
        return runIn(null, sub, words);
    }

    /**
     * A null stdin leaves System.in as it is; otherwise the text is what the sub-command reads,
     * one line per prompt.
     */
    private int runIn(String stdin, String sub, String... words) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ByteArrayOutputStream e = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(o, true));
        System.setErr(new PrintStream(e, true));
        if (stdin != null) {
            System.setIn(new ByteArrayInputStream(stdin.getBytes("UTF-8")));
        }
        try {
            WebAdminSubcommand cmd = (WebAdminSubcommand) Class.forName(className(sub)).
                getConstructor(String.class).newInstance(conf.getPath());
            // For example, run("add", "-a", "app1") passes {"add", "-a" + "_WxS_" + "app1"}, while
            // run("remove") and run("list", "") both pass an empty second word.
            return cmd.execute(new String[] {sub, String.join("_WxS_", words)});
        } finally {
            // Restoring before the buffers are read keeps later test output off the captured
            // streams, and out and err are filled even if execute threw.
            restore();
            out = o.toString("UTF-8");
            err = e.toString("UTF-8");
        }
    }

    private static Properties load(File f) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        return p;
    }

    private static void store(Properties p, File f) throws Exception {
        try (FileOutputStream o = new FileOutputStream(f)) {
            p.store(o, null);
        }
    }

    /**
     * An id with "/" names a sub-folder, as "vendor/util" does; a webapp id such as "/hello" gives
     * a doubled separator, which File collapses to prereg/app1/hello.reg.
     */
    private File reg(String app, String id) {
        return new File(inst, "prereg/" + app + "/" + id + ".reg");
    }

    private Properties container() throws Exception {
        return load(new File(inst, "container.properties"));
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(new File(conf, "log/console/console_admin_log").
            toPath()), "UTF-8");
    }

    @Test
    public void driverUsageHelpVersionAndUnknown() throws Exception {
        // With the configuration property set and no sub-command, the driver prints usage and
        // exits 0; an unknown name exits 2.
        String[] r = driver(true, "", "");
        assertEquals("0", r[0]);
        assertTrue(r[1], r[1].contains("\nUsage: consoleadmin <sub-command>"));
        r = driver(true, "-h", "");
        assertEquals("0", r[0]);
        assertTrue(r[1], r[1].contains("    password  Change the console administrator"));
        assertTrue(r[1], r[1].contains("    add       Register a library"));
        r = driver(true, "--version", "");
        assertEquals("0", r[0]);
        assertEquals("Console administration 1.0", r[1].trim());
        r = driver(true, "frobnicate", "");
        assertEquals("2", r[0]);
        assertTrue(r[2], r[2].contains("Unknown sub-command: frobnicate"));
        // Without the system property the driver exits 2 and names that property on standard
        // error.
        r = driver(false, "list", "");
        assertEquals("2", r[0]);
        assertTrue(r[2], r[2].contains("com.sun.web.console.conf"));
        // a sub-command through the driver, words joined as the launcher joins them
        r = driver(true, "add", "-a_WxS_app1_WxS_-p_WxS_k1=v1");
        assertEquals("0", r[0]);
        assertEquals("v1", load(new File(inst, "service.properties")).getProperty("k1"));
    }

    // {exit status, stdout, stderr} of WebAdminDriver in a child JVM
    private String[] driver(boolean withConf, String a0, String a1) throws Exception {
        // The child uses the same java binary and class path so that WebAdminDriver and its
        // sub-commands load; conf is passed only through the system property.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path")));
        if (withConf) {
            cmd.add("-Dcom.sun.web.console.conf=" + conf.getPath());
        }
        cmd.addAll(Arrays.asList(WebAdminDriver.class.getName(), a0, a1));
        // Output goes to files rather than pipes, so the child cannot stall on a full pipe while
        // waitFor waits.
        File o = tmp.newFile();
        File e = tmp.newFile();
        Process p = new ProcessBuilder(cmd).redirectOutput(o).redirectError(e).start();
        int rc = p.waitFor();
        return new String[] {Integer.toString(rc),
            new String(Files.readAllBytes(o.toPath()), "UTF-8"),
            new String(Files.readAllBytes(e.toPath()), "UTF-8")};
    }

    @Test
    public void addLibraryLoginModuleAndProperties() throws Exception {
        File jar = tmp.newFile("lib1.jar");
        // The id lib1 comes from the jar name without ".jar", and the stored location is the
        // canonical path.
        assertEquals(0, run("add", "-a", "app1", "-l", jar.getPath()));
        Properties p = load(reg("app1", "lib1"));
        assertEquals("jar", p.getProperty("type"));
        assertEquals(jar.getCanonicalPath(), p.getProperty("location"));
        assertTrue(out.contains("Registration lib1 of application app1 written."));

        // The behavior is stored lowercase, the service defaults to ConsoleLogin, -n sets the id,
        // and each -o key=value becomes option_<key>.
        assertEquals(0, run("add", "-a", "app1", "-m", "-b", "REQUISITE", "-o", "debug=true",
            "-n", "lm1", "com.example.Login"));
        p = load(reg("app1", "lm1"));
        assertEquals("requisite", p.getProperty("behavior"));
        assertEquals("ConsoleLogin", p.getProperty("service"));
        assertEquals("com.example.Login", p.getProperty("class"));
        assertEquals("true", p.getProperty("option_debug"));

        // Only the first "=" splits a pair, so "b=x=y" stores the value "x=y".
        assertEquals(0, run("add", "-a", "app1", "-p", "a=1", "b=x=y"));
        p = load(new File(inst, "service.properties"));
        assertEquals("1", p.getProperty("a"));
        assertEquals("x=y", p.getProperty("b"));

        // A relative jar path is refused with status 2.
        assertEquals(2, run("add", "-a", "app1", "-l", "lib2.jar"));
        assertTrue(err.contains("not absolute path"));
        assertEquals(2, run("add", "-a", "app1", "-m", "-b", "requisette", "com.example.L"));
        assertTrue(err.contains("Unknown login module behavior requisette"));
        assertTrue(log().contains("registered login module lm1 of application app1"));

        // a service.properties that cannot be replaced (immutable) is an error, not a success
        File svc = new File(inst, "service.properties");
        // assumeTrue skips the rest of the test where the flag cannot be set; the finally block
        // clears it so TemporaryFolder can delete the file.
        assumeTrue(chattr("+i", svc));
        try {
            assertEquals(2, run("add", "-a", "app1", "-p", "c=3"));
        } finally {
            chattr("-i", svc);
        }
        // Checked after the flag is cleared, so a failing assertion cannot leave an undeletable
        // file behind.
        assertTrue(err, err.contains("Cannot write the shared service properties"));
    }

    // sets or clears the immutable flag; false where chattr or the file system lacks it
    private static boolean chattr(String flag, File f) {
        // Only exit status 0 counts as success; a failure to start the process also yields false.
        try {
            return new ProcessBuilder("chattr", flag, f.getPath()).start().waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void removeLibraryLoginModuleAndProperties() throws Exception {
        File jar = tmp.newFile("lib1.jar");
        run("add", "-a", "app1", "-l", jar.getPath());
        run("add", "-a", "app1", "-m", "-b", "optional", "com.example.Login");
        run("add", "-a", "app1", "-p", "a=1", "b=2");

        // Removing by the same path resolves to the same id, lib1.
        assertEquals(0, run("remove", "-a", "app1", "-l", jar.getPath()));
        assertFalse(reg("app1", "lib1").exists());
        // A login module to remove needs a name; giving both -n and an operand is refused as well.
        assertEquals(2, run("remove", "-a", "app1", "-m"));
        assertEquals("Give the registration to remove, as -n <name> or as an operand.",
            err.trim());
        assertEquals(2, run("remove", "-a", "app1", "-m", "-n", "x", "com.example.Login"));
        assertTrue(err.contains("not both"));
        // Without -n, the class name itself is the login module's id.
        assertEquals(0, run("remove", "-a", "app1", "-m", "com.example.Login"));
        assertFalse(reg("app1", "com.example.Login").exists());
        assertTrue(log().contains("removed login module com.example.Login of application app1"));
        // Only the named key is dropped; b keeps its value.
        assertEquals(0, run("remove", "-a", "app1", "-p", "a"));
        Properties p = load(new File(inst, "service.properties"));
        assertNull(p.getProperty("a"));
        assertEquals("2", p.getProperty("b"));
    }

    @Test
    public void registrationFileRules() throws Exception {
        // a system registration stays; a missing one is reported as removed
        Properties sys = new Properties();
        // A hand-written registration marked system (upper-case "TRUE") must survive a remove,
        // which exits 2.
        sys.setProperty("type", "jar");
        sys.setProperty("appname", "app1");
        sys.setProperty("id", "core");
        sys.setProperty("system", "TRUE");
        reg("app1", "core").getParentFile().mkdirs();
        store(sys, reg("app1", "core"));
        assertEquals(2, run("remove", "-a", "app1", "-l", "-n", "core"));
        assertTrue(err.contains("core belongs to the system"));
        assertTrue(reg("app1", "core").exists());
        // a web application registration without an appname is listed by its context
        Properties web = new Properties();
        // A webapp registration without an appname; the list shows its context in the application
        // column.
        web.setProperty("type", "webapp");
        web.setProperty("id", "/old");
        web.setProperty("context", "/old");
        store(web, reg("app1", "old"));
        assertEquals(0, run("list", "--regnot", "-a"));
        // The list pads its columns, so the spacing in these expected strings is significant.
        assertTrue(out, out.contains("    old  old   [regnot ]"));
        // No registration "gone" exists, yet the remove still reports success with status 0.
        assertEquals(0, run("remove", "-a", "app1", "-l", "/opt/none/gone.jar"));
        assertTrue(out.contains("Registration gone of application app1 removed."));
        // a directory of jars is one registration, named after the directory
        File dir = tmp.newFolder("jars");
        assertEquals(0, run("add", "-a", "app1", "-l", dir.getPath() + "/*.jar"));
        assertEquals(dir.getCanonicalPath() + "/*.jar",
            load(reg("app1", "jars")).getProperty("location"));
        assertEquals(0, run("remove", "-a", "app1", "-l", dir.getPath() + "/*.jar"));
        assertFalse(reg("app1", "jars").exists());
        // a directory's location is its canonical path; a name with a "/" is listed like any other
        File jar = tmp.newFile("util.jar");
        // A trailing slash gives the same id, "jars"; -n "vendor/util" writes
        // app1/vendor/util.reg, which the list still finds.
        assertEquals(0, run("add", "-a", "app1", "-l", dir.getPath() + "/"));
        assertEquals(0, run("add", "-a", "app1", "-l", "-n", "vendor/util", jar.getPath()));
        assertEquals(0, run("list", "--regnot", "-l"));
        assertTrue(out, out.contains("app1  jars         " + dir.getCanonicalPath()));
        assertTrue(out, out.contains("app1  vendor/util  " + jar.getCanonicalPath()));
        // The directory path without the slash maps to the same id, so this removes the
        // registration written by the add above.
        assertEquals(0, run("remove", "-a", "app1", "-l", dir.getPath()));
        assertEquals(0, run("remove", "-a", "app1", "-l", "-n", "vendor/util"));
        assertFalse(reg("app1", "jars").exists());
        assertFalse(reg("app1", "vendor/util").exists());
    }

    @Test
    public void deployAndUndeploy() throws Exception {
        File web = tmp.newFolder("hello");
        // A deploy writes module.<context>.location into container.properties and a webapp
        // registration whose id is the context.
        assertEquals(0, run("deploy", "-a", "app1", "-x", "/hello", web.getPath()));
        assertEquals(web.getCanonicalPath(), container().getProperty("module./hello.location"));
        assertEquals("webapp", load(reg("app1", "/hello")).getProperty("type"));
        assertTrue(out.contains("Web application /hello deployed."));
        // With -D only the registration is written; the container is left unchanged.
        assertEquals(0, run("deploy", "-a", "app1", "-x", "later", "-D", web.getPath()));
        assertTrue(reg("app1", "later").exists());
        assertNull(container().getProperty("module.later.location"));
        // A .war path and a directory that does not exist are both refused with 2, and no
        // registration is written.
        assertEquals(2, run("deploy", "-a", "app1", "-x", "/w", web.getPath() + ".war"));
        assertTrue(err.contains(".war file cannot be deployed"));
        assertEquals(2, run("deploy", "-a", "app1", "-x", "/nodir", "/no/such/dir"));
        assertFalse(reg("app1", "/nodir").exists());

        assertEquals(0, run("undeploy", "-a", "app1", "-x", "/hello"));
        assertNull(container().getProperty("module./hello.location"));
        assertFalse(reg("app1", "/hello").exists());
        // A deferred undeploy removes only the registration; the second undeploy of /hello fails
        // because the module is already gone.
        assertEquals(0, run("undeploy", "-a", "app1", "-x", "later", "-D"));
        assertFalse(reg("app1", "later").exists());
        assertEquals(2, run("undeploy", "-a", "app1", "-x", "/hello"));
        assertTrue(err.contains("Cannot undeploy web application /hello"));

        // a nested context is listed and undeployed like any other; a module whose registration a
        // deferred undeploy dropped is listed by its context
        assertEquals(0, run("deploy", "-a", "shop", "-x", "/shop/admin", web.getPath()));
        assertEquals(0, run("deploy", "-a", "app1", "-x", "/extra", web.getPath()));
        // /extra stays in the container without a registration, so the list shows it by its
        // context with an empty appname.
        assertEquals(0, run("undeploy", "-a", "app1", "-x", "/extra", "-D"));
        assertEquals(0, run("list", "-a"));
        assertTrue(out, out.contains("    shop  shop/admin   [running]"));
        assertTrue(out, out.contains("    extra  extra        [running]"));
        assertEquals(0, run("undeploy", "-a", "shop", "-x", "/shop/admin"));
        assertFalse(new File(inst, "prereg/shop").exists());
    }

    @Test
    public void enableDisableReloadAndList() throws Exception {
        File web = tmp.newFolder("hello");
        run("deploy", "-a", "app1", "-x", "/hello", web.getPath());
        run("add", "-a", "app1", "-m", "-b", "required", "-o", "k=v", "com.example.Login");
        run("add", "-a", "app1", "-p", "color=blue");

        // Disable shows as [stopped] in the list; enable and reload bring it back to [running].
        assertEquals(0, run("disable", "-x", "/hello"));
        assertEquals(0, run("list", "-a"));
        assertTrue(out, out.contains("app1  hello   [stopped]"));
        assertEquals(0, run("enable", "-x", "/hello"));
        assertEquals(0, run("reload", "-x", "/hello"));
        assertTrue(out.contains("Web application /hello reloaded."));
        assertEquals(0, run("list", ""));
        assertTrue(out, out.contains("app1  hello   [running]"));
        assertTrue(out, out.contains("app1  ConsoleLogin  com.example.Login"));
        assertTrue(out, out.contains("    color             blue"));
        assertEquals(0, run("list", "--regnot", "-m", "-d"));
        assertTrue(out, out.contains("        Behavior: required"));
        assertTrue(out, out.contains("        Option: k=v"));
        assertEquals(2, run("enable", "-x", "/none"));
        assertTrue(err.contains("/none failed"));

        // With configured false, listing container modules fails with 2, but --regnot reads only
        // the registration files and still succeeds.
        File envFile = new File(inst, "webconsole.properties");
        Properties env = load(envFile);
        env.setProperty("configured", "false");
        store(env, envFile);
        assertEquals(2, run("list", "-l"));
        assertTrue(err.contains("not configured"));
        assertEquals(0, run("list", "--regnot", "-a"));
        assertTrue(out, out.contains("app1  hello   [regnot ]"));
    }

    @Test
    public void password() throws Exception {
        // The password is typed twice on stdin. It lands in .pswd with admin_name "admin" and in
        // the container as admin.password.
        assertEquals(0, runIn("secret123\nsecret123\n", "password", "-a"));
        File store = new File(inst, ".pswd");
        assertEquals("secret123", load(store).getProperty("admin_pswd"));
        assertEquals("admin", load(store).getProperty("admin_name"));
        assertEquals("secret123", container().getProperty("admin.password"));

        // three rejected entries store nothing
        String[] rejected = {"short\nshort\nabc\n",
            "keykeykey\n\nkeykeykey\nother\nkeykeykey\n\n"};
        // A rejected run throws instead of returning 2, and keystore_pswd stays unset after each
        // one.
        for (int i = 0; i < rejected.length; i++) {
            try {
                runIn(rejected[i], "password", "-k");
                fail();
            } catch (WebAdminException e) {
                assertEquals("No valid password was entered.", e.getLocalizedMessage());
            }
            assertNull(load(store).getProperty("keystore_pswd"));
        }

        File f = tmp.newFile("pw.properties");
        Properties pw = new Properties();
        pw.setProperty("keypassword", "keykeykey");
        pw.setProperty("trustpassword", "trusttrust");
        store(pw, f);
        // The file's keypassword goes to keystore_pswd in .pswd and its trustpassword to the
        // container's truststore.password.
        assertEquals(0, run("password", "-f", f.getPath()));
        assertEquals("keykeykey", load(store).getProperty("keystore_pswd"));
        assertEquals("trusttrust", container().getProperty("truststore.password"));

        // --passonly changes the store only; then the container refuses the old password
        assertEquals(0, runIn("newsecret9\nnewsecret9\n", "password", "-a", "--passonly"));
        assertEquals("newsecret9", load(store).getProperty("admin_pswd"));
        assertEquals("secret123", container().getProperty("admin.password"));
        // The container still holds secret123 while the store holds newsecret9, so this change
        // returns 2 and the store keeps newsecret9.
        assertEquals(2, runIn("third3333\nthird3333\n", "password", "-a"));
        assertEquals("newsecret9", load(store).getProperty("admin_pswd"));

        // Five characters, below the 8-character minimum named in the message.
        pw.setProperty("keypassword", "short");
        store(pw, f);
        try {
            run("password", "-f", f.getPath());
            fail();
        } catch (WebAdminException e) {
            assertEquals("A password must have 8 to 32 characters.", e.getLocalizedMessage());
        }
    }

    @Test
    public void optionParsingErrors() throws Exception {
        // With no words, the sub-command prints its short usage and returns 0; that usage omits
        // the -n line.
        assertEquals(0, run("remove"));
        assertTrue(out.contains("Usage: consoleadmin remove -a <app> -l"));
        assertFalse(out.contains("-n, --name"));
        // --help after other options still prints the full help, which includes -D, and returns 0.
        assertEquals(0, run("deploy", "-x", "/a", "--help"));
        assertTrue(out.contains("-D, --defer"));
        try {
            // An option at the end with no value throws, naming its long form.
            run("undeploy", "-a", "app1", "-x");
            fail();
        } catch (WebAdminException e) {
            assertEquals("The option --context needs a value.", e.getLocalizedMessage());
        }
        try {
            // A repeated -i throws, naming the option as "instance".
            run("enable", "-i", "console", "-i", "console", "-x", "/a");
            fail();
        } catch (WebAdminException e) {
            assertEquals("The option instance is given more than once.",
                e.getLocalizedMessage());
        }
        // Entries come in pairs: the command and its words, then the text stderr must start with.
        String[][] bad = {
            {"add", "-a", "app1", "-l", "/x.jar", "-n", "y"}, {"Unknown or misplaced option: -n"},
            {"deploy", "-a", "app1", "-x", "/a", "/d1", "/d2"}, {"Unexpected operand: /d2"},
            {"list", "-l", "-z"}, {"Unknown or misplaced option: -z"},
            {"add", "-a", "app1", "-l", "-p", "k=v"}, {"Give only one of the options -l, -m or -p."},
            {"add", "-l", "/x.jar"}, {"A required option is missing"},
            {"undeploy", "-x", "/a"}, {"The option -a <application> is required."},
            {"password", "-a", "-t"}, {"Give only one of the options -a, -k, -t or -f."},
            {"password", "--passonly"}, {"Give one of the options -a, -k, -t or -f."},
            {"password", "-a", "-a"}, {"The option -a is given more than once."},
        };
        for (int i = 0; i < bad.length; i += 2) {
            // The sub-command name is dropped here because run passes it separately.
            String[] words = Arrays.copyOfRange(bad[i], 1, bad[i].length);
            assertEquals(bad[i][0], 2, run(bad[i][0], words));
            assertTrue(err, err.startsWith(bad[i + 1][0]));
        }
    }
}
