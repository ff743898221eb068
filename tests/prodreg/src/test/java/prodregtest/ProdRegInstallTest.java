/*
 * Drives the registry GUI as a user would, on a fresh temporary package root for each test. Each
 * test builds a root from a registry text, optional installed-package folders and the shell
 * uninstaller un, then starts the program through ProdRegBrowseTest helpers. It acts through the
 * same paths as the buttons: install picks a file in New Install's file dialog, and clickUninstall
 * calls the Uninstall listeners with chosen modifiers. Each query is read and closed by answer,
 * which waits until the dialog's caller is blocked in its modal loop (waiting) before pressing.
 * Windows are closed after every test so that lookups over all showing windows never find a
 * previous test's frame or dialog.
 */
package prodregtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static prodregtest.ProdRegBrowseTest.all;
import static prodregtest.ProdRegBrowseTest.await;
import static prodregtest.ProdRegBrowseTest.button;
import static prodregtest.ProdRegBrowseTest.find;
import static prodregtest.ProdRegBrowseTest.frame;
import static prodregtest.ProdRegBrowseTest.labels;
import static prodregtest.ProdRegBrowseTest.press;
import static prodregtest.ProdRegBrowseTest.select;
import static prodregtest.ProdRegBrowseTest.start;

import com.sun.prodreg.core.ProdReg;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs R6-R9 of the registry GUI: New Install, Uninstall, interactive uninstall and the old-registry
 * conversion, run in the program as its buttons run them, on a package root given with -R. The
 * installers, uninstallers, pkgrm and regconvert run in the terminal (/usr/dt/bin/dtterm, set up by
 * stubs/setup-os-programs). Needs a display.
 */
public class ProdRegInstallTest {
    /** "@" stands for the package root; @/un is an uninstaller exiting with its argument. */
    static final String REG = "component suite\nname en Demo Suite\nchild docs\ndata pkgs SUNWa SUNWgone\n"
        + "component docs\nname en Demo Docs\nparent suite\ndata pkgs SUNWc\n"
        + "component lib\nname en Demo Library\nuninstaller @/un 0\ndependent suite\n"
        + "component broken\nname en Broken Tool\nuninstaller @/un 3\ndata pkgs SUNWgone\n"
        + "component needed\nname en Needed Tool\nuninstaller @/un 3\ndependent ghost\n"
        + "component plain\nname en Plain Tool\n";

    /**
     * A new folder per test, removed after it, so roots never share registry or package files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The root most recently made by root(); write and jar resolve their paths against it, so
     * root() or oldRegistry() must run first.
     */
    File root;

    @BeforeClass
    public static void english() {
        ProdRegBrowseTest.english();
    }

    /**
     * dialog() and tree() search every showing window, so leftovers from one test would be found
     * by the next.
     */
    @After
    public void closeWindows() {
        new ProdRegBrowseTest().closeWindows();
    }

    @Test
    public void r6NewInstallRunsTheInstallerInATerminalAndReloads() throws Exception {
        Frame f = frame(start(root(REG)));
        // in a folder whose name has a blank
        install(f, write("Install Disk/setup.sh", "#!/bin/sh\necho installing\nprintf 'component sh\\nname en Installed by sh\\n'"
            + " >> " + root + "/var/sadm/prodreg/registry\n"));
        // The installer's output appears after " log: " because answer opens the dialog's More
        // section; the component it appended to the registry shows only once the tree is reloaded.
        assertTrue(answer("Install Complete...", "OK").contains("log: installing"));
        shows(f, "Installed by sh");

        // a log of more than one 1 KB chunk
        install(f, write("inst/fail.sh", "#!/bin/sh\nprintf '%01100d\\n' 0\necho disk full\nexit 4\n"));
        String failed = answer("Install Failed...", "OK");
        // The 1100 zeros exceed one 1 KB chunk; finding both the leading zeros and the final "disk
        // full" shows the log joins all chunks. The terminal output ends its lines with \r\n.
        assertTrue(failed, failed.startsWith("WARNING: Install failed.") && failed.contains("log: 0000")
            && failed.contains("0\r\ndisk full [OK]"));
    }

