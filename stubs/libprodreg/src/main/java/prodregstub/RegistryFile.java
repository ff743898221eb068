/*
 * Stand-in for the OS's product registry library (libprodreg): the work behind the native methods
 * of com.sun.prodreg.core.WebstartRegistry. The JNI library libprodreg.so (src/main/c/prodreg.c)
 * hands each native call to the static method of the same name here.
 */
package prodregstub;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.core.ComponentReference;
import com.sun.prodreg.core.ComponentType;
import com.sun.prodreg.core.RegistryNotAvailableException;
import com.sun.prodreg.core.RegistryQuery;
import com.sun.prodreg.event.ProgressListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * The registry is the UTF-8 text file {@code <pkgroot>/var/sadm/prodreg/registry}, where pkgroot is
 * the root given to initializeNoConversion (prodreg -R), "" when none. One record per component;
 * a record starts with a "component" line and holds "keyword value" lines. Blank lines and lines
 * starting with # are ignored. A reference is "id [instance]" (instance 1 when left out).
 * <pre>
 * component &lt;id&gt;
 * instance &lt;n&gt;                  (1 when left out)
 * version &lt;version&gt;
 * uniquename &lt;unique name&gt;
 * name &lt;locale&gt; &lt;display name&gt;  (locale as en, ja, zh_TW; one line per locale)
 * parent &lt;reference&gt;
 * child &lt;reference&gt;             (one line per child)
 * type product|feature|component
 * location &lt;path&gt;
 * uninstaller &lt;command&gt;
 * vendor &lt;vendor&gt;
 * required &lt;reference&gt;          (one line per component it needs)
 * dependent &lt;reference&gt;         (one line per component that needs it)
 * compatible &lt;version&gt;          (one line per compatible version)
 * data &lt;key&gt; &lt;value&gt;           (e.g. pkgs, isDamaged, isSelectable, noUninstall,
 *                                 installdiskspace, source)
 * </pre>
 * OS software is each component without parent whose id is one of the OS folder ids, with all its
 * descendants; the rest is the registered (non-OS) software.
 *
 * The old-format registry is {@code <pkgroot>/var/sadm/prodreg/registry.old}: one component per
 * line, fields separated by tabs: id, version, unique name, English display name, location,
 * uninstaller, vendor, parent id (trailing fields may be left out). Conversion appends its
 * components to the registry and renames the old file to registry.old.converted.
 */
public class RegistryFile {
    /** WSREG_ codes of WebstartRegistry.convertRegistry. */
    static final int FILE_NOT_FOUND = 1;
    static final int NO_REG_ACCESS = 2;
    static final int NO_FILE_ACCESS = 3;
    static final int BAD_REGISTRY_FILE = 7;
    static final int SUCCESS = 8;

    /** The folder ids under which the OS registers its software (ProdReg's SystemLoader). */
    static final String[] OS_FOLDERS = {
        "a01ee8dd-1dd1-11b2-a3f2-0800209a5b6b",
        "a8dcab4f-1dd1-11b2-a3f2-0800209a5b6b",
        "b1c43601-1dd1-11b2-a3f2-0800209a5b6b",
        "b96ae9a9-1dd1-11b2-a3f2-0800209a5b6b",
        "8f64eabf-1dd2-11b2-a3f1-0800209a5b6b"
    };

    private static String root = null;

    static File dir() {
        String r = root != null ? root : System.getProperty("prodreg.pkgroot", "");
        return new File(r + "/var/sadm/prodreg");
    }

    /** Takes the root; false when an old-format registry waits to be converted. */
    public static boolean initializeNoConversion(String toRegistry) {
        root = toRegistry == null ? "" : toRegistry;
        return !new File(dir(), "registry.old").exists();
    }

    public static String getOldRegistryName() {
        return new File(dir(), "registry.old").getPath();
    }

    public static Vector getAllComponents(ProgressListener pl) throws RegistryNotAvailableException {
        return components(false, pl);
    }

    public static Vector getSystemComponents(ProgressListener pl) throws RegistryNotAvailableException {
        return components(true, pl);
    }

    /** The first component matching every field the query sets (instance 0: any), or null. */
    public static ComponentDescription getComponent(RegistryQuery q) throws RegistryNotAvailableException {
        Vector all = read();
        for (int i = 0; i < all.size(); i++) {
            ComponentDescription cd = describe((Vector) all.elementAt(i));
            if (matches(q.getID(), cd.getID()) && (q.getInstance() == 0 || q.getInstance() == cd.getInstance())
                && matches(q.getVersion(), cd.getVersion()) && matches(q.getUniqueName(), cd.getUniqueName())
                && matches(q.getLocation(), cd.getLocation())) {
                return cd;
            }
        }
        return null;
    }

