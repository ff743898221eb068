package com.sun.prodreg.core;

import com.sun.prodreg.awt.AboutDialog;
import com.sun.prodreg.awt.ComponentSelectableViewComponentAdapter;
import com.sun.prodreg.awt.ExpandableDialog;
import com.sun.prodreg.awt.FlowLabel;
import com.sun.prodreg.awt.ImagePanel;
import com.sun.prodreg.awt.QueryDialog;
import com.sun.prodreg.awt.RelativeLayout;
import com.sun.prodreg.awt.Separator;
import com.sun.prodreg.awt.TitleBox;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.view.ComponentSelectableView;
import com.sun.prodreg.view.ComponentView;
import com.sun.prodreg.view.ViewManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

/**
 * This class implements the ViewManager which manages the different views
 * defined and used by ProdReg. 
 */
public class ProdRegViewManager implements ViewManager, ActionListener {
    /** The UIProvider for displaying the UI of ProdReg. */
    private UIProvider provider = null;

    /** The Frame which makes up the ProdReg GUI. */
    private Frame regFrame = null;

    /** Constant frame width */
    public static final int FRAME_WIDTH = 800;

    /** Constant frame height */
    public static final int FRAME_HEIGHT = 600;

    /** The installManager to notify of install or uninstall requests. */
    private InstallManager installManager = null;

    /** 
     * The alternate view to be used for showing individual nodes of
     * the treeview.
     */
    private ComponentView summaryView = null;

    /** 
     * The alternate view to be used for showing detailed information 
     * about each component
     */
    private ComponentView moreView = null;

    /** 
     * The view to be used for showing the tree of software components 
     * installed on the system.
     */
    private ComponentSelectableView treeView = null;

    /**
     * Each view has its own lock, so replacing one view never waits on another. No method in this
     * class holds two of these locks at once, so they cannot deadlock against each other.
     */
    private Object treeViewLock = new Object();
    private Object moreViewLock = new Object();
    private Object summaryViewLock = new Object();

    private Container summaryContainer = null;
    private Container moreContainer = null;
    private Container treeContainer = null;

    /**
     * This is static, so every instance shares it. It is the start directory of the install file
     * dialog and changes only when the user picks a file.
     */
    private static String recentDir = "/cdrom";

    /** The about button. */
    private Component aboutButton = null;

    /** The new install button. */
    private Component newInstallButton = null;

    /** The uninstall button. */
    private Component uninstallButton = null;

    /** The exit button. */
    private Component exitButton = null;

    /** Used to cache errors before the windowing system is initialized */
    private Vector errorCache = new Vector();

    /** Uninstall option. */
    public static final int OPTION_UNINSTALL = 1;
    
    /** Install option. */
    public static final int OPTION_INSTALL = 2;

    /** The progress bar used to update the user as to the progress of an
	install or uninstall. */
    private ProgressBar pbar = null;

    /** The currently enabled options. */
    private int options = 0;

    /** Public methods */

    /**
     * Show the given component in the summary view and in the more
     * information view.
     * @param comp The component to be shown
     */
    public void showComponent(ComponentDescription comp) {
	// The two locks are taken one after the other, never nested, which keeps the lock order free
	// of cycles.
	synchronized (summaryViewLock) {
	    summaryView.showComponent(comp);
	}
	synchronized (moreViewLock) {
	    moreView.showComponent(comp);
	}
    }

    /**
     * This method can be called to show the progress bar used by the
     * ViewManager.
     */
    public void showProgress() {
	((Component)pbar).setVisible(true);
	((Component)pbar).getParent().repaint();
    }

    /**
     * This method can be called to hide the progress bar used by the
     * ViewManager.
     */
    public void hideProgress() {
	((Component)pbar).setVisible(false);
	((Component)pbar).getParent().repaint();
    }
    
    /**
     * The percentage work completed. For example, setProgress(50)
     * indicates that 50% of the work is now complete.
     * @param percent A value between [0,100] inclusive.
     */
    public void setProgress(int percent) {

	pbar.setProgress(percent);
    }

    /**
     * Display a message to the user regarding the current progress.
     */
    public void setProgressMessage(String message) {

	pbar.setMessage(message);
    }

