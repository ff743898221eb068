/*
 * Drives the registry GUI both in this JVM through ProdReg.main and in separate processes (the
 * bin/prodreg launcher under prodreg.home, or a child JVM running this class's main), then checks
 * the window by walking its AWT and Swing component tree. Each test writes a registry into a fresh
 * package root under the temporary folder, starts the GUI and waits with await, which runs a probe
 * on the event thread every 100 ms. Child processes write stdout and stderr to the files "out" and
 * "err" in the temporary folder, and the tests read those files afterwards. Windows are disposed
 * after each test, so the next start finds only its own showing frame.
 */
package prodregtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.prodreg.core.ProdReg;
import com.sun.prodreg.core.ComponentDescriptionLookup;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs R1-R5 and R10-R12 of the registry GUI, started as the prodreg launcher starts it (ProdReg.main
 * with -R on a package root holding a registry file of the libprodreg stand-in). Needs a display.
 */
public class ProdRegBrowseTest {
    /**
     * Kept separate from REG so that r4 can drop the unclassified folder with String.replace; the
     * folder component names misc as its child, and misc names the folder as its parent.
     */
    static final String UNCLASSIFIED = "component 8f64eabf-1dd2-11b2-a3f1-0800209a5b6b\nname en unc\nchild misc\n"
        + "component misc\nname en Misc\nparent 8f64eabf-1dd2-11b2-a3f1-0800209a5b6b\n";
    /**
     * Components with no parent line are top-level. spell is flagged damaged, and r2 expects that
     * flag to reach writer and acme. For the Uninstall cases in r3, lib has a dependent but no
     * uninstaller or pkgs, helper has a dependent and an uninstaller, and locked has noUninstall
     * TRUE. r4 expects the last folder to appear as "Software Localizations" only after the OS
     * folder is opened.
     */
    static final String REG = "component acme\nversion 2.1\nuniquename ACMEoffice\nname en Acme Office Suite\n"
        + "type product\nlocation /opt/acme\nuninstaller /opt/acme/uninstall\nvendor Acme Inc.\nchild writer\n"
        + "data installdiskspace 120 MB\ndata source /cdrom/acme\ndata pkgs ACMEoff\n"
        + "component writer\nname en Acme Writer\nparent acme\nchild spell\n"
        + "component spell\nname en Writer Spell\nparent writer\ndata isDamaged true\n"
        + "component lib\nname en Shared Library\ndependent acme\n"
        + "component helper\nname en Helper\nuninstaller /opt/helper/remove\ndependent acme\n"
        + "component locked\nname en Locked Tool\nuninstaller /opt/locked/remove\ndata noUninstall TRUE\n"
        + "component a01ee8dd-1dd1-11b2-a3f2-0800209a5b6b\nversion 10\nname en sys\nchild core\n"
        + "component core\nname en Core System\nparent a01ee8dd-1dd1-11b2-a3f2-0800209a5b6b\n"
        + "component a8dcab4f-1dd1-11b2-a3f2-0800209a5b6b\nname en l10n\n" + UNCLASSIFIED;

