/*
 * Generates product name images for one named type, or all four, into a directory, creating it
 * when absent. generateImages checks the type, prepares one GenerateProductImage and, if a
 * resources file was given, configures it by calling its setters reflectively. It then writes each
 * image and checks that a non-empty file came out; each failure is a ProductImageException
 * carrying a drv_ message key.
 */
package com.sun.webui.util.prodname;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Writes the product name images of one type, or of all four, into an output
 * directory. The optional resources file is a properties file whose keys name
 * GenerateProductImage setters without "set" (primaryHeight=30,
 * versionFontType=rglr, loginForegroundColor=#3e647e, ...).
 */
public class ProductImageDriver {

    private static final String[] TYPES = { CliProductImage.PRIMARY,
        CliProductImage.SECONDARY, CliProductImage.VERSION, CliProductImage.LOGIN };

    private String resfile;

    private boolean debug;

    public ProductImageDriver(String resfile, boolean debug) {
        this.resfile = resfile;
        this.debug = debug;
    }

    public void generateImages(String type, String name, String outdir) throws Exception {
        String[] types = TYPES;
        // The type all keeps the four-entry list; any other type must be one of those four,
        // otherwise drv_err_01 is raised.
        if (!CliProductImage.ALL.equals(type)) {
            types = new String[] { type };
            if (!java.util.Arrays.asList(TYPES).contains(type)) {
                throw new ProductImageException("drv_err_01", type);
            }
        }

        File dir = new File(outdir);
        // An existing directory is used as is; when mkdirs cannot create the path, for example
        // because it names an existing regular file, drv_err_02 is raised.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ProductImageException("drv_err_02", outdir);
        }

        GenerateProductImage gpi = new GenerateProductImage(debug);
        if (resfile != null) {
            applySettings(gpi);
        }

        for (int i = 0; i < types.length; i++) {
            File f = new File(dir, types[i] + ".png");
            // The generator only prints a write failure, so the file is checked afterwards.
            f.delete();
            String fileName = f.getPath();
            if (types[i].equals(CliProductImage.PRIMARY)) {
                gpi.GeneratePrimaryImageDebug(fileName, name);
            } else if (types[i].equals(CliProductImage.SECONDARY)) {
                gpi.GenerateSecondaryImageDebug(fileName, name);
            } else if (types[i].equals(CliProductImage.VERSION)) {
                gpi.GenerateVersionImageDebug(fileName, name);
            } else {
                gpi.GenerateLoginImageDebug(fileName, name);
            }
            // File.length gives 0 both for an empty file and a missing one, and the earlier delete
            // keeps a file from a previous run from passing this check.
            if (f.length() == 0) {
                throw new ProductImageException("drv_err_03", fileName);
            }
        }
    }

    /**
     * Calls the setter named by each key with its value as an int, float,
     * Color (Color.decode) or String.
     */
    private void applySettings(GenerateProductImage gpi) throws Exception {
        Properties props = new Properties();
        InputStream in = new FileInputStream(resfile);
        try {
            props.load(in);
        } finally {
            in.close();
        }

        Method[] methods = GenerateProductImage.class.getMethods();
        for (String key : props.stringPropertyNames()) {
            String value = props.getProperty(key).trim();
            // A key maps to its setter by capitalising its first letter: primaryHeight becomes
            // setPrimaryHeight.
            String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Method m = null;
            for (int i = 0; i < methods.length; i++) {
                // Only one-argument methods match; if getMethods lists several with the name, the
                // last one found is used.
                if (methods[i].getName().equals(setter) && methods[i].getParameterTypes().length == 1) {
                    m = methods[i];
                }
            }
            if (m == null) {
                throw new ProductImageException("drv_err_04", key);
            }
            // The setter's parameter type picks the parse: 30 becomes the int 30, and #3e647e goes
            // through Color.decode. A value that does not parse throws before any image is
            // written, leaving the remaining settings unapplied.
            Class<?> t = m.getParameterTypes()[0];
            if (t == int.class) {
                m.invoke(gpi, Integer.valueOf(value));
            } else if (t == float.class) {
                m.invoke(gpi, Float.valueOf(value));
            } else if (t == Color.class) {
                m.invoke(gpi, Color.decode(value));
            } else {
                m.invoke(gpi, value);
            }
        }
    }
}