    @Test
    public void r6JarInstallerRunsItsManifestMainClassAndClassInstallerRunsInJava() throws Exception {
        Frame f = frame(start(root(REG)));
        File cls = new File(root, "inst/InstallerMain.class");
        cls.getParentFile().mkdirs();
        // The compiled InstallerMain comes from the test classpath; jar() packs it from the inst
        // folder, and the bare class file is then installed as well.
        try (InputStream in = getClass().getResourceAsStream("/InstallerMain.class")) {
            Files.copy(in, cls.toPath());
        }
        install(f, jar("inst", "InstallerMain"));
        answer("Install Complete...", "OK");
        shows(f, "Installed by jar");

        install(f, cls);
        assertTrue(answer("Install Complete...", "OK").contains("log: installed by class"));
        shows(f, "Installed by class");
    }

    @Test
    public void r6JarInstallerThreadLoadsItsClassesAfterMainReturns() throws Exception {
        Frame f = frame(start(root(REG)));
        // main only starts a thread that joins the main thread, so Late is first loaded after main
        // has returned; the jar must still serve its classes then.
        File src = write("late/LateMain.java", "public class LateMain { public static void main(String[] a) {\n"
            + "Thread m = Thread.currentThread();\n"
            + "new Thread() { public void run() { try { m.join(); } catch (InterruptedException e) { } Late.mark(); } }.start(); } }\n"
            + "class Late { static void mark() { new java.io.File(\"" + root + "/late.done\").mkdir(); } }\n");
        // The system compiler writes LateMain.class, LateMain$1.class and Late.class next to the
        // source, where jar() reads them; a result of 0 means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
        install(f, jar("late", "LateMain", "LateMain$1", "Late"));
        answer("Install Complete...", "OK");
        // Polls until Late.mark has made the directory, which proves the late class load worked.
        await(() -> new File(root, "late.done").isDirectory() ? f : null);
    }

    @Test
    public void r7UninstallerWarnsAboutDependentsRunsAndReloads() throws Exception {
        Frame f = frame(start(root(REG)));
        JTree tree = find(f, JTree.class);
        pick(f, "Demo Library");
        // Demo Library lists suite as a dependent, so a warning comes before its uninstaller runs;
        // Cancel on it must leave the component untouched.
        clickUninstall(f, 0);
        String warning = answer("WARNING", "Cancel");
        assertTrue(warning, warning.contains("it is required by \"Demo Suite\""));
        clickUninstall(f, 0);
        answer("WARNING", "OK");
        String done = answer("Uninstall Complete...", "OK");
        assertTrue(done, done.contains("finished with exit code 0") && done.contains("log: uninstaller exits 0"));
        // The un script touches "$0.ran", which here is the root's un.ran, so this proves the
        // uninstaller itself ran.
        assertTrue(new File(root, "un.ran").exists());
        // A reload replaces the JTree instance, so a tree different from the one found before
        // means the registry was read again.
        await(() -> find(f, JTree.class) != tree && button(f, "New Install...").isEnabled() ? f : null);
    }

    @Test
    public void r7FailedUninstallerOffersInteractiveUninstallUnlessDependentsForbidIt() throws Exception {
        Frame f = frame(start(root(REG)));
        pick(f, "Broken Tool");
        clickUninstall(f, 0);
        // another component selected while the uninstaller runs: the retry is still for the failed one
        pick(f, "Plain Tool");
        String failed = answer("Uninstall Failed...", "OK");
        // An uninstaller exit of 3 is a failure; Cancel and OK are both offered, and OK leads to
        // the interactive uninstall below.
        assertTrue(failed, failed.contains("failed with exit code 3") && failed.contains("[Cancel] [OK]"));
        assertTrue(answer("Interactive Uninstall...", "Cancel").contains("will uninstall Broken Tool"));
        assertTrue(answer("Interactive Uninstall...", "OK").contains("cancelled by user request"));
        await(() -> button(f, "Uninstall...").isEnabled() ? f : null);

        // dependents (one not loaded) and no packages: OK only returns
        pick(f, "Needed Tool");
        clickUninstall(f, 0);
        // ghost is no component of REG, yet it is still named as a dependent.
        assertTrue(answer("WARNING", "OK").contains("required by \"ghost\""));
        failed = answer("Uninstall Failed...", "OK");
        assertTrue(failed, failed.contains("cannot be run due to dependency requirements") && !failed.contains("[Cancel]"));
        await(() -> button(f, "Uninstall...").isEnabled() ? f : null);
        // When the dependents forbid the interactive uninstall, OK only returns and no interactive
        // dialog follows.
        assertEquals(null, dialog("Interactive Uninstall..."));
    }

