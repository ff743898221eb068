package com.sun.prodreg.core;

import com.sun.prodreg.event.ProgressListener;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.TypedSystemSubprocess;
import com.sun.prodreg.view.ComponentSelectableView;
import com.sun.prodreg.view.ProgressView;
import com.sun.prodreg.view.ViewManager;

import java.util.Vector;

/**
 * An implementation of <code>Registry</code> which uses the pre-existing
 * Webstart product registry.
 */
public class WebstartRegistry implements Registry {
  /**
   * Converter run by runConverter. The optional -R argument and the root wrapper are added there.
   */
  public static final  String        REGCONVERT_UTIL = "/usr/sadm/install/bin/regconvert";
  /**
   * Status codes returned by the native convert(). convertRegistry switches on them, and any other
   * value goes to its default branch.
   */
  private static final int           WSREG_FILE_NOT_FOUND = 1;
  private static final int           WSREG_NO_REG_ACCESS = 2;
  private static final int           WSREG_NO_FILE_ACCESS = 3;
  private static final int           WSREG_UNZIP_ERROR = 4;
  private static final int           WSREG_CANT_CREATE_TMP_DIR = 5;
  private static final int           WSREG_UNZIP_NOT_INSTALLED = 6;
  private static final int           WSREG_BAD_REGISTRY_FILE = 7;
  private static final int           WSREG_SUCCESS = 8;
  /**
   * Access-mode values, a separate numbering from the status codes above. Their overlap with 5 and
   * 6 has no meaning.
   */
  private static final int           WSREG_O_RDONLY = 5;
  private static final int           WSREG_O_RDWR   = 6;
  private ViewManager                vm = null;
  private InstallManager             mgr = null;

  /**
   * Public constructor for a blank <code>WebstartRegistry</code>.
   */
  public WebstartRegistry() {
    super();
  }

  /**
   * Indicate whether or not this <code>Registry</code> is available for
   * use.
   *
   * @param flag the requested access mode
   * @return true if <code>Registry</code> access of the requested flag
   *              type is available, or false if not
   */
  public synchronized native boolean isRegistryAvailable(int flag);

  /**
   * Persistently register the <code>ComponentDescription</code> with the
   * existing product registry mechanism.
   *
   * @param cd the <code>ComponentDescription</code> to be registered
   * @return true if successfully registered, or false if not
   */
  public native boolean registerComponent(ComponentDescription cd) throws RegistryNotAvailableException;

  /**
   * Remove the registry entry for the <code>ComponentDescription</code>.
   *
   * @param cd <code>ComponentDescription</code> which is no longer to be part of the
   *           product registry mechanism
   * @return true if successful, or false if not
   */
  public synchronized native boolean unregisterComponent(ComponentDescription cd) throws RegistryNotAvailableException;

  /**
   * Get the <code>ComponentDescription</code> for the query <code>RegistryQuery</code>.
   *
   * @param query <code>RegistryQuery</code> uniquely identifying a
   *          <code>ComponentDescription</code>
   * @return <code>ComponentDescription</code> if found, or null if
   *         nothing matches this query
   */
  public synchronized native ComponentDescription getComponent(RegistryQuery query) throws RegistryNotAvailableException;

  /**
   * For all operations, use the given root as the default root node
   *
   * @param root the new root directory
   */
  public synchronized native void setAlternateRoot(String root) throws RegistryNotAvailableException;

  /**
   * Get the entire collection of <code>ComponentDescription</code>s from the
   * registry mechanism.
   *
   * @param pListener optional ProgressListener
   * @return Vector of <code>ComponentDescription</code>s
   */
  public synchronized native Vector getAllComponents(ProgressListener pListener) throws RegistryNotAvailableException;

  /**
   * Get the subset of <code>ComponentDescription</code>s contained in the
   * registry mechanism that were added by the OS.
   *
   * @param pListener optional ProgressListener
   * @return Vector of <code>ComponentDescription</code>s
   */
  public synchronized native Vector getSystemComponents(ProgressListener pListener) throws RegistryNotAvailableException;

  /**
   * Perform any necessary cleanup.
   */
  public synchronized native void cleanup();

  /**
   * Called when the application detects an old Webstart registry in the
   * initialize() method. Converts the old Webstart registry and returns
   * one of the WSREG_ status codes.
   */
  private synchronized native int convert(String toRegistry, ProgressListener pListener);

