/*
 * An Ant task that checks its type, name and output attributes and then passes them, with an
 * optional resource file, to ProductImageDriver.generateImages. init records the project's base
 * directory so that setOutput and setResource can turn relative paths into canonical absolute
 * ones, which works only if init runs before those setters. Every failure is logged and raised as
 * a BuildException whose message is the localized "ant_err_01" text and whose cause is a
 * ProductImageException carrying the specific error key.
 */
package com.sun.webui.util.prodname;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.Task;

public class AntProductImage extends Task {
    
    private static final String TASK_NAME = "webui_prodname";
    
    private static final String TASK_TYPE = "utility";
    
    private String resfile;
    
    private String basedir  = "";
    
    private String type     = null;
    
    private String name     = null;
    
    private String outdir   = null;
    
    private Target target   = null;
    
    private Project project = null;

    /**
     * Records the project's absolute base directory; if there is no project or base directory,
     * basedir stays "" and a relative path such as "out" resolves to File.separator + "out".
     */
    public void init() throws BuildException {
  
        project = super.getProject();
        
        if (null != project) {
            File f = project.getBaseDir();
            if (f != null) {
                basedir = f.getAbsolutePath();
            }
        }
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * A relative path is joined to basedir and canonicalized, so with basedir /proj the value
     * "build/../img" becomes /proj/img.
     */
    public void setOutput(String outdir) {
        
        File f = new File(outdir);
        if (!f.isAbsolute()) {
            f = new File(basedir + File.separator + outdir);
        }
        
        try {
            this.outdir = f.getCanonicalPath();
        } catch (Exception e) {
            // The specific key goes in the cause, while the BuildException's own message is the
            // generic "ant_err_01" text.
            ProductImageException e1 = new ProductImageException("ant_err_07");
            throw new BuildException(new ProductImageException("ant_err_01").getLocalizedMessage(), e1);
        }
    }
        
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Resolves the resource path the same way as setOutput, reporting a different error key on
     * failure.
     */
    public void setResource(String resfile) {
        File f = new File(resfile);
        if (!f.isAbsolute()) {
            f = new File(basedir + File.separator + resfile);
        }
        
        try {
            this.resfile = f.getCanonicalPath();
        } catch (Exception e) {
            ProductImageException e1 = new ProductImageException("ant_err_08");
            throw new BuildException(new ProductImageException("ant_err_01").getLocalizedMessage(), e1);
        }
    }
        
    public void execute() throws BuildException {
        
        // Built once and reused as the top-level message of every BuildException thrown below.
        String prodMsg = new ProductImageException("ant_err_01").getLocalizedMessage();
        
        // Trimming means a whitespace-only type or name is rejected just like a missing one.
        if (null == type || type.trim().length() == 0) {
            ProductImageException e = new ProductImageException("ant_err_02");
            log(e.getLocalizedMessage(), Project.MSG_ERR);
            throw new BuildException(prodMsg, e);
        }
        
        if (null == name || name.trim().length() == 0) {
            ProductImageException e = new ProductImageException("ant_err_03");
            log(e.getLocalizedMessage(), Project.MSG_ERR);
            throw new BuildException(prodMsg, e);
        }
        
        // outdir is null when the output attribute was never set; a set value is already canonical
        // and not blank.
        if (null == outdir || outdir.length() == 0) {
            ProductImageException e = new ProductImageException("ant_err_04");
            log(e.getLocalizedMessage(), Project.MSG_ERR);
            throw new BuildException(prodMsg, e);
        }
        
        String msg = new ProductImageException("ant_err_05").getLocalizedMessage();
        log(msg, Project.MSG_INFO);
        
        try {
            // resfile stays null when no resource attribute was given, and debug output is always
            // off for the Ant task.
            new ProductImageDriver(resfile, false).generateImages(type, name, outdir);
        } catch (Exception e) {
            // The driver's own message is passed into the "ant_err_06" text so the log shows the
            // underlying cause.
            ProductImageException pie = new ProductImageException("ant_err_06", e.getLocalizedMessage());
            log(pie.getLocalizedMessage(), Project.MSG_ERR);
            throw new BuildException(prodMsg, pie);
        }
    }
    
    public String getTaskname() {
        return TASK_NAME;
    }
    
    public String getTaskType() {
        return TASK_TYPE;
    }
    
    /**
     * Returns the localized usage text for the task.
     */
    public String getDescription() {
        return new ProductImageException("usage_ant").getLocalizedMessage();
    }
}