    @Test
    public void r8ShiftUninstallRemovesInstalledPackagesAndUnregistersWithChildren() throws Exception {
        Frame f = frame(start(root(REG, "SUNWa", "SUNWc")));
        pick(f, "Demo Suite");
        clickUninstall(f, ActionEvent.SHIFT_MASK);
        assertTrue(answer("Interactive Uninstall...", "OK").contains("will uninstall Demo Suite step-by-step"));
        String pkgs = answer("Interactive Uninstall...", "OK");
        // SUNWgone is left out because it has no pkginfo under the root, and SUNWc comes from the
        // child docs.
        assertTrue(pkgs, pkgs.contains("remove the following packages: SUNWa SUNWc. Are"));
        assertTrue(answer("Interactive Uninstall...", "OK").contains("pkgrm complete."));
        assertFalse(new File(root, "var/sadm/pkg/SUNWa").exists() || new File(root, "var/sadm/pkg/SUNWc").exists());
        assertTrue(answer("Interactive Uninstall...", "OK").contains("remove the registry entry"));
        assertTrue(answer("Interactive Uninstall...", "OK").contains("Unregistration complete."));
        // Returns the frame only once Demo Suite has gone from the root's labels; until then it
        // returns null and the wait goes on.
        await(() -> labels(find(f, JTree.class).getModel().getRoot()).contains("Demo Suite") ? null : f);
        String reg = new String(Files.readAllBytes(new File(root, "var/sadm/prodreg/registry").toPath()));
        // Unregistering the suite also removes its child docs from the registry file.
        assertFalse(reg, reg.contains("component suite") || reg.contains("component docs"));
    }

    @Test
    public void r8InteractiveUninstallWithoutInstalledPackagesGoesOnToTheRegistry() throws Exception {
        Frame f = frame(start(root(REG)));
        // listed packages, none installed: no pkgrm
        pick(f, "Broken Tool");
        clickUninstall(f, ActionEvent.SHIFT_MASK);
        answer("Interactive Uninstall...", "OK");
        assertTrue(answer("Interactive Uninstall...", "OK").contains("None of the packages (SUNWgone) are installed"));
        // Skipping the registry step ends the uninstall with Broken Tool still registered.
        answer("Interactive Uninstall...", "Skip this step");
        await(() -> button(f, "Uninstall...").isEnabled() ? f : null);

        // no packages and no uninstaller: offered from plain Uninstall, straight to the registry step
        pick(f, "Plain Tool");
        clickUninstall(f, 0);
        // Plain Tool has neither an uninstaller nor packages, so the plain Uninstall fails at once
        // and offers the interactive one.
        assertTrue(answer("Uninstall Failed...", "OK").contains("must be manually uninstalled"));
        answer("Interactive Uninstall...", "OK");
        assertTrue(answer("Interactive Uninstall...", "Skip this step").contains("remove the registry entry"));
        await(() -> button(f, "Uninstall...").isEnabled() ? f : null);
    }