    /**
     * This method should be called to enable and disable the
     * Uninstall and New Install buttons. The valid options
     * are OPTION_UNINSTALL and OPTION_INSTALL.
     * To enable the Uninstall option for example, set:
     * @code<pre>
     *  viewManager.setOptions(OPTION_UNINSTALL);
     * </pre>
     * To disable both, set:
     * @code<pre>
     *  viewManager.setOptions(0);
     * </pre>
     * @see #OPTION_UNINSTALL
     * @see #OPTION_INSTALL
     */
    public void setOptions(int options) {

	// The options value is a bit mask. Passing OPTION_UNINSTALL | OPTION_INSTALL (3) enables both
	// buttons. Other bits do not affect the buttons but are still stored. This works only after
	// getControlComponent has created the buttons, which the constructor does through showGUI.
	uninstallButton.setEnabled((options & OPTION_UNINSTALL) != 0);
	newInstallButton.setEnabled((options & OPTION_INSTALL) != 0);
	this.options = options;
    }

    /**
     * This method can be called to get the state of the enabled options
     * used by the ViewManager.
     */
    public int getOptions() {

	return options;
    }

    /**
     * This method can be called to log a message string.
     * @see #logError
     * @see #logWarning
     */
    public void logMessage(String msg) {
    }

    /**
     * This method can be called to log a warning message string.
     * @see #logError
     * @see #logMessage
     */
    public void logWarning(String msg) {
    }

    /**
     * This method can be called to log an error message string.
     * @see #logMessage
     * @see #logWarning
     */
    public void logError(String msg) {
	
	String title = Localizer.resolve("<L ProdRegResources.Error>");
	String ok = Localizer.resolve("<L ProdRegResources.OK>");
	// if calling logError before the gui is initialized
	if (regFrame == null || !regFrame.isVisible()) {
	    // Messages that arrive before the frame is shown are queued here. showGUI replays them
	    // once the frame is visible.
	    errorCache.addElement(msg);
	} else {
	    new QueryDialog(null, regFrame, title, msg, 
			    new String[] { ok }, null);
	}
    }

    /**
     * This method can be called to query the user with a yes/no
     * style question.
     * @param query The question to display to the user.
     * @param error The error to display to the user if any.
     * @param output The output of the process to display to the user.
     * @param buttons The labels of the buttons to offer.
     * @return The response to the query.
     */
    public int query(String query, String error, String output, 
		     String buttons[]) {

	String more = Localizer.resolve("<L ProdRegResources.More>") + " >>>";
	String less = "<<< " + Localizer.resolve("<L ProdRegResources.Less>");


	// With no error text given, the generic error title is shown in its place.
	if (error == null)
	    error = Localizer.resolve("<L ProdRegResources.Error>");

	ExpandableDialog dialog = new ExpandableDialog(regFrame, query, true);

	dialog.setExpandLabels(more, less);
	dialog.setButtons(buttons);

	FlowLabel queryText = new FlowLabel(error);
	Panel queryPanel = new Panel(new BorderLayout());
	queryPanel.add(queryText, BorderLayout.CENTER);
	dialog.setTopComponent(queryPanel);

	if (output != null) {
	    TextArea outputText = new TextArea();
	    Panel outputPanel = new Panel(new BorderLayout());

	    String programOutput = 
		Localizer.resolve("<L ProdRegResources.ProgramOutput>:");
	    outputPanel.add(provider.getLabel(programOutput, UIProvider.STYLE_SMALL), 
			    BorderLayout.NORTH);
	    outputPanel.add(outputText, BorderLayout.CENTER);
	    
	    outputText.setEditable(false);
	    outputText.append(output);
	    
	    dialog.setBottomComponent(outputPanel);
	}
	
	// pack must run before the dialog's size is read for centering, or that size would not yet
	// reflect the contents.
	dialog.pack();
	// getLocationOnScreen throws IllegalComponentStateException unless the frame is showing, so
	// query must only be called after showGUI. Example: a frame of 800x600 at (100,50) and a
	// dialog of 300x200 give a dialog position of (350,250).
	Point regFrameLoc = regFrame.getLocationOnScreen();
	dialog.setLocation( regFrameLoc.x + 
			    (regFrame.getSize().width / 2 - 
			     dialog.getSize().width / 2),
			    regFrameLoc.y +
			    (regFrame.getSize().height / 2 - 
			     dialog.getSize().height / 2));
	dialog.show();
	
	return dialog.getButtonPressed();
    }

