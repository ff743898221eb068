/*
 * The command-line entry point: args[0] is the command name shown in the usage text, and args[1]
 * holds every option joined into one string by ARG_SEPARATOR. main splits that string, reads each
 * flag and its value through getOptionValue, checks that type, name and output were given, and
 * then runs ProductImageDriver.generateImages. Every path ends in System.exit: 0 after usage or
 * success, 1 after any error. Messages are formatted by creating a ProductImageException for a key
 * and printing its localized text, without throwing it.
 */
package com.sun.webui.util.prodname;

public class CliProductImage {
    
    public static final String COMMAND   = "pngomatic";
    
    public static final String PRIMARY   = "primary";
    
    public static final String SECONDARY = "secondary";
    
    public static final String VERSION   = "version";
    
    public static final String LOGIN     = "login";
    
    public static final String ALL       = "all";
    
    private static final int ERROR       = 0;
    
    private static final int WARN        = 1;
    
    private static final int INFO        = 2;
       
    private static final String ARG_SEPARATOR   = "_WxS_";
       
    private static final String TYPE_OPT_SHORT  = "-t";
    
    private static final String TYPE_OPT_LONG   = "--type";
    
    private static final String NAME_OPT_SHORT  = "-n";
    
    private static final String NAME_OPT_LONG   = "--name";
    
    private static final String OUT_OPT_SHORT   = "-o";
    
    private static final String OUT_OPT_LONG    = "--output";
    
    private static final String RES_OPT_SHORT   = "-r";
    
    private static final String RES_OPT_LONG    = "--resources";
    
    private static final String DBG_OPT_LONG    = "--debug";
    
    private boolean debug = false;
        
    public static void main(String[] args) {
        String type      = null;
        String name      = null;
        String outdir    = null;
        String resfile   = null;
        boolean debug    = false;
        
        // With only the command name and no options string, usage is printed and the process exits
        // with 0.
        if (1 == args.length) {
            printMsg("usage_cli", args[0]);
            System.exit(0);
        }
        
        // Make sure an options argument is present.
        if (args.length < 2) {
            printErr("cli_err_01");
            System.exit(1);
        }
        
        // Show usage when help is requested or no options are given.
        String opts = args[1].trim();
        // Trimming first means an options string of only spaces also shows usage.
        if (opts.equals("-h") || opts.equals("--help") || opts.length() == 0) {
            printMsg("usage_cli", args[0]);
            System.exit(0);
        }
        
        // For example, "-t_WxS_primary_WxS_-n_WxS_Foo" splits into ["-t", "primary", "-n", "Foo"],
        // so each flag and its value sit in adjacent entries.
        String[] commandOpts = args[1].split(ARG_SEPARATOR);
        
        // Parse options.
        for (int i=0; i<commandOpts.length;) {
            // Only the flag is unquoted here; values are returned by getOptionValue exactly as
            // split.
            String option = stripQuotes(commandOpts[i]);
            
            if (option.equals(TYPE_OPT_SHORT) || option.equals(TYPE_OPT_LONG)) {
                // Get the option argument.
                type = getOptionValue(++i, commandOpts, TYPE_OPT_LONG, type);
                i++;
            } else if (option.equals(NAME_OPT_SHORT) || option.equals(NAME_OPT_LONG)) {
                // Get the option argument.
                name = getOptionValue(++i, commandOpts, NAME_OPT_LONG, name);
                i++;
            } else if (option.equals(OUT_OPT_SHORT) || option.equals(OUT_OPT_LONG)) {
                // Get the option argument.
                outdir = getOptionValue(++i, commandOpts, OUT_OPT_LONG, outdir);
                i++;
            } else if (option.equals(RES_OPT_SHORT) || option.equals(RES_OPT_LONG)) {
                // Get the option argument.
                resfile = getOptionValue(++i, commandOpts, RES_OPT_LONG, resfile);
                i++;
            } else if (option.equals(DBG_OPT_LONG)) {
                i++;
                debug = true;
            } else {
                printErr("cli_err_02", option);
                System.exit(1);
            }
        }
        
        // Do sanity checks.
        if (null == type || type.length() == 0) {
            printErr("cli_err_03");
            System.exit(1);
        }
        
        if (null == name || name.length() == 0) {
            printErr("cli_err_04");
            System.exit(1);
        }
        
        if (null == outdir || outdir.length() == 0) {
            printErr("cli_err_05");
            System.exit(1);
        }
        
        try {
            // resfile is null when -r was not given, and it is passed to the driver unchanged.
            new ProductImageDriver(resfile, debug).generateImages(type, name, outdir);
        } catch (Exception e) {
            printErr("cli_err_06", e.getLocalizedMessage());
            System.exit(1);
        }
        
        System.exit(0);
    }
    
    /**
     *  Removes literal quotes around shell option value.
     */
    private static String stripQuotes(String s) {
        
        // Quotes are stripped only when the string starts with one: "\"abc\"" and "\"abc" both
        // become abc, while "abc\"" is unchanged.
        if (s.startsWith("\"")) {
            s = s.substring(1);
            if (s.endsWith("\"")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        
        return s;
    }
    
    /**
     *  Retrieve the value for the specified option.
     */
    private static String getOptionValue(int i, String[] args, String optFlag, String optValue) {
        // Sanity check to make sure there are more args and they are not options...
        if (i >= args.length) {
            printErr("cli_err_07", optFlag.substring(2));
            System.exit(1);
        }
        
        // A value beginning with "-" is taken to be the next flag, so values that start with a
        // dash cannot be given.
        if (args[i].startsWith("-")) {
            printErr("cli_err_07", optFlag.substring(2));
            System.exit(1);
        }
        
        // Sanity check to make sure option has not already been set.
        if (null != optValue) {
            printErr("cli_err_08", optFlag.substring(2));
            System.exit(1);
        }
        
        return args[i];
    }
    
    /**
     * Error messages go to standard error; printMsg below writes usage to standard output.
     */
    private static void printErr(String key) {
        ProductImageException e = new ProductImageException(key);
        System.err.println(e.getLocalizedMessage());
    }
    
    private static void printErr(String key, String val) {
        ProductImageException e = new ProductImageException(key, val);
        System.err.println(e.getLocalizedMessage());
    }
    
    private static void printMsg(String key, String val) {
        ProductImageException e = new ProductImageException(key, val);
        System.out.println(e.getLocalizedMessage());
    }
}