    @Test
    public void pkgrmExitCodeTenCountsAsSuccessAndOneAsFailureWithItsLog() throws Exception {
        // A stub pkgrm at this path under the prodreg.repo folder replaces the one the uninstall
        // runs; it echoes its arguments and exits with rc.
        File pkgrm = new File(System.getProperty("prodreg.repo"), "tests/prodreg/target/bin/pkgrm");
        pkgrm.getParentFile().mkdirs();
        try {
            // rc 10 must count as success; rc 1 must count as failure and show the stub's echoed
            // command line as its log.
            for (int rc : new int[] {10, 1}) {
                Files.write(pkgrm.toPath(), ("#!/bin/sh\necho pkgrm $*\nexit " + rc + "\n").getBytes());
                pkgrm.setExecutable(true);
                Frame f = frame(start(root(REG, "SUNWc")));
                pick(f, "Demo Suite");
                clickUninstall(f, ActionEvent.SHIFT_MASK);
                answer("Interactive Uninstall...", "OK");
                answer("Interactive Uninstall...", "OK");
                String result = answer("Interactive Uninstall...", "OK");
                assertTrue(result, rc == 10 ? result.contains("pkgrm complete.")
                    : result.contains("pkgrm failed.") && result.contains("log: pkgrm -R " + root + " SUNWc"));
                // Cancels the step after the package removal, then confirms the dialog that
                // follows.
                answer("Interactive Uninstall...", "Cancel");
                answer("Interactive Uninstall...", "OK");
                // Closes this round's windows so that the next round's frame and dialogs are the
                // only ones found.
                closeWindows();
            }
        } finally {
            // Removed even when an assertion fails.
            pkgrm.delete();
        }
    }

    @Test
    public void r9OldRegistryIsConvertedAtStart() throws Exception {
        // ProdReg.main returns no frame, so the tree is found afterwards with tree().
        ProdReg.main(new String[] {"-R", oldRegistry("old-1\t1.2\told.app\tOld App\n").getPath()});
        assertTrue(answer("Registry Conversion Needed...", "OK").contains("You have an old ProdReg registry located at "
            + root + "/var/sadm/prodreg/registry.old."));
        assertEquals("Prodreg conversion successful! [OK]", answer("Registry Conversion Needed...", "OK"));
        shows(frame(tree()), "Old App");
    }

    @Test
    public void conversionResultCodesPickTheirDialogsAndTheManualConverterRuns() throws Exception {
        // cancelled
        ProdReg.main(new String[] {"-R", oldRegistry("old-1\n").getPath()});
        answer("Registry Conversion Needed...", "Cancel");
        assertTrue(answer("Registry Conversion Needed...", "OK").contains("the old registry's contents"));
        shows(frame(tree()), "Kept Tool");
        closeWindows();

        // bad file (7): nothing to run, OK goes on
        ProdReg.main(new String[] {"-R", oldRegistry("bad id\t1.0\n").getPath()});
        answer("Registry Conversion Needed...", "OK");
        String bad = answer("Conversion Impossible...", "OK");
        // Bad data offers OK and Quit; OK continues with the current registry, which still shows
        // Kept Tool.
        assertTrue(bad, bad.contains("appears to contain bad data") && bad.endsWith("[OK] [Quit]"));
        shows(frame(tree()), "Kept Tool");
        closeWindows();

        // no access to the registry (2): the manual converter runs, once the registry can be written
        ProdReg.main(new String[] {"-R", oldRegistry("old-2\t1.0\tu\tManual App\n").getPath()});
        File reg = new File(root, "var/sadm/prodreg/registry");
        File aside = new File(root, "registry.aside");
        // A directory in place of the registry file keeps the conversion from writing the
        // registry.
        assertTrue(reg.renameTo(aside) && reg.mkdir());
        answer("Registry Conversion Needed...", "OK");
        // Waits for the next conversion dialog before the registry is put back, so the failed
        // attempt has already happened against the directory.
        await(() -> dialog("Registry Conversion Needed..."));
        assertTrue(reg.delete() && aside.renameTo(reg));
        assertTrue(answer("Registry Conversion Needed...", "OK").contains("You do not have permission to modify"));
        // The manual converter ran after the registry was restored, so the old entry is now
        // listed.
        shows(frame(tree()), "Manual App");
        closeWindows();

        // file gone (1): the converter is offered; run, it fails; or cancelled
        for (String choice : new String[] {"OK", "Cancel"}) {
            ProdReg.main(new String[] {"-R", oldRegistry("old-3\n").getPath()});
            // The old registry is deleted only after this dialog is up and its caller is waiting,
            // so that the file is gone when the conversion runs.
            Dialog need = await(() -> waiting() ? dialog("Registry Conversion Needed...") : null);
            assertTrue(new File(root, "var/sadm/prodreg/registry.old").delete());
            // Pressed directly, since the text of this first dialog is not checked.
            press(need, "OK");
            await(() -> need.isShowing() ? null : need);
            String gone = answer("Registry Conversion Needed...", choice);
            assertTrue(gone, gone.contains("Could not find") && gone.endsWith("[OK] [Cancel]"));
            String next = answer("Registry Conversion Needed...", "OK");
            // With OK the converter runs and fails, offering OK or Quit; with Cancel the old
            // registry's contents are kept aside, as in the cancelled case.
            assertTrue(next, choice.equals("OK") ? next.contains("conversion utility failed to convert") && next.endsWith("[OK] [Quit]")
                : next.contains("the old registry's contents"));
            shows(frame(tree()), "Kept Tool");
            closeWindows();
        }
    }