    /**
     * Constructor.
     * @param provider The UI provider for all the widgets
     * @param installManager The install manager to notify of install/uninstall
     * @param sv The ComponentView to show selected components
     * @param mv The alternate ComponentView for specialized viewing
     * @param tv The treeview to show the hierarchy of components
     */
    public ProdRegViewManager(UIProvider provider, 
			      InstallManager installManager,
			      ComponentView sv, ComponentView mv, 
			      ComponentSelectableView tv) {
	
	this.treeView = tv;
	this.installManager = installManager;
	this.provider = provider;
	this.summaryView = sv;
	this.moreView = mv;
	// The containers and pbar must be assigned before showGUI, because the panel builders it calls
	// add them to the layout.
	this.treeContainer = provider.getContainer(new BorderLayout());
	this.moreContainer = provider.getContainer(new BorderLayout());
	this.summaryContainer = provider.getContainer(new BorderLayout());
	this.pbar = provider.getProgressBar();
	showGUI(); //This initializes the gui
    }

    /**
     * This method displays the graphical user interface
     */
    private void showGUI() {
	Container container = 
	    provider.getContainer(new GridBagLayout());
	String title = Localizer.resolve("<L ProdRegResources.WindowTitle>");
	
	regFrame = provider.getFrame(title, container);
	// The size is set before the centering step below, which reads it back.
	regFrame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
	regFrame.setForeground(Color.black);
	regFrame.setBackground(Color.lightGray);

	// Build up the vertical layout
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	// REMAINDER puts every component on its own row, giving a vertical stack.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(2, 3, 2, 3);
	container.add(getAboutComponent(), c);

	container.add(new Separator(1), c);

	// The tree takes 40% of the middle row and the info panels take 60%.
	double[] ratios = { 0.4, 0.6 };
	Container cont = provider.getContainer(new RelativeLayout(ratios, 0));
	cont.add(getTreePanel());
	cont.add(getInfoPanel());
	// Only this middle row gets weight, so it absorbs all extra space when the frame is resized.
	c.weightx = 1.0d;
	c.weighty = 1.0d;
	c.fill = GridBagConstraints.BOTH;
	container.add(cont, c);

	c.fill = GridBagConstraints.HORIZONTAL;
	// The weights are reset so the separator and button rows keep their preferred height.
	c.weightx = 0d;
	c.weighty = 0d;
	container.add(new Separator(1), c);
	container.add(getControlComponent(), c);

	regFrame.addWindowListener(new ProdRegWindowAdapter());

	Toolkit toolkit = regFrame.getToolkit();
	// Example: on a 1280x1024 screen, an 800x600 frame is placed at (240,212).
	Dimension dim = toolkit.getScreenSize();
	Dimension win = regFrame.getSize();
	regFrame.setLocation(dim.width/2 - win.width/2,
			     dim.height/2 - win.height/2);

	URL url = this.getClass().getResource("/images/winicon.gif");
	Image image = toolkit.getImage(url);
	// The -1, -1 arguments start loading the icon at its natural size, with no observer.
	toolkit.prepareImage(image, -1, -1, null);
	regFrame.setIconImage(image);
	regFrame.show();

	// Log the errors that could not be displayed before the window
	// system was initialized.
	for (int i = 0; i < errorCache.size(); i++)
	    logError((String)errorCache.elementAt(i));
    }

    /**
     * Set the treeview displayed by the ProdReg GUI. If the given view
     * is null or not a Component, a placeholder image is shown instead.
     * @param tree The tree view
     */
    public void setTreeView(ComponentSelectableView tree) {

	synchronized (treeViewLock) {
	    // A null view, or one that is not a Component, is replaced by an image placeholder. This
	    // guarantees that the cast below cannot fail.
	    if (  (tree == null) || !(tree instanceof Component) ) {
		Image image = 
		    Toolkit.getDefaultToolkit().
			getImage(getClass().getResource("/images/damage.gif"));
		ImagePanel ip = new ImagePanel();
		ip.setImage(image);
		tree = new ComponentSelectableViewComponentAdapter(ip, null);
	    }
	    treeView = tree;
	    treeContainer.removeAll();
	    treeContainer.add((Component) treeView, BorderLayout.CENTER);
	    treeContainer.validate();
	    treeContainer.invalidate();
	}
    }

    /**
     * This method gets the ComponentSelectableView being used as the
     * rootview for the ProdReg GUI.
     * @return the ComponentSelectableView being used as the rootview.
     */
    public ComponentSelectableView getTreeView() {

	synchronized (treeViewLock) {
	    return treeView;
	}
    }

