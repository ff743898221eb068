import java.io.FileWriter;

/**
 * An installer for the New Install tests: registers "Installed by class" when run as a .class from
 * its folder under the package root, or "Installed by jar" when prodreg runs it from a .jar.
 */
public class InstallerMain {
    public static void main(String[] args) throws Exception {
        String root = System.getProperty("prodreg.pkgroot");
        String how = root == null ? "class" : "jar";
        FileWriter w = new FileWriter((root == null ? ".." : root) + "/var/sadm/prodreg/registry", true);
        w.write("\ncomponent by-" + how + "\nname en Installed by " + how + "\n");
        w.close();
        System.out.println("installed by " + how);
    }
}