    /**
     * A new folder for each test; the out and err files in its root are overwritten by every
     * process that run starts.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void english() {
        // With the default locale fixed, in-process bundle lookups such as "Error" and button
        // texts such as "About..." and "Uninstall..." are English; the Japanese check therefore
        // runs in a child JVM.
        Locale.setDefault(Locale.US);
    }

    @After
    public void closeWindows() {
        // Disposed frames stay in Frame.getFrames but stop showing, and start skips frames that
        // are not showing.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    public void r1LauncherOptionsAndStart() throws Exception {
        // Conflicting toolkits, -R without a root, and an unknown option must each exit with 1 and
        // print the usage; the boolean assertEquals requires the "Unrecognized Argument" text for
        // -x and forbids it for the other two.
        String[][] bad = {{"-awt", "-swing"}, {"-R"}, {"-x"}};
        for (String[] args : bad) {
            Process p = launcher(args);
            assertEquals(1, p.waitFor());
            String err = new String(Files.readAllBytes(new File(tmp.getRoot(), "err").toPath()));
            assertTrue(err, err.contains("usage:prodreg [-awt] [-swing] [-R <root>]"));
            assertEquals(args[0].equals("-x"), err.contains("Unrecognized Argument:-x"));
        }
        // no display: none set, or one that no X server answers
        int n = 99;
        // Starting at 99, skips display numbers that have an X socket file, so ":" + n names a
        // display no server listens on.
        while (new File("/tmp/.X11-unix/X" + n).exists()) {
            n++;
        }
        // null removes DISPLAY entirely; both cases must exit with 1 and print the message without
        // any stack trace.
        for (String display : new String[] {null, ":" + n}) {
            ProcessBuilder pb = new ProcessBuilder(System.getProperty("prodreg.home") + "/bin/prodreg");
            pb.environment().remove("DISPLAY");
            if (display != null) {
                pb.environment().put("DISPLAY", display);
            }
            assertEquals(1, run(pb).waitFor());
            String err = new String(Files.readAllBytes(new File(tmp.getRoot(), "err").toPath()));
            assertTrue(err, err.startsWith("Prodreg cannot be started on this display") && !err.contains("Exception"));
        }
        File root = root(REG);
        Process p = launcher("-debug", "-R", root.getPath());
        File out = new File(tmp.getRoot(), "out");
        try {
            // Reading "out" throws until the file exists, which await counts as no value yet; the
            // probe returns "" as its found marker because await stops on any non-null value.
            await(() -> new String(Files.readAllBytes(out.toPath())).contains("Java emerging from JNI") ? "" : null);
            assertTrue(new String(Files.readAllBytes(out.toPath())).contains("ProdReg using root: " + root));
        } finally {
            // The GUI does not end by itself, so the process is always killed, even when an
            // assertion fails.
            p.destroy();
        }
    }

    @Test
    public void r2MainWindowShowsTreeAndMarksDamageUpTheParents() throws Exception {
        JTree tree = start(root(REG));
        Object top = tree.getModel().getRoot();
        assertEquals("System Registry", top.toString());
        assertEquals(Arrays.asList("Acme Office Suite", "Solaris System Software", "Unclassified Software",
            "Helper", "Locked Tool", "Shared Library"), labels(top));
        // Only spell is flagged in the registry, so acme and writer being damaged comes from
        // marking damage up the parent chain.
        assertTrue(ComponentDescriptionLookup.get("acme").isDamaged());
        assertTrue(ComponentDescriptionLookup.get("writer").isDamaged());
        assertFalse(ComponentDescriptionLookup.get("lib").isDamaged());
        assertEquals(Arrays.asList("Acme Writer"), labels(child(top, "Acme Office Suite")));
        // Closed in mid-test so that the second start cannot return the first tree.
        closeWindows();

        // two components of the same name both show; one without any name shows as unnamed
        JTree twins = start(root("component t1\nname en Twin\nuniquename first\ncomponent t2\nname en Twin\nuniquename second\n"
            + "component anon\n"));
        // The test expects the unnamed component at index 2 and the two "Twin" entries from index
        // 3 onwards; it selects each entry in turn and collects the frame's texts so that both
        // unique names are seen.
        TreeNode top2 = (TreeNode) twins.getModel().getRoot();
        assertEquals("*Unnamed*", top2.getChildAt(2).toString());
        List<String> shown = new ArrayList<>();
        for (int i = 3; i < top2.getChildCount(); i++) {
            TreePath p = new TreePath(new Object[] {top2, top2.getChildAt(i)});
            EventQueue.invokeAndWait(() -> twins.setSelectionPath(p));
            shown.addAll(texts(frame(twins)));
        }
        assertTrue(shown.toString(), shown.contains("Unique Name: first") && shown.contains("Unique Name: second"));
    }

    @Test
    public void r3SelectShowsSummaryAndMoreAndUninstallFollowsTheRules() throws Exception {
        Frame f = frame(start(root(REG)));
        JTree tree = find(f, JTree.class);
        Object top = tree.getModel().getRoot();
        // select uses invokeAndWait, so the selection has been handled before texts reads the
        // detail labels.
        select(tree, top, "Acme Office Suite");
        List<String> t = texts(f);
        for (String s : new String[] {"Acme Office Suite", "2.1", "/opt/acme", "120 MB", "/cdrom/acme", "Acme Inc.",
                "Unique Name: ACMEoffice", "Uninstaller Location: /opt/acme/uninstall", "pkgs: ACMEoff"}) {
            assertTrue(s + " in " + t, t.contains(s));
        }
        // uninstall waits until the button exists, and the enabled state is then read for each
        // selection.
        assertTrue(uninstall(f).isEnabled());
        select(tree, top, "Helper");
        assertTrue("dependents but an uninstaller", uninstall(f).isEnabled());
        select(tree, top, "Shared Library");
        assertFalse("dependents, no pkgs, no uninstaller", uninstall(f).isEnabled());
        select(tree, top, "Locked Tool");
        assertFalse("noUninstall", uninstall(f).isEnabled());
        // null selects the tree's root, whose Uninstall button must be disabled.
        select(tree, top, null);
        assertFalse("root", uninstall(f).isEnabled());
    }

    @Test
    public void r4OpeningOsFolderLoadsAndRenamesTheFolders() throws Exception {
        JTree tree = start(root(REG));
        Object top = tree.getModel().getRoot();
        // Expanding the OS folder starts the load, so the renamed folder is awaited instead of
        // read at once.
        EventQueue.invokeAndWait(() -> tree.expandPath(new TreePath(
            new Object[] {top, child(top, "Solaris System Software")})));
        TreeNode sys = await(() -> child(top, "Solaris 10 System Software"));
        assertEquals(Arrays.asList("Acme Office Suite", "Solaris 10 System Software", "Unclassified Software",
            "Helper", "Locked Tool", "Shared Library", "Software Localizations"), labels(top));
        // The renamed node must still be expanded after the folder has been replaced.
        assertTrue(tree.isExpanded(new TreePath(new Object[] {top, sys})));
        assertEquals(Arrays.asList("Core System"), labels(sys));
        closeWindows();

        // no unclassified folder registered: the placeholder stays, marked as empty and unselectable
        JTree tree2 = start(root(REG.replace(UNCLASSIFIED, "")));
        Object top2 = tree2.getModel().getRoot();
        select(tree2, top2, "Unclassified Software");
        String none = ResourceBundle.getBundle("com.sun.prodreg.ProdRegResources").getString("NoUnclassifiedSoftware");
        await(() -> child(top2, "Solaris 10 System Software"));
        assertEquals(null, child(top2, "Solaris System Software"));
        assertTrue(child(top2, none) != null);
        assertEquals("false", ComponentDescriptionLookup.get("ProdRegUnclassifiedSoftware").getData("isSelectable"));
        assertFalse("placeholder", uninstall(frame(tree2)).isEnabled());
    }

    @Test
    public void r4RegistryGoneWhenOsFolderOpensShowsErrorAndTreeStaysUsable() throws Exception {
        File root = root(REG);
        JTree tree = start(root);
        // Deleted after the start, so only the later read triggered by selecting the OS folder
        // fails; asserting delete makes a missing fixture fail here.
        assertTrue(new File(root, "var/sadm/prodreg/registry").delete());
        select(tree, tree.getModel().getRoot(), "Solaris System Software");
        press(await(ProdRegBrowseTest::errorDialog), "OK");
        // After OK the tree must become enabled again; the probe returns the tree only once it is
        // enabled.
        await(() -> tree.isEnabled() ? tree : null);
    }

    @Test
    public void r5AboutDialog() throws Exception {
        Frame f = frame(start(root(REG)));
        AbstractButton about = button(f, "About...");
        // invokeLater keeps the test thread free, so it can still find the dialog and press OK if
        // the click opens a modal dialog.
        EventQueue.invokeLater(about::doClick);
        Dialog d = await(() -> dialog("Solaris Product Registry 3.x"));
        assertTrue(texts(d).contains("(prodreg)"));
        press(d, "OK");
        // Returns d once it is no longer showing, so the test ends only after OK has closed the
        // dialog.
        await(() -> d.isShowing() ? null : d);
    }

    @Test
    public void r10ExitButtonEndsTheProgram() throws Exception {
        // "exit" makes the child's main click the Exit button; a child that does not exit within
        // 120 s, or that exits with 3 from its own timeout, fails the test.
        Process p = child("en", "exit", "-R", root(REG).getPath());
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    public void r11RegistryNotAvailableShowsErrorDialog() throws Exception {
        // the image in place of the tree, loaded already (as after a tree with damaged components)
        new ImageIcon(ProdReg.class.getResource("/images/damage.gif"));
        // root(null) leaves the registry file absent, which must bring up the error dialog instead
        // of a tree.
        ProdReg.main(new String[] {"-R", root(null).getPath()});
        Dialog d = await(ProdRegBrowseTest::errorDialog);
        assertTrue(find(d, Component.class, "FlowLabel") != null);
        press(d, "OK");
        Frame f = (Frame) d.getOwner();
        Component image = await(() -> find(f, Component.class, "ImagePanel"));
        // The image panel must finish loading its image, and no JTree may be present.
        await(() -> ProdRegInstallTest.field(image, "loaded").equals(true) ? image : null);
        assertEquals(null, find(f, JTree.class));
    }

    @Test
    public void r12JapaneseTextsAndWindowClose() throws Exception {
        // The child's locale is ja_JP; "close" ends it by a window-closing event instead of the
        // Exit button.
        Process p = child("ja", "close", "-R", root(REG).getPath());
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        ResourceBundle ja = ResourceBundle.getBundle("com.sun.prodreg.ProdRegResources", Locale.JAPAN);
        List<String> out = Files.readAllLines(new File(tmp.getRoot(), "out").toPath());
        assertTrue(out.toString(), out.contains(ja.getString("WindowTitle")));
        assertTrue(out.toString(), out.contains(ja.getString("Exit")));
        // The English "Exit" must not appear in the printed texts, so the button label really
        // comes from the Japanese bundle.
        assertFalse(out.contains("Exit"));
    }

    /** Child JVM: starts ProdReg.main with args[1..], prints the window's texts, then exits or closes it. */
    public static void main(String[] args) throws Exception {
        // args[0] is the mode ("exit" or "close") and the rest goes to ProdReg.main.
        ProdReg.main(Arrays.copyOfRange(args, 1, args.length));
        Frame f = frame(await(() -> {
            for (Frame fr : Frame.getFrames()) {
                if (fr.isShowing() && find(fr, JTree.class) != null) {
                    return find(fr, JTree.class);
                }
            }
            return null;
        }));
        System.out.println(f.getTitle());
        for (String s : texts(f)) {
            System.out.println(s);
        }
        // Flushed before the window is closed, so all the texts reach "out" before the program can
        // exit.
        System.out.flush();
        if (args[0].equals("close")) {
            EventQueue.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
        } else {
            // The bound method reference looks up the button right away on this thread; a missing
            // button throws a NullPointerException here instead of on the event thread.
            EventQueue.invokeLater(button(f, "Exit")::doClick);
        }
        // If the program has not ended within 60 s, exit code 3 makes the parent's check for exit
        // value 0 fail.
        Thread.sleep(60000);
        System.exit(3);
    }