  /**
   * Find and load the <code>ComponentDescription<code>s and the Dependency classes.
   */
  private synchronized native void loadClasses();

  /**
   * Perform any initialization necessary by the Registry implementation, such
   * as searching for existing registry data.
   */
  public void initialize(ViewManager vMan, UIProvider ui, InstallManager mgr, String rootDir) {
    String oldRegistryName;

    // vm and mgr must be set before any conversion dialog, because convertRegistry,
    // manualConversion and noConversion use them.
    this.vm = vMan;
    this.mgr = mgr;
    // Loaded before any other native call here, so the native side can build ComponentDescription
    // and dependency objects.
    loadClasses();

    // A false result means an old-format registry was found and must be converted before use.
    if (!initializeNoConversion(rootDir)) {
      oldRegistryName = getOldRegistryName();
      String message = Localizer.resolve("<L ProdRegResources.NeedConversion>",
        new String[]{oldRegistryName});
      String moreInfo = Localizer.resolve("<L ProdRegResources.NeedConversionInfo>");
      String title = Localizer.resolve("<L ProdRegResources.NeedConversionTitle>");
      String ok = Localizer.resolve("<L ProdRegResources.OK>");
      String cancel = Localizer.resolve("<L ProdRegResources.Cancel>");

      int buttonPushed = vMan.query(title, message, moreInfo, new String[] {ok, cancel});
      // Index 0 is OK. Any other returned index is treated as cancel, and the old registry is left
      // as it is.
      if (buttonPushed != 0) {
        message = Localizer.resolve("<L ProdRegResources.ConversionCancelled>");
        vMan.query(title, message, null, new String[] {ok});
      } else {
        ProgressView pView = ui.getWaitView(Localizer.resolve("<L ProdRegResources.ConversionWait>"));
        // The wait view stands in for the tree view only while the conversion runs. The previous
        // view is put back afterwards.
        ComponentSelectableView oldSelView = vMan.getTreeView();
        vMan.setTreeView(pView);
        convertRegistry(oldRegistryName, pView);
        vMan.setTreeView(oldSelView);
      }
    }
  }