    /** A package root holding the registry, the installed packages and the uninstaller @/un. */
    File root(String registry, String... installedPkgs) throws Exception {
        // Sets root before "@" is replaced, so an entry such as "uninstaller @/un 3" points at
        // this root's un script.
        root = tmp.newFolder();
        write("var/sadm/prodreg/registry", registry.replace("@", root.getPath()));
        for (String p : installedPkgs) {
            write("var/sadm/pkg/" + p + "/pkginfo", "PKG=" + p + "\n");
        }
        // The script echoes its first argument, touches un.ran next to itself, and exits with that
        // argument; "@/un 3" therefore fails with exit code 3.
        write("un", "#!/bin/sh\necho uninstaller exits $1\ntouch \"$0.ran\"\nexit $1\n");
        return root;
    }

    /**
     * The registry holds only Kept Tool, and the old registry holds the given text; the root is
     * returned for -R.
     */
    File oldRegistry(String old) throws Exception {
        root("component kept\nname en Kept Tool\n");
        write("var/sadm/prodreg/registry.old", old);
        return root;
    }

    /** A jar of these classes of the folder, run by the first of them. */
    File jar(String dir, String... classes) throws Exception {
        File jar = new File(root, dir + "/setup.jar");
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The first class named is the jar's Main-Class.
        mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, classes[0]);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf)) {
            for (String c : classes) {
                // Entries are written at the top of the jar, so the classes must be in the default
                // package, and their class files must already be in the folder.
                out.putNextEntry(new JarEntry(c + ".class"));
                out.write(Files.readAllBytes(new File(root, dir + "/" + c + ".class").toPath()));
            }
        }
        return jar;
    }

    File write(String path, String text) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        // Every written file is made executable, so scripts such as un and the installers can run.
        f.setExecutable(true);
        return f;
    }

    /** Selects the component with this label under the tree's root, as a click on it does. */
    static void pick(Frame f, String label) throws Exception {
        JTree tree = find(f, JTree.class);
        select(tree, tree.getModel().getRoot(), label);
    }

    /** Picks the installer in New Install's file dialog as the user does. */
    static void install(Frame f, File installer) throws Exception {
        AbstractButton b = await(() -> button(f, "New Install...").isEnabled() ? button(f, "New Install...") : null);
        // Clicked later on the event thread, so the test thread is not blocked while the modal
        // file dialog waits.
        EventQueue.invokeLater(b::doClick);
        FileDialog fd = await(() -> {
            for (Window w : Window.getWindows()) {
                // Choosing a file before the dialog's caller waits in its modal loop would leave
                // that caller waiting for good.
                if (w.isShowing() && w instanceof FileDialog && waiting()) {
                    return (FileDialog) w;
                }
            }
            return null;
        });
        EventQueue.invokeLater(() -> {
            // Hiding the dialog after setting the directory and file ends it as a choice of that
            // file; the directory is given with a trailing slash.
            fd.setDirectory(installer.getParent() + "/");
            fd.setFile(installer.getName());
            fd.setVisible(false);
        });
    }

    /** Clicks Uninstall..., with the given modifiers (Shift for the interactive uninstall). */
    static void clickUninstall(Frame f, int modifiers) throws Exception {
        AbstractButton b = await(() -> button(f, "Uninstall...").isEnabled() ? button(f, "Uninstall...") : null);
        // Each listener is called directly with a built event, because a click cannot carry the
        // Shift modifier; the call is made on the event thread, as a click's would be.
        EventQueue.invokeLater(() -> {
            for (ActionListener l : b.getActionListeners()) {
                l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getText(), modifiers));
            }
        });
    }

    /**
     * The first showing frame that holds a JTree, awaited; it is used where ProdReg.main returned
     * no frame.
     */
    static JTree tree() throws Exception {
        return await(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && find(f, JTree.class) != null) {
                    return find(f, JTree.class);
                }
            }
            return null;
        });
    }

    /** Waits until the (reloaded) tree shows the label under its root, and gives the root's labels. */
    static List<String> shows(Frame f, String label) throws Exception {
        return await(() -> {
            List<String> l = labels(find(f, JTree.class).getModel().getRoot());
            return l.contains(label) ? l : null;
        });
    }

    /**
     * The first showing dialog with exactly this title, or null; the title is compared whole.
     */
    static Dialog dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) {
                return (Dialog) w;
            }
        }
        return null;
    }

    /**
     * Waits for the query with this title and presses the button; gives the query's text, its
     * buttons as [label] and, when it has one, " log: " and the program's output under More.
     */
    static String answer(String title, String button) throws Exception {
        Dialog d = await(() -> waiting() ? dialog(title) : null);
        // A button ending in ">>>" opens the More section; the loop waits until its TextArea
        // exists, so the log can be read below.
        for (Component x : all(d)) {
            if (x instanceof Button && ((Button) x).getLabel().endsWith(">>>")) {
                press(d, ((Button) x).getLabel());
                await(() -> find(d, TextArea.class));
            }
        }
        StringBuilder s = new StringBuilder();
        // The query text is read from FlowLabel's private word list, because the dialog shows no
        // plain label text. Words are joined by one blank wherever a word had a space or a line
        // break before it, so "Install" with a break before "failed." reads as "Install failed.".
        for (Object w : (Vector<?>) field(find(d, Component.class, "FlowLabel"), "words")) {
            s.append(s.length() > 0 && ((Boolean) field(w, "spaceBefore") || (Boolean) field(w, "breakBefore")) ? " " : "")
                .append(field(w, "text"));
        }
        for (Component x : all(d)) {
            // The More and Less toggles are left out; the other buttons and the log are added in
            // component order, for example "... log: installing [OK]".
            if (x instanceof Button && !((Button) x).getLabel().contains(">>>") && !((Button) x).getLabel().contains("<<<")) {
                s.append(" [").append(((Button) x).getLabel()).append(']');
            } else if (x instanceof TextArea) {
                s.append(" log: ").append(((TextArea) x).getText().trim());
            }
        }
        press(d, button);
        // Waits until the dialog has closed, so that a following answer with the same title cannot
        // find this dialog again.
        await(() -> d.isShowing() ? null : d);
        return s.toString();
    }

    /**
     * Whether a modal dialog's caller waits in it, so that a press ends its wait (a press between
     * the dialog showing and its caller waiting leaves the caller waiting for good).
     */
    static boolean waiting() {
        // A thread counts when it is the current thread or is WAITING, and when it has a
        // java.awt.WaitDispatchSupport frame on its stack. Any dialog's modal loop counts, not
        // only the one looked for.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() == Thread.State.WAITING) {
                for (StackTraceElement s : e.getValue()) {
                    if (s.getClassName().startsWith("java.awt.WaitDispatchSupport")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared in the object's own class, not those of its
        // superclasses; setAccessible opens private fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
