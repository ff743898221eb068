/*
 * Supplies the English texts for the product name image tool as a ListResourceBundle, keyed by
 * message name.
 */
package com.sun.webui.util.prodname.resources;

import java.util.ListResourceBundle;

/** This is the English language resources for the product name image
 * command line tool (pngomatic) and Ant task (webui_prodname).
 * Texts with {0} follow java.text.MessageFormat rules.
 */

public class Resources extends ListResourceBundle {
  /**
   * Returns the shared static table itself, which ListResourceBundle reads to build its lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys are grouped by prefix: cli_ texts for the command line, ant_ texts and usage_ant for the
   * Ant task, and drv_ texts for the driver's errors. ProductImageException runs every text it
   * looks up through MessageFormat.format, so a literal apostrophe would need doubling, and {0}
   * takes the exception's single argument. In usage_cli, {0} is the command's name, which the CLI
   * test expects as Usage: pngomatic -t|--type. The drv_ fragments, such as unknown image type
   * bogus, are expected inside a message beginning Error: .
   */
  static final Object[][] contents = {
    { "usage_cli", "Usage: {0} -t|--type <type> -n|--name <name> -o|--output <directory>\n"
        + "           [-r|--resources <file>] [--debug]\n"
        + "       {0} -h|--help\n\n"
        + "Writes product name images as PNG files named <type>.png in the output directory.\n"
        + "  -t, --type       primary, secondary, version, login or all\n"
        + "  -n, --name       the product name; (tm) becomes the trademark sign and (cr)\n"
        + "                   divides the name into two parts\n"
        + "  -o, --output     the output directory, created if needed\n"
        + "  -r, --resources  a properties file of image settings, such as primaryHeight=30\n"
        + "  --debug          print layout details" },
    { "cli_err_01", "Error: no options were given." },
    { "cli_err_02", "Error: unknown option {0}" },
    { "cli_err_03", "Error: the image type (-t) is required." },
    { "cli_err_04", "Error: the product name (-n) is required." },
    { "cli_err_05", "Error: the output directory (-o) is required." },
    { "cli_err_06", "Error: the images could not be generated: {0}" },
    { "cli_err_07", "Error: the --{0} option needs a value." },
    { "cli_err_08", "Error: the --{0} option was given more than once." },

    { "ant_err_01", "Product name image generation failed." },
    { "ant_err_02", "The type attribute is required." },
    { "ant_err_03", "The name attribute is required." },
    { "ant_err_04", "The output attribute is required." },
    { "ant_err_05", "Generating product name images..." },
    { "ant_err_06", "The images could not be generated: {0}" },
    { "ant_err_07", "The output directory path cannot be resolved." },
    { "ant_err_08", "The resource file path cannot be resolved." },
    { "usage_ant", "Writes product name images as PNG files. Attributes: type (primary, "
        + "secondary, version, login or all), name, output (directory) and resource "
        + "(optional properties file of image settings)." },

    { "drv_err_01", "unknown image type {0}; use primary, secondary, version, login or all" },
    { "drv_err_02", "cannot create the directory {0}" },
    { "drv_err_03", "cannot write the image {0}" },
    { "drv_err_04", "unknown image setting {0}" },
  };
}
