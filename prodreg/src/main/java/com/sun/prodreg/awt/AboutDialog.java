package com.sun.prodreg.awt;

import com.sun.prodreg.util.Localizer;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.StringTokenizer;

//
// The about box for prodreg awt
//
public class AboutDialog extends Dialog implements ActionListener {
    // the OK button
    private Button ok;

    public AboutDialog(Frame parent) {
	// The third argument true makes the dialog modal, so showing it blocks input to the parent
	// frame until dispose is called.
	super(parent, Localizer.resolve("<L ProdRegResources.AboutTitle>"), true);
	createUI();
	pack();
    }

    //
    // Create all the components on this dialog
    //
    private void createUI() {
	// show version, copyright stuff
	Panel cpr = null;
	String bDate = null;
	String cr = null;
	String version = null;
	// One 256-byte buffer is reused for all three reads. Each string is built from a single read
	// call, so it holds at most 256 bytes.
	byte[] buf = new byte[256];

	// A missing resource makes getResourceAsStream return null, and is.read then throws
	// NullPointerException. An empty resource makes read return -1, and new String(buf, 0, -1)
	// throws. Either way the catch block supplies the fallback text.
	try {
	    InputStream is = getClass().getResourceAsStream("/builddate");
	    int len = is.read(buf);
	    is.close();
	    bDate = new String(buf, 0, len);
	} catch(Exception e) {
	    bDate = Localizer.resolve("<L ProdRegResources.Unknown>");
	}

	try {
	    InputStream is = getClass().getResourceAsStream("/copyright");
	    int len = is.read(buf);
	    is.close();
	    cr = new String(buf, 0, len);
	} catch(Exception e) {
	    cr = Localizer.resolve("<L ProdRegResources.DefaultCopyright>");
	}

	// what version is this anyway?
	try {
	    InputStream is = getClass().getResourceAsStream("/Version");
	    int len = is.read(buf);
	    is.close();
	    version = new String(buf, 0, len);
	} catch(Exception e) {
	    version = "3.x";
	}
	
	cpr = new Panel(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	// REMAINDER ends the row after each component, so every label is stacked on its own line.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	
	// The version is placed after the tag inside the string passed to resolve. With no Version
	// resource, the label reads as the resolved title followed by " 3.x".
	Label l = new Label(Localizer.resolve("<L ProdRegResources.AboutTitleLabel> " + version));
	l.setFont(new Font("Dialog", Font.PLAIN, 18));
	cpr.add(l, gbc);
	l = new Label("(prodreg)");
	l.setFont(new Font("Dialog", Font.PLAIN, 14));
	cpr.add(l, gbc);
	l = new Label(bDate);
	l.setFont(new Font("Dialog", Font.PLAIN, 9));
	cpr.add(l, gbc);
	StringTokenizer st = new StringTokenizer(cr, "\n");
	
	while(st.hasMoreTokens()) {
	    String line = st.nextToken();
	    Label crt = new Label(line);
	    cpr.add(crt, gbc);
	}

	setLayout(new GridBagLayout());
	gbc = new GridBagConstraints();
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	// Only the information panel takes extra space in both directions. The separator row after it
	// stretches horizontally only.
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	add(cpr, gbc);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.ipady = 2;
	add(new Separator(Separator.HORIZONTAL), gbc);
	cpr = new Panel(new FlowLayout(FlowLayout.CENTER));
	ok = new Button(Localizer.resolve("<L ProdRegResources.OK>"));
	ok.addActionListener(this);
	cpr.add(ok);
	gbc.ipady = 0;
	add(cpr);
    }

    //
    // Close the dialog when OK is pressed
    //
    public void actionPerformed(ActionEvent ae) {
	// Only the OK button registers this listener, so the source check just confirms it before
	// closing the dialog.
	if(ae.getSource().equals(ok)) {
	    dispose();
	}
    }
}