    /**
     * This method gets the ComponentView being used as the more
     * information view in the infopanel of the ProdReg GUI.
     * @return the ComponentView being used as the more information view.
     */
    public ComponentView getMoreView() {

	synchronized (moreViewLock) {
	    return moreView;
	}
    }

    /**
     * This method gets the ComponentView being used as the summary
     * view in the infopanel of the ProdReg GUI.
     * @return the ComponentView being used as the summary view.
     */
    public ComponentView getSummaryView() {

	synchronized (summaryViewLock) {
	    return summaryView;
	}
    }

    /**
     * Set the more information ComponentView displayed by the ProdReg GUI. 
     * This view is to be defined by the developer of the application.
     * @param view The customized view
     */
    public void setMoreView(ComponentView view) {
	synchronized (moreViewLock) {
	    moreView = view;

	    // Unlike setTreeView, a null or non-Component view is still stored, but the container
	    // keeps showing its previous content.
	    if ( (view != null) && (view instanceof Component) ) {
		moreContainer.removeAll();
		moreContainer.add((Component) moreView, 
				  BorderLayout.CENTER);
		moreContainer.validate();
		moreContainer.invalidate();
	    }
	}
    }

    /**
     * Set the summary ComponentView displayed by the ProdReg GUI. 
     * This view is to be defined by the developer of the application.
     * @param view The customized view
     */
    public void setSummaryView(ComponentView view) {
	synchronized (summaryViewLock) {
	    summaryView = view;

	    if ( (view != null) && (view instanceof Component) ) {
		summaryContainer.removeAll();
		summaryContainer.add((Component) summaryView, 
				     BorderLayout.CENTER);
		summaryContainer.validate();
		summaryContainer.invalidate();
	    }
	}
    }

    /** private methods */

    /**
     * GUI construction methods
     */

    private Component getTreePanel() {
	Container contentPane = provider.getContainer(new GridBagLayout());
	
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(3, 2, 5, 2);
	// RELATIVE makes the label the next-to-last cell of its row. The tree is then pinned below it
	// at column 0, row 1, and its weights let it fill the panel.
	c.gridwidth = GridBagConstraints.RELATIVE;
	String treeTitle = 
	    Localizer.resolve("<L ProdRegResources.InstalledSoftware>");
	contentPane.add(provider.getLabel(treeTitle, UIProvider.STYLE_LARGE), c);

	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0d;
	c.weighty = 1.0d;
	c.gridx = 0;
	c.gridy = 1;
	synchronized (treeViewLock) {
	    // The tree is attached only if it is already a Component. Otherwise the container stays
	    // empty until setTreeView is called.
	    if ( (treeView != null) && (treeView instanceof Component) ) {
		treeContainer.add((Component) treeView, BorderLayout.CENTER);
	    }
	}
	contentPane.add(treeContainer, c);

	return contentPane;
    }

    private Component getInfoPanel() {
	double[] ratios = { 0.5, 0.5 };
	Container infoPanel = provider.getContainer(new RelativeLayout(ratios, 1));

	String boxTitle=Localizer.resolve("<L ProdRegResources.Summary>");
	TitleBox titleBox = new TitleBox(boxTitle);
	GridBagConstraints c = new GridBagConstraints();
	c.weightx = 1.0d;
	c.weighty = 1.0d;
	c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// The same constraints are reused for both title boxes, so the summary and more-info sections
	// are laid out the same way.
	c.insets = new Insets(13, 10, 10, 10);

	// Add any summary view created by the user
	synchronized (summaryViewLock) {
	    if ( (summaryView != null) && (summaryView instanceof Component)) {
		summaryContainer.add((Component) summaryView, 
				     BorderLayout.CENTER);
	    }
	}
	titleBox.add(summaryContainer, c);
	infoPanel.add(titleBox);

	boxTitle = Localizer.resolve("<L ProdRegResources.MoreInfo>");
	titleBox = new TitleBox(boxTitle);
	
	// Add any view created by the user
	synchronized (moreViewLock) {
	    if ( (moreView != null) && (moreView instanceof Component)) {
		moreContainer.add((Component) moreView, BorderLayout.CENTER);
	    }
	}
	titleBox.add(moreContainer, c);
	infoPanel.add(titleBox);

	return infoPanel;
    }