    /**
     * The registry goes to <root>/var/sadm/prodreg/registry; a null registry creates only the
     * folder.
     */
    File root(String registry) throws Exception {
        File r = tmp.newFolder();
        File d = new File(r, "var/sadm/prodreg");
        d.mkdirs();
        if (registry != null) {
            Files.write(new File(d, "registry").toPath(), registry.getBytes("UTF-8"));
        }
        return r;
    }

    Process launcher(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("prodreg.home") + "/bin/prodreg");
        cmd.addAll(Arrays.asList(args));
        return run(new ProcessBuilder(cmd));
    }

    /**
     * Runs this class's main in a new JVM with the same class path, library path and prodreg.home;
     * "ja" sets the country JP and any other language sets US.
     */
    Process child(String lang, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-Duser.language=" + lang, "-Duser.country=" + (lang.equals("ja") ? "JP" : "US"),
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-Dprodreg.home=" + System.getProperty("prodreg.home"),
            "-cp", System.getProperty("java.class.path"), ProdRegBrowseTest.class.getName()));
        cmd.addAll(Arrays.asList(args));
        return run(new ProcessBuilder(cmd));
    }

    Process run(ProcessBuilder pb) throws Exception {
        // Redirecting to a File truncates it, so after each process "out" and "err" hold only that
        // process's output.
        return pb.redirectOutput(new File(tmp.getRoot(), "out")).redirectError(new File(tmp.getRoot(), "err")).start();
    }

    /**
     * A supplier that may throw; await counts a throw as no value yet.
     */
    interface Probe<T> {
        T get() throws Exception;
    }

    /** Polls (on the event thread) until the probe gives a value; the bound only stops a hang. */
    static <T> T await(Probe<T> p) throws Exception {
        // 1200 polls with 100 ms sleeps bound the wait at about 120 s plus the time the probes
        // take. The probe runs on the event thread, so it reads Swing state there, and the
        // one-element array carries its value out of the lambda.
        for (int i = 0; i < 1200; i++) {
            Object[] v = new Object[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    v[0] = p.get();
                } catch (Exception e) {
                    v[0] = null;
                }
            });
            if (v[0] != null) {
                @SuppressWarnings("unchecked")
                T t = (T) v[0];
                return t;
            }
            Thread.sleep(100);
        }
        // fail throws, so the return is never reached.
        fail("the window never got there");
        return null;
    }

    static JTree start(File root) throws Exception {
        ProdReg.main(new String[] {"-R", root.getPath()});
        return await(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && find(f, JTree.class) != null) {
                    return find(f, JTree.class);
                }
            }
            return null;
        });
    }

    static Frame frame(Component c) {
        // c must lie inside a Frame; otherwise the walk reaches null and c.getParent() throws a
        // NullPointerException.
        while (!(c instanceof Frame)) {
            c = c.getParent();
        }
        return (Frame) c;
    }

    /**
     * Depth-first and in pre-order, without c itself, so find and button return the first match in
     * that order.
     */
    static List<Component> all(Container c) {
        List<Component> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            l.add(x);
            if (x instanceof Container) {
                l.addAll(all((Container) x));
            }
        }
        return l;
    }

    static <T> T find(Container c, Class<T> type) {
        return find(c, type, type.getSimpleName());
    }

    /**
     * The match is on the runtime class's simple name as well as the type, so find(c, JTree.class)
     * skips JTree subclasses and application classes such as FlowLabel or ImagePanel can be found
     * through Component.class.
     */
    static <T> T find(Container c, Class<T> type, String simpleName) {
        for (Component x : all(c)) {
            if (type.isInstance(x) && x.getClass().getSimpleName().equals(simpleName)) {
                return type.cast(x);
            }
        }
        return null;
    }

    /**
     * Label texts and JList items are trimmed, button texts are kept as they are, and all other
     * components add nothing.
     */
    static List<String> texts(Container c) {
        List<String> t = new ArrayList<>();
        for (Component x : all(c)) {
            if (x instanceof Label) {
                t.add(((Label) x).getText().trim());
            } else if (x instanceof AbstractButton) {
                t.add(((AbstractButton) x).getText());
            } else if (x instanceof JList) {
                for (int i = 0; i < ((JList) x).getModel().getSize(); i++) {
                    t.add(String.valueOf(((JList) x).getModel().getElementAt(i)).trim());
                }
            }
        }
        return t;
    }

    static AbstractButton button(Container c, String text) {
        for (Component x : all(c)) {
            if (x instanceof AbstractButton && ((AbstractButton) x).getText().equals(text)) {
                return (AbstractButton) x;
            }
        }
        return null;
    }

    static AbstractButton uninstall(Frame f) throws Exception {
        return await(() -> button(f, "Uninstall..."));
    }

    /** Presses an AWT button of a (modal) dialog as a click does. */
    static void press(Dialog d, String label) {
        for (Component x : all(d)) {
            if (x instanceof Button && ((Button) x).getLabel().equals(label)) {
                EventQueue.invokeLater(() -> x.dispatchEvent(new ActionEvent(x, ActionEvent.ACTION_PERFORMED, label)));
            }
        }
    }

    static Dialog errorDialog() {
        // The title is looked up in the default-locale bundle, which is English in this JVM
        // because of english().
        String error = ResourceBundle.getBundle("com.sun.prodreg.ProdRegResources").getString("Error");
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && error.equals(((Dialog) w).getTitle())) {
                return (Dialog) w;
            }
        }
        return null;
    }

    static Dialog dialog(String text) {
        for (Window w : Window.getWindows()) {
            // The text must equal one whole entry of texts, not just part of one.
            if (w.isShowing() && w instanceof Dialog && texts(w).contains(text)) {
                return (Dialog) w;
            }
        }
        return null;
    }

    static List<String> labels(Object node) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ((TreeNode) node).getChildCount(); i++) {
            l.add(((TreeNode) node).getChildAt(i).toString());
        }
        return l;
    }

    /**
     * Returns null for a missing label, which await treats as not there yet.
     */
    static TreeNode child(Object node, String label) {
        for (int i = 0; i < ((TreeNode) node).getChildCount(); i++) {
            if (((TreeNode) node).getChildAt(i).toString().equals(label)) {
                return ((TreeNode) node).getChildAt(i);
            }
        }
        return null;
    }

    /** Selects a child of the tree's root (the root itself for null) as a click on it does. */
    static void select(JTree tree, Object top, String label) throws Exception {
        // invokeAndWait returns only after the selection has been set on the event thread.
        EventQueue.invokeAndWait(() -> tree.setSelectionPath(label == null ? new TreePath(top)
            : new TreePath(new Object[] {top, child(top, label)})));
    }
}
