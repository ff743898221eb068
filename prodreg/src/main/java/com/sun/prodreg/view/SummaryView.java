/*
 * Shows a read-only form of seven captioned fields describing one ComponentDescription. The
 * constructor builds a two-column grid of caption labels and value labels once. Later calls to
 * showComponent or setDescription only rewrite the text of the value labels through fillLabels, so
 * no components are added or removed after construction. A null description leaves every value
 * blank.
 */
package com.sun.prodreg.view;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.core.ProdregException;
import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.Utils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/*
 * Read Only Summary of Fields
 */
public class SummaryView extends Panel implements ComponentView {
    /**
     * Null until showComponent or setDescription is called, so the labels start out empty.
     */
    private ComponentDescription desc = null;

    /**
     * Value labels that fillLabels rewrites; each must exist before fillLabels runs.
     */
    private Label name;
    private Label version;
    private Label location;
    private Label size;
    private Label installedOn;
    private Label installedFrom;
    private Label vendor;

    public SummaryView() {
        createUI();
    }

    /**
     * content has changed
     */
    public void showComponent(ComponentDescription d) {
        // Updates the label texts before the container layout is revalidated.
        setDescription(d);
        validate();
        invalidate();
    }

    /**
     * This method sets the content description.
     */
    public void setDescription(ComponentDescription d) {
        // Refills the labels on every call, even if the same description is passed again.
        desc = d;
        fillLabels(d);
    }

    /**
     * This method gets the content description
     */
    public ComponentDescription getDescription() {
        return desc;
    }

    /**
     * This method initializes the UI
     */
    private void createUI() throws ProdregException {
        Font f10plain = new Font("Dialog", Font.PLAIN, 10);
        Font f12plain = new Font("Dialog", Font.PLAIN, 12);
        Font f14bold = new Font("Dialog", Font.BOLD, 14);

        setLayout(new GridBagLayout());
        // Caption labels keep their preferred size and sit against the right edge of their cell,
        // next to their value.
        GridBagConstraints ltConstraints = new GridBagConstraints();
        ltConstraints.fill = GridBagConstraints.NONE;
        ltConstraints.anchor = GridBagConstraints.EAST;
        // REMAINDER ends the row after each value label, so each caption/value pair occupies its
        // own row. The weight of 1.0 gives all extra width to the value column.
        GridBagConstraints rtConstraints = new GridBagConstraints();
        rtConstraints.fill = GridBagConstraints.BOTH;
        rtConstraints.anchor = GridBagConstraints.WEST;
        rtConstraints.gridwidth = GridBagConstraints.REMAINDER;
        rtConstraints.weightx = 1.0;
        
        // Each caption text is passed through Localizer.resolve, and a colon and space follow the
        // resolved key.
        Label nameLabel = new Label( Localizer.resolve("<L ProdRegResources.Title>: "));
        Label versionLabel = new Label(Localizer.resolve("<L ProdRegResources.Version>: "));
        Label locationLabel = new Label(Localizer.resolve("<L ProdRegResources.Location>: "));
        Label currentSizeLabel = new Label(Localizer.resolve("<L ProdRegResources.CurrentSize>: "));
        Label installedOnLabel = new Label(Localizer.resolve("<L ProdRegResources.InstalledOn>: "));
        Label installedFromLabel = new Label(Localizer.resolve("<L ProdRegResources.InstalledFrom>: "));
        Label vendorLabel = new Label(Localizer.resolve("<L ProdRegResources.Vendor>: "));

        // Captions use the 10-point font and values use the 12-point font.
        nameLabel.setFont(f10plain);
        versionLabel.setFont(f10plain);
        locationLabel.setFont(f10plain);
        currentSizeLabel.setFont(f10plain);
        installedOnLabel.setFont(f10plain);
        installedFromLabel.setFont(f10plain);
        vendorLabel.setFont(f10plain);

        name = new Label("");
        version = new Label("");
        location = new Label("");
        size = new Label("");
        installedOn = new Label("");
        installedFrom = new Label("");
        vendor = new Label("");

        // Must run after the value labels above are created, because fillLabels dereferences them.
        // During construction desc is still null, so every value is set to an empty string.
        fillLabels(desc);

        name.setFont(f12plain);
        version.setFont(f12plain);
        location.setFont(f12plain);
        size.setFont(f12plain);
        installedOn.setFont(f12plain);
        installedFrom.setFont(f12plain);
        vendor.setFont(f12plain);


        // Caption and value are added alternately, in this order, which pairs them row by row.
        add(nameLabel, ltConstraints);
        add(name, rtConstraints);
        add(versionLabel, ltConstraints);
        add(version, rtConstraints);
        add(locationLabel, ltConstraints);
        add(location, rtConstraints);
        add(currentSizeLabel, ltConstraints);
        add(size, rtConstraints);
        add(installedOnLabel, ltConstraints);
        add(installedOn, rtConstraints);
        add(installedFromLabel, ltConstraints);
        add(installedFrom, rtConstraints);
        add(vendorLabel, ltConstraints);
        add(vendor, rtConstraints);
    }


    /**
     * The locals shadow the fields, which is why the label fields are reached through this.
     */
    private void fillLabels(ComponentDescription d) {
        String name = "";
        String version = "";
        String location = "";
        String size = "";
        String installedOn = "";
        String installedFrom = "";
        String vendor = "";
        // Each getter result that is null is replaced by an empty string. A null d skips the whole
        // block, which blanks all seven values.
        if (d != null) {
            name = Utils.getDisplayName(d);
            if (name == null) {
                name = "";
            }
            version = d.getVersion();
            if (version == null) {
                version = "";
            }
            location = d.getLocation();
            if (location == null) {
                location = "";
            }
            // The size and install source come from the description's generic data under the keys
            // "installdiskspace" and "source".
            size = d.getData("installdiskspace");
            if (size == null) {
                size = "";
            }
            installedOn = "";
            installedFrom = d.getData("source");
            if (installedFrom == null) {
                installedFrom = "";
            }
            vendor = d.getVendor();
            if (vendor == null) {
                vendor = "";
            }
        }
        this.name.setText(name);
        this.version.setText(version);
        this.location.setText(location);
        this.size.setText(size);
        this.installedOn.setText(installedOn);
        this.installedFrom.setText(installedFrom);
        this.vendor.setText(vendor);
    }
    
}