    private Component getControlComponent() {
	// The install and uninstall buttons get 40%, the progress bar 40%, and Exit 20%.
	double[] ratios = { 0.4, 0.4, 0.2 };
	Container controlPanel = 
	   provider.getContainer(new RelativeLayout(ratios, 0));
	Container buttonPanel = provider.getContainer(new FlowLayout(FlowLayout.CENTER));
	Container barPanel = provider.getContainer(new GridBagLayout());
	Container quitPanel = provider.getContainer(new FlowLayout(FlowLayout.RIGHT));

	String newInstall = Localizer.resolve("<L ProdRegResources.NewInstall>...");
	String uninstall = Localizer.resolve("<L ProdRegResources.Uninstall>...");
	String exit = Localizer.resolve("<L ProdRegResources.Exit>");
	newInstallButton = provider.getButton(newInstall, this);
	uninstallButton = provider.getButton(uninstall, this);
	// Uninstall starts disabled and is enabled only through setOptions.
	uninstallButton.setEnabled(false);
	exitButton = provider.getButton(exit, this);

	buttonPanel.add(newInstallButton);
	buttonPanel.add(uninstallButton);
	
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.insets = new Insets(0, 7, 0, 0); 
	// pbar must have a parent before hideProgress is called, because hideProgress repaints pbar's
	// parent.
	barPanel.add((Component) pbar, c);
	hideProgress();

	quitPanel.add(exitButton);

	controlPanel.add(buttonPanel);
	controlPanel.add(barPanel);
	controlPanel.add(quitPanel);

	return controlPanel;
    }

    /** Close is called to remove the frame from view */
    public void close() {
	regFrame.setVisible(false);
	regFrame.dispose();
    }

    /** 
     * Creates a component containing the about button which is placed
     * at the top of the window.
     * @return The panel containing the about button.
     */
    private Component getAboutComponent() {

	Container aboutPanel = 
	    provider.getContainer(new FlowLayout(FlowLayout.RIGHT));
	String about = Localizer.resolve("<L ProdRegResources.About>");
	aboutButton = provider.getButton(about, this);
	    aboutPanel.add(aboutButton);

	return aboutPanel;
    }

    /** 
     * doAbout is called when the About button is pressed.
     */
    private void doAbout() {
	
	AboutDialog dlg = new AboutDialog(regFrame);
	Point regFrameLoc = regFrame.getLocationOnScreen();
	dlg.setLocation(regFrameLoc.x, regFrameLoc.y);
	dlg.setForeground(Color.black);
	dlg.setBackground(Color.lightGray);
	dlg.show();
    }

    /**
     * ActionListener interface
     */

    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	// The event source is matched against each button in turn. A source that matches none of them
	// is ignored.
	if(o.equals(aboutButton)) {
	    // The About button stays disabled for as long as doAbout runs.
	    aboutButton.setEnabled(false);
	    doAbout();
	    aboutButton.setEnabled(true);
	} else if(o.equals(newInstallButton)) {
	    // Display a java.awt.FileDialog with the title and
	    // mode LOAD, starting at the most recently used directory.
	    String newInstall =Localizer.resolve("<L ProdRegResources.NewInstallTitle>...");
	    FileDialog fd = new FileDialog(regFrame, newInstall, FileDialog.LOAD);
	    fd.setDirectory(recentDir);
	    fd.show();
	    // A cancelled dialog leaves the file null. In that case nothing is installed and recentDir
	    // is left unchanged.
	    if ( (fd.getDirectory() == null) || (fd.getFile() == null))
		return;
	    recentDir = fd.getDirectory();
	    installManager.newInstall(recentDir, fd.getFile());
	} else if(o.equals(uninstallButton)) {
	    // Holding Shift while pressing Uninstall requests an interactive uninstall.
	    boolean interactive = (e.getModifiers() & ActionEvent.SHIFT_MASK) != 0;
	    installManager.newUninstall(interactive);
	} else if(o.equals(exitButton)) {
	    // The frame is closed first, and then the install manager is notified with status 0.
	    // Closing the window follows the same order.
	    close();
	    installManager.close(0);
	}
    }

    /**
     * Inner Class - WindowAdapter to close the window
     */
    class ProdRegWindowAdapter extends WindowAdapter {
        /**
         * Closing the window behaves exactly like pressing Exit.
         */
        public void windowClosing(WindowEvent event) {
	    close();
	    installManager.close(0);
	}
    }
}
