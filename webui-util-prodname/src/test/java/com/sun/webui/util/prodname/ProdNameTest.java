/*
 * Checks product name image generation four ways: the generator's main method, the bin/pngomatic
 * script run through sh, the Ant task configured from build.xml, and a font loaded from a file.
 * The script and build file paths are relative, so the tests must run from the module's directory.
 * Each test writes into a fresh temporary folder, and assertFourImages holds the sizes and
 * backgrounds expected of an all-types run.
 */
package com.sun.webui.util.prodname;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProdNameTest {

    /**
     * (tm) becomes the trademark sign and (cr) splits the name into two parts, which the images
     * lay out either side by side or stacked.
     */
    private static final String NAME = "Java(tm) Web Console(cr)Version 3.1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static BufferedImage read(File dir, String type) throws Exception {
        File f = new File(dir, type + ".png");
        assertTrue(f + " written", f.isFile());
        return ImageIO.read(f);
    }

    /** Checks the four images against the heights and backgrounds the styles set. */
    private static void assertFourImages(File dir) throws Exception {
        BufferedImage primary = read(dir, "primary");
        BufferedImage version = read(dir, "version");
        // The primary and secondary images are expected to share a height of 23, and the version
        // and login images a height of 42.
        assertEquals(23, primary.getHeight());
        assertEquals(23, read(dir, "secondary").getHeight());
        assertEquals(42, version.getHeight());
        assertEquals(42, read(dir, "login").getHeight());
        // Primary is side by side on a transparent background, version stacked on white.
        assertTrue(primary.getWidth() > version.getWidth());
        // Shifting the ARGB value right by 24 leaves the alpha byte, which is 0 for a fully
        // transparent top-left pixel; 0xFFFFFFFF is opaque white.
        assertEquals(0, primary.getRGB(0, 0) >>> 24);
        assertEquals(0xFFFFFFFF, version.getRGB(version.getWidth() - 1, 0));
    }

    /** Runs bin/pngomatic; returns the exit code followed by stdout and stderr. */
    private static String[] pngomatic(String... words) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList("sh", "bin/pngomatic"));
        cmd.addAll(Arrays.asList(words));
        // Standard error stays separate so callers can check error text on its own; both streams
        // are read to the end before waitFor supplies the exit code for slot 0.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
        String out = readAll(p.getInputStream());
        String err = readAll(p.getErrorStream());
        return new String[] { String.valueOf(p.waitFor()), out, err };
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; it returns 0 only for an empty
        // buffer.
        for (int n; (n = in.read(buf)) > 0;) {
            b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }

    @Test
    public void n1MainWritesFourImages() throws Exception {
        File dir = tmp.getRoot();
        GenerateProductImage.main(new String[] { dir.getPath(), NAME });
        assertFourImages(dir);
    }

    @Test
    public void n2CliWritesEachTypeAndAppliesResources() throws Exception {
        String[] r = pngomatic("-h");
        assertEquals("0", r[0]);
        assertTrue(r[1], r[1].startsWith("Usage: pngomatic -t|--type"));

        File all = new File(tmp.getRoot(), "all");
        r = pngomatic("-t", "all", "-n", NAME, "-o", all.getPath());
        assertEquals(r[2], "0", r[0]);
        assertFourImages(all);

        // A one-line name takes the one-line font, whose size the resources file sets.
        File res = tmp.newFile("res.properties");
        FileWriter w = new FileWriter(res);
        w.write("primaryFontSize=10\nprimaryHeight=30\n");
        w.close();
        File one = new File(tmp.getRoot(), "one");
        // The long options are used here so that both spellings are exercised; a single type must
        // leave exactly one file, primary.png, in the directory.
        r = pngomatic("--type", "primary", "--name", "Console", "--output", one.getPath(),
            "--resources", res.getPath());
        assertEquals(r[2], "0", r[0]);
        assertEquals(Arrays.asList("primary.png"), Arrays.asList(one.list()));
        BufferedImage small = read(one, "primary");
        assertEquals(30, small.getHeight());
        int full = new GenerateProductImage().GeneratePrimaryImage("Console").getWidth();
        // The default-settings image is the yardstick, and the smaller font must come in under two
        // thirds of its width: with a full width of 300, 199 passes because 597 < 600.
        assertTrue(small.getWidth() + " < " + full, small.getWidth() * 3 < full * 2);
    }

    @Test
    public void n1FontLocationGivesTheFirstFont() throws Exception {
        GenerateProductImage gpi = new GenerateProductImage();
        // Widths equal to the default generator's in both layouts show that the font read from
        // this file lays out like the default one.
        gpi.setFontLocation(getClass().getResource("resources/ProductNameSupport.bin").getPath());
        GenerateProductImage plain = new GenerateProductImage();
        assertEquals(plain.GeneratePrimaryImage(NAME).getWidth(),
            gpi.GeneratePrimaryImage(NAME).getWidth());
        assertEquals(plain.GenerateVersionImage(NAME).getWidth(),
            gpi.GenerateVersionImage(NAME).getWidth());
    }

    @Test
    public void n2CliOptionErrors() throws Exception {
        String out = new File(tmp.getRoot(), "out").getPath();
        // The first word of each case is the text expected on standard error, and the rest are the
        // arguments. In -t -n A, the option word is not taken as the value of -t, and the error
        // names the long option. The last case reaches the driver's unknown-type check.
        String[][] cases = {
            { "unknown option -x", "-x" },
            { "image type (-t) is required", "-n", "A", "-o", out },
            { "product name (-n) is required", "-t", "all", "-o", out },
            { "output directory (-o) is required", "-t", "all", "-n", "A" },
            { "--name option needs a value", "-t", "all", "-n" },
            { "--type option needs a value", "-t", "-n", "A" },
            { "--output option was given more than once", "-o", out, "-o", out },
            { "unknown image type bogus", "-t", "bogus", "-n", "A", "-o", out },
        };
        for (String[] c : cases) {
            String[] r = pngomatic(Arrays.copyOfRange(c, 1, c.length));
            assertEquals(c[0], "1", r[0]);
            assertTrue(r[2], r[2].startsWith("Error: ") && r[2].contains(c[0]));
        }
    }

    private String write(String text) throws Exception {
        File f = tmp.newFile();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }

    private Project antProject(String name, File out) {
        Project p = new Project();
        p.setUserProperty("name", name);
        p.setUserProperty("output", out.getPath());
        // The name and output user properties are set before build.xml is parsed so the file can
        // use them, and init loads Ant's built-in tasks first.
        p.init();
        ProjectHelper.configureProject(p, new File("build.xml"));
        return p;
    }

    @Test
    public void n3AntTaskMakesImagesHandsOnResourceAndFailsOnMissingAttribute() throws Exception {
        File out = new File(tmp.getRoot(), "ant");
        antProject(NAME, out).executeTarget("images");
        assertFourImages(out);

        File res = new File(tmp.getRoot(), "res");
        Project p = antProject(NAME, res);
        p.setUserProperty("resource", write("primaryHeight=30"));
        p.executeTarget("images");
        assertEquals(30, read(res, "primary").getHeight());

        try {
            // A name of one space counts as missing: the build fails with ant_err_01, and its
            // cause carries the missing-name message.
            antProject(" ", new File(tmp.getRoot(), "none")).executeTarget("images");
            fail("a blank name must fail the build");
        } catch (BuildException e) {
            assertEquals("Product name image generation failed.", e.getMessage());
            assertEquals("The name attribute is required.", e.getCause().getLocalizedMessage());
        }
    }
}