    /** Removes the component's record and the child and dependent lines that name it. */
    public static boolean unregisterComponent(ComponentDescription cd) throws RegistryNotAvailableException {
        Vector all = read();
        Vector kept = new Vector();
        boolean found = false;
        for (int i = 0; i < all.size(); i++) {
            Vector rec = (Vector) all.elementAt(i);
            ComponentDescription r = describe(rec);
            if (cd.getID().equals(r.getID()) && cd.getInstance() == r.getInstance()) {
                found = true;
                continue;
            }
            Vector lines = new Vector();
            for (int j = 0; j < rec.size(); j++) {
                String line = (String) rec.elementAt(j);
                String k = word(line, 0);
                if ((k.equals("child") || k.equals("dependent"))
                    && reference(rest(line, 1)).equals(new ComponentReference(cd.getID(), cd.getInstance(), null))) {
                    continue;
                }
                lines.addElement(line);
            }
            kept.addElement(lines);
        }
        if (!found) {
            return false;
        }
        try {
            write(new File(dir(), "registry"), kept, false);
        } catch (IOException e) {
            throw new RegistryNotAvailableException(e.toString());
        }
        return true;
    }

    /** Converts the old-format registry of the given root (as the regconvert program does). */
    public static int convert(String pkgroot) {
        root = pkgroot == null ? "" : pkgroot;
        return convert(getOldRegistryName(), null);
    }