  /**
   * Maps each status code to a dialog. Unzip problems, temp-directory failure and a bad file go to
   * noConversion, where the user can only continue or quit. A missing file, access failures and
   * unknown codes go to manualConversion, which offers to rerun the converter as root.
   */
  private void convertRegistry(String oldRegistryName, ProgressListener pView) {
    int retVal = convert(oldRegistryName, pView);
    String[] args = new String[1];
    args[0] = oldRegistryName;

    switch (retVal) {
      case WSREG_FILE_NOT_FOUND:
        String msg = Localizer.resolve("<L ProdRegResources.NoConversionFileFound>",
          args);
        manualConversion(msg, oldRegistryName);
        break;
      case WSREG_NO_REG_ACCESS:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionRegAccess>",
          args);
        manualConversion(msg, oldRegistryName);
        break;
      case WSREG_NO_FILE_ACCESS:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionFileAccess>",
          args);
        manualConversion(msg, oldRegistryName);
        break;
      // Shares its message with WSREG_BAD_REGISTRY_FILE.
      case WSREG_UNZIP_ERROR:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionBadReg>",
          args);
        noConversion(msg, oldRegistryName);
        break;
      case WSREG_CANT_CREATE_TMP_DIR:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionTmpDir>",
          args);
        noConversion(msg, oldRegistryName);
        break;
      case WSREG_UNZIP_NOT_INSTALLED:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionNoUnzip>",
          args);
        noConversion(msg, oldRegistryName);
        break;
      case WSREG_BAD_REGISTRY_FILE:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionBadReg>",
          args);
        noConversion(msg, oldRegistryName);
        break;
      case WSREG_SUCCESS:
        msg = Localizer.resolve("<L ProdRegResources.ConversionSuccess>",
          args);
        String title = Localizer.resolve("<L ProdRegResources.NeedConversionTitle>");
        String ok = Localizer.resolve("<L ProdRegResources.OK>");

        vm.query(title, msg, null, new String[] {ok});
        break;
      default:
        msg = Localizer.resolve("<L ProdRegResources.NoConversionUnknown>",
          args);
        manualConversion(msg, oldRegistryName);
        break;
    }
  }

  /**
   * For example, with prodreg.pkgroot=/a the command becomes: bin/rootrun, then the escaped
   * "/usr/sadm/install/bin/regconvert -R /a", then the escaped localized password prompt.
   */
  private boolean runConverter() {
    String cmd = REGCONVERT_UTIL;
    String pkgRoot = System.getProperty("prodreg.pkgroot");

    if (pkgRoot != null) {
       cmd += " -R " + pkgRoot;
    }

    // Spaces are escaped so that the converter command with its arguments stays one argument to
    // rootrun. The prompt text below is treated the same way.
    cmd = "bin/rootrun " + TypedSystemSubprocess.escape(' ', cmd);
    String authString = Localizer.resolve("<L ProdRegResources.EnterRootPassword>");
    cmd += " " + TypedSystemSubprocess.escape(' ', authString);

    // bin/rootrun is a relative path, so the command depends on the prodreg.home directory passed
    // to the subprocess.
    String installPath = System.getProperty("prodreg.home");
    TypedSystemSubprocess subprocess = new TypedSystemSubprocess(installPath, cmd, TypedSystemSubprocess.TYPE_NATIVE);
    // runs the registry converter as root
    subprocess.run();

    // Only exit status 0 counts as success.
    return (subprocess.getResult() == 0);
  }

  /**
   * OK runs the converter as root. If that fails, Quit (index 1) closes the application with
   * status 1, and OK continues without a converted registry.
   */
  private void manualConversion(String msg, String oldRegistryName) {
    String title = Localizer.resolve("<L ProdRegResources.NeedConversionTitle>");
    String ok = Localizer.resolve("<L ProdRegResources.OK>");
    String quit = Localizer.resolve("<L ProdRegResources.Quit>");
    String cancel = Localizer.resolve("<L ProdRegResources.Cancel>");
    String[] args = new String[1];
    args[0] = oldRegistryName;

    int buttonPushed = vm.query(title, msg, null, new String[] {ok, cancel});

    if (buttonPushed == 0) {
      boolean result = runConverter();

      if (!result) {
        msg = Localizer.resolve("<L ProdRegResources.ManualConversionFailed>",
          args);
        buttonPushed = vm.query(title, msg, null, new String[] {ok, quit});

        if (buttonPushed == 1) {
          mgr.close(1);
        }
      }
    } else {
      msg = Localizer.resolve("<L ProdRegResources.ConversionCancelled>");
      vm.query(title, msg, null, new String[] {ok});
    }
  }

  private void noConversion(String msg, String oldRegistryName) {
    String title = Localizer.resolve("<L ProdRegResources.ConversionImpossibleTitle>");
    String ok = Localizer.resolve("<L ProdRegResources.OK>");
    String quit = Localizer.resolve("<L ProdRegResources.Quit>");

    int buttonPushed = vm.query(title, msg, null, new String[] {ok, quit});

    // Only Quit (index 1) exits. Any other answer continues with the registry unconverted.
    if (buttonPushed == 1) {
      mgr.close(1);
    }
  }

  private synchronized native String getOldRegistryName();

  private synchronized native boolean initializeNoConversion(String rootDir);

  synchronized native ComponentDescription loopback(ComponentDescription cd);

  /**
   * Get a Vector of the complete collection of <code>ComponentDescription</code>
   * entries in the registry mechanism.
   *
   * @param type indicates Name Space, 0 for the components added by the OS
   *  or 1 for all components
   * @param pListener optional ProgressListener
   * @return Vector of <code>ComponentDescription</code> entries which satisfy
   *  the provided constraint
   */
  public Vector getAllComponents(int type, ProgressListener pListener) throws RegistryNotAvailableException {
    Vector retVal = null;

    switch (type) {
      case SYSTEM_COMPONENTS:
        retVal = getSystemComponents(pListener);
        break;
      case WSREG_COMPONENTS:
        retVal = getAllComponents(pListener);
        break;
      default:
        throw new IllegalArgumentException("WebstartRegistry: getAllComponents: bad type:" +
          type);
    }

    return retVal;
  }

  static {
    // Runs when the class is initialized, before any native method can be called. If the library
    // cannot be found, class initialization fails with UnsatisfiedLinkError.
    System.loadLibrary("prodreg");
  }
}
