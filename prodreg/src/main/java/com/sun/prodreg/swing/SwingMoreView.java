package com.sun.prodreg.swing;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.util.Utils;
import com.sun.prodreg.view.ComponentView;

import java.util.Vector;

/**
 * A Swing implementation of <code>ComponentView</code> which lists the
 * description strings of a <code>ComponentDescription</code>.
 */
public class SwingMoreView extends javax.swing.JPanel
    implements ComponentView {
  private ComponentDescription           desc;
  private javax.swing.JList              list = null;
  private javax.swing.DefaultComboBoxModel model = null;

  /**
   * Creates the view with an empty list.
   */
  public SwingMoreView() {
    super();
    // Builds the list and scroll pane with no description, so the view starts empty.
    updateView();
  }


  /**
   * Implementation for setting the view. Assumes the model is up to date.
   * @param desc is the selected ComponentDescription
   */
  public void showComponent(ComponentDescription desc) {
    setDescription(desc);
  }

  /**
   * Sets the current description to the given component description
   *
   * @param desc it is a valid component description.
   */
  public void setDescription(ComponentDescription desc) {
    // This is an identity check. Passing the same object again does not refresh the list, even if
    // its contents changed. Passing null clears the list.
    if (this.desc != desc) {
      this.desc = desc;
      updateView();
    }
  }

  /**
   * Creates the list on first use, otherwise clears it, and then fills it
   * from the current description.
   */
  private void updateView() {
    // The model is null only on the constructor's call, so the layout and scroll pane are created
    // once.
    if (model == null) {
      model = new javax.swing.DefaultComboBoxModel();
      list = new javax.swing.JList(model);
      javax.swing.JScrollPane sPane = new javax.swing.JScrollPane(list);

      this.setLayout(new java.awt.BorderLayout());
      this.add(sPane, java.awt.BorderLayout.CENTER);
    } else {
      if (model.getSize() > 0) {
        model.removeAllElements();
      }

    }

    updateMyUI();

  }

  /**
   * Get the ComponentDescription this view is formatting.
   * @return the ComponentDescription, or null if none yet selected.
   */
  public ComponentDescription getDescription() {
    return desc;
  }


  /**
   * Adds the description strings of the current ComponentDescription
   * to the list.
   *
   */
  private void updateMyUI() {
    // With no description, the list stays empty.
    if (desc == null) {
      return;
    }

    Vector v = Utils.getDescriptionStrings(desc);
    for (int loop = 0; loop < v.size(); loop++) {
      model.addElement(v.elementAt(loop));
    }
  }
}