    public static int convert(String oldName, ProgressListener pl) {
        File old = new File(oldName);
        if (!old.exists()) {
            return FILE_NOT_FOUND;
        }
        Vector lines;
        try {
            lines = lines(old);
        } catch (IOException e) {
            return NO_FILE_ACCESS;
        }
        Vector recs = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f[0].trim().length() == 0 || f[0].indexOf(' ') >= 0) {
                return BAD_REGISTRY_FILE;
            }
            String[] keys = {"component ", "version ", "uniquename ", "name en ", "location ", "uninstaller ",
                "vendor ", "parent "};
            Vector rec = new Vector();
            for (int j = 0; j < f.length && j < keys.length; j++) {
                if (f[j].trim().length() > 0) {
                    rec.addElement(keys[j] + f[j].trim());
                }
            }
            recs.addElement(rec);
        }
        for (int i = 0; i < recs.size(); i++) {
            Vector rec = (Vector) recs.elementAt(i);
            String parent = field(rec, "parent");
            for (int j = 0; parent != null && j < recs.size(); j++) {
                if (parent.equals(field((Vector) recs.elementAt(j), "component"))) {
                    ((Vector) recs.elementAt(j)).addElement("child " + field(rec, "component"));
                }
            }
            if (pl != null) {
                pl.setProgress((i + 1) * 100 / recs.size());
            }
        }
        File reg = new File(old.getParentFile(), "registry");
        try {
            write(reg, recs, true);
        } catch (IOException e) {
            return NO_REG_ACCESS;
        }
        old.renameTo(new File(old.getPath() + ".converted"));
        return SUCCESS;
    }

    /** Command line of the stand-in converter: {@code convert <pkgroot>}; exit 0 on success. */
    public static void main(String[] args) {
        if (args.length != 2 || !args[0].equals("convert")) {
            System.err.println("usage: RegistryFile convert <pkgroot>");
            System.exit(2);
        }
        int rc = convert(args[1]);
        if (rc != SUCCESS) {
            System.err.println("conversion of " + getOldRegistryName() + " failed: code " + rc);
        }
        System.exit(rc == SUCCESS ? 0 : 1);
    }

    private static Vector components(boolean os, ProgressListener pl) throws RegistryNotAvailableException {
        Vector all = read();
        Vector cds = new Vector();
        for (int i = 0; i < all.size(); i++) {
            cds.addElement(describe((Vector) all.elementAt(i)));
        }
        Vector ret = new Vector();
        for (int i = 0; i < cds.size(); i++) {
            ComponentDescription cd = (ComponentDescription) cds.elementAt(i);
            if (isOS(cd, cds, 0) == os) {
                ret.addElement(cd);
            }
            if (pl != null) {
                pl.setProgress((i + 1) * 100 / cds.size());
            }
        }
        return ret;
    }

    /** Whether the component's topmost ancestor is an OS folder. */
    private static boolean isOS(ComponentDescription cd, Vector cds, int depth) {
        if (cd.getParent() == null) {
            for (int i = 0; i < OS_FOLDERS.length; i++) {
                if (OS_FOLDERS[i].equals(cd.getID())) {
                    return true;
                }
            }
            return false;
        }
        for (int i = 0; i < cds.size() && depth < cds.size(); i++) {
            ComponentDescription p = (ComponentDescription) cds.elementAt(i);
            if (p.getID().equals(cd.getParent().getID())) {
                return isOS(p, cds, depth + 1);
            }
        }
        return false;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    /** The records of the registry file, each a Vector of its lines. */
    private static Vector read() throws RegistryNotAvailableException {
        File f = new File(dir(), "registry");
        Vector lines;
        try {
            lines = lines(f);
        } catch (IOException e) {
            throw new RegistryNotAvailableException(f + ": " + e);
        }
        Vector recs = new Vector();
        Vector rec = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = ((String) lines.elementAt(i)).trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (word(line, 0).equals("component")) {
                rec = new Vector();
                recs.addElement(rec);
            } else if (rec == null) {
                throw new RegistryNotAvailableException(f + ":" + (i + 1) + ": no component line before: " + line);
            }
            rec.addElement(line);
        }
        for (int i = 0; i < recs.size(); i++) {
            try {
                describe((Vector) recs.elementAt(i));
            } catch (RuntimeException e) {
                throw new RegistryNotAvailableException(f + ": bad record " + recs.elementAt(i) + ": " + e);
            }
        }
        return recs;
    }

    private static ComponentDescription describe(Vector rec) {
        ComponentDescription cd = new ComponentDescription();
        cd.setInstance(1);
        for (int i = 0; i < rec.size(); i++) {
            String line = (String) rec.elementAt(i);
            String k = word(line, 0);
            String v = rest(line, 1);
            if (k.equals("component")) {
                cd.setID(v);
            } else if (k.equals("instance")) {
                cd.setInstance(Integer.parseInt(v));
            } else if (k.equals("version")) {
                cd.setVersion(v);
            } else if (k.equals("uniquename")) {
                cd.setUniqueName(v);
            } else if (k.equals("name")) {
                cd.setDisplayName(word(line, 1), rest(line, 2));
            } else if (k.equals("parent")) {
                cd.setParent(reference(v));
            } else if (k.equals("child")) {
                cd.addChild(reference(v));
            } else if (k.equals("type")) {
                cd.setComponentType(v.equals("product") ? ComponentType.product
                    : v.equals("feature") ? ComponentType.feature : ComponentType.component);
            } else if (k.equals("location")) {
                cd.setLocation(v);
            } else if (k.equals("uninstaller")) {
                cd.setUninstaller(v);
            } else if (k.equals("vendor")) {
                cd.setVendor(v);
            } else if (k.equals("required")) {
                cd.addRequiredComponent(reference(v));
            } else if (k.equals("dependent")) {
                cd.addDependentComponent(reference(v));
            } else if (k.equals("compatible")) {
                cd.addCompatibleVersion(v);
            } else if (k.equals("data")) {
                cd.setData(word(line, 1), rest(line, 2));
            } else {
                throw new IllegalArgumentException("unknown keyword " + k);
            }
        }
        return cd;
    }

    private static ComponentReference reference(String v) {
        String[] f = v.trim().split("\\s+");
        return new ComponentReference(f[0], f.length > 1 ? Integer.parseInt(f[1]) : 1, null);
    }

    private static String field(Vector rec, String key) {
        for (int i = 0; i < rec.size(); i++) {
            if (word((String) rec.elementAt(i), 0).equals(key)) {
                return rest((String) rec.elementAt(i), 1);
            }
        }
        return null;
    }

    /** Word n of a line (words split at blanks). */
    private static String word(String line, int n) {
        String[] w = line.trim().split("\\s+", n + 2);
        return n < w.length ? w[n] : "";
    }

    /** The line after its first n words. */
    private static String rest(String line, int n) {
        String[] w = line.trim().split("\\s+", n + 1);
        return n < w.length ? w[n] : "";
    }

    private static Vector lines(File f) throws IOException {
        Vector v = new Vector();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                v.addElement(line);
            }
        } finally {
            in.close();
        }
        return v;
    }

    private static void write(File f, Vector recs, boolean append) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(f, append), "UTF-8");
        try {
            for (int i = 0; i < recs.size(); i++) {
                Vector rec = (Vector) recs.elementAt(i);
                out.write("\n");
                for (int j = 0; j < rec.size(); j++) {
                    out.write(rec.elementAt(j) + "\n");
                }
            }
        } finally {
            out.close();
        }
    }
}
