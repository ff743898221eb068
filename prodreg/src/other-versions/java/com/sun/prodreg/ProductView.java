/*
 * Routes button clicks on the panel's LabelBlock to uninstall, exit, install or about actions; the
 * static factory chooses between this AWT panel and SwingView from the ProdReg.Swing flag.
 */
package com.sun.prodreg;

import java.awt.Component;
import java.awt.Event;
import java.awt.Panel;

/** Organizes toplevel display for prodreg
 */

public class ProductView extends Panel {
  LabelBlock labelblock;

  private ProductView(Registry rl[]) {
    labelblock = new LabelBlock(this, rl);
  }

  public boolean action(Event evt, Object aObj) {
    if (evt.target == labelblock.uninstallButton) {
      // The second argument is true only when Shift was held during the click.
      labelblock.uninstall(this, (evt.modifiers & Event.SHIFT_MASK) != 0);
    } else if (evt.target == labelblock.exitButton) {
      System.exit(0);
    } else if (evt.target == labelblock.installButton) {
      ExtProgram.install(labelblock);
    } else if (evt.target == labelblock.aboutButton) {
      labelblock.doAbout();
    }
    // Every event is reported as handled, including clicks on other targets.
    return true;
  }

  static Component newProductView(Registry[] rl) {
    if (ProdReg.Swing)
      return new SwingView(rl);
    else
      return new ProductView(rl);
  }
}
