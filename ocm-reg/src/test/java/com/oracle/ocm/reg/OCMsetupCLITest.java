/*
 * Starts one registration server per class on a free loopback port with a single account, then
 * runs OCMsetupCLI in a child JVM for each scenario. run passes the server URL and a timeout as
 * system properties, plus the config file, the response file and any extra arguments. Each test
 * then checks the exit code, the captured standard error and the properties the CLI wrote. The
 * expected exit codes are 0 on success, 1 when the server or config can't be reached, 2 for
 * rejected credentials or addresses, and 3 for bad arguments.
 */
package com.oracle.ocm.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import ccrserver.RegistrationServer;

/**
 * Runs OCMsetupCLI as users do, in a child JVM, against the stand-in registration server.
 */
public class OCMsetupCLITest {

    /**
     * Shared by all tests: started in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * Built from the server's bound address, since it chose its own port; the trailing slash is
     * part of the URL passed to the CLI.
     */
    private static String url;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Standard error of the latest run, used both in checks and as the assertion message.
     */
    private String err;

    @BeforeClass
    public static void startServer() throws IOException {
        // A one-entry map of user to password: the only account the server accepts.
        server = RegistrationServer.start(Collections.singletonMap("alice@example.com", "pw=1"));
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // Stops at once, with no delay for open exchanges.
        server.stop(0);
    }

    /**
     * Written in the platform charset; the returned path is the CLI's first argument.
     */
    private String config(final String text) throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    /**
     * The same path on every call within a test; failing runs must leave it absent.
     */
    private String resp() {
        return new File(tmp.getRoot(), "resp").getPath();
    }

    private int run(final String serverUrl, final String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        // Uses the running JVM's own java binary and class path, so the child finds OCMsetupCLI
        // and its libraries.
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("-Dccr.url=" + serverUrl);
        cmd.add("-Dccr.timeout=3");
        cmd.add(OCMsetupCLI.class.getName());
        Collections.addAll(cmd, args);
        File errFile = tmp.newFile();
        // Standard output goes to a throwaway file; standard error is kept for the assertions.
        Process p = new ProcessBuilder(cmd).redirectOutput(tmp.newFile()).redirectError(errFile).start();
        // A hung child fails the test after two minutes and is killed instead of blocking the
        // build.
        if (!p.waitFor(2, TimeUnit.MINUTES)) {
            p.destroyForcibly();
            throw new AssertionError("OCMsetupCLI hung");
        }
        err = new String(Files.readAllBytes(errFile.toPath()));
        return p.exitValue();
    }

    /**
     * Throws if the CLI wrote no response file, so only tests that expect one call it.
     */
    private Properties response() throws IOException {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(resp());
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    @Test
    public void rightPasswordRegistersAuthenticated() throws Exception {
        // The account's own user and password, so the run registers authenticated and exits 0.
        assertEquals(0, run(url, config("oracle_user=alice@example.com\noracle_pw=pw=1\n"), resp()));
        Properties r = response();
        assertEquals("authenticated", r.getProperty("registration.type"));
        assertEquals("alice@example.com", r.getProperty("registration.email"));
        assertTrue(r.getProperty("registration.token").length() > 0);
    }

    @Test
    public void wrongPasswordExitsTwoWithAnonymousResponse() throws Exception {
        // A rejected password still leaves an anonymous response under the given address, but
        // exits 2.
        assertEquals(2, run(url, config("oracle_user=alice@example.com\noracle_pw=pw\n"), resp()));
        assertTrue(err, err.contains("Invalid username or password"));
        Properties r = response();
        assertEquals("anonymous", r.getProperty("registration.type"));
        assertEquals("alice@example.com", r.getProperty("registration.email"));
    }

    @Test
    public void noUserRegistersAnonymously() throws Exception {
        assertEquals(0, run(url, config(""), resp()));
        assertEquals("anonymous", response().getProperty("registration.type"));
        assertEquals("anonymous@oracle.com", response().getProperty("registration.email"));
    }

    @Test
    public void userWithoutPasswordIsCheckedAsEmailAddress() throws Exception {
        // A user that isn't an email address is rejected with exit 2, and the response falls back
        // to the default anonymous address.
        assertEquals(2, run(url, config("oracle_user=alice\n"), resp()));
        assertEquals("anonymous@oracle.com", response().getProperty("registration.email"));
        // a valid address without a password is registered unauthenticated under that address
        assertEquals(0, run(url, config("oracle_user=bob@example.com\n"), resp()));
        assertEquals("anonymous", response().getProperty("registration.type"));
        assertEquals("bob@example.com", response().getProperty("registration.email"));
    }

    @Test
    public void unreachableServerExitsOne() throws Exception {
        // Backlog 50 on loopback: the kernel completes connections, but nothing ever reads them.
        ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int port = stalled.getLocalPort();
        try {
            // accepted by the kernel but never answered: only the timeout argument ends the retries
            assertEquals(1, run("http://127.0.0.1:" + port + "/", config(""), resp(), "1", "1000"));
            assertTrue(err, err.contains("Unable to contact"));
        } finally {
            stalled.close();
        }
        // Once the socket is closed, the same port refuses connections.
        assertEquals(1, run("http://127.0.0.1:" + port + "/", config(""), resp(), "60", "2"));
        assertTrue(err, err.contains("Connection refused"));
        // Even against the working server, these trailing arguments give exit 1 without contact.
        assertEquals(1, run(url, config(""), resp(), "60", "0"));
        assertTrue(err, err.contains("Unable to establish connection."));
        // None of the three failed runs wrote a response file.
        assertFalse(new File(resp()).exists());
    }

    @Test
    public void badArgumentsExitThree() throws Exception {
        // Without the response path the arguments are incomplete, which gives exit 3.
        assertEquals(3, run(url, config("")));
        assertTrue(err, err.startsWith("Missing required parameters."));
        // A non-numeric extra argument also gives exit 3, followed by the usage text.
        assertEquals(3, run(url, config(""), resp(), "10", "x"));
        assertTrue(err, err.contains("\nUsage: "));
        assertFalse(new File(resp()).exists());
    }

    @Test
    public void configParsingRules() throws Exception {
        // the last line wins, the value is all after the first '=', an empty proxy user is
        // skipped, other lines are ignored; the proxy (here the server itself) is used
        String cfg = config("oracle_user=carol@example.com\n oracle_user=x\noracle_user=alice@example.com\n"
                + "oracle_pw=pw=1\n# oracle_pw=pw\nhttp_proxy_host=\nhttp_proxy_host=127.0.0.1\n"
                + "http_proxy_port=" + server.getAddress().getPort() + "\nhttp_proxy_user=dave\n"
                + "http_proxy_user=\nhttp_proxy_pw=secret\n");
        // The .invalid domain never resolves, so this run can only succeed through the proxy taken
        // from the config.
        assertEquals(0, run("http://registration.invalid/", cfg, resp()));
        Properties r = response();
        assertEquals("authenticated", r.getProperty("registration.type"));
        assertEquals("alice@example.com", r.getProperty("registration.email"));
        assertEquals("127.0.0.1", r.getProperty("proxy.host"));
        assertEquals("dave", r.getProperty("proxy.user"));
        // A config path that doesn't exist gives exit 1.
        assertEquals(1, run(url, new File(tmp.getRoot(), "none").getPath(), resp()));
        assertTrue(err, err.startsWith("Failed to process configuration file: "));
    }
}
