/*
 * Runs a program found in a directory and reports its exit code and log to the listeners of the
 * Subprocess base class, on whatever thread calls run. The type picks the route. A jar is handed
 * to a JarLoader together with the main class set through setOption. A class file is started in a
 * new java process, and anything else is run directly; both of these go through runNativeProgram,
 * which starts the command inside a logged dtterm and reads back the log and an exit-status file.
 * returnCode stays NOT_COMPLETE until a run has set it.
 */
package com.sun.prodreg.util;

import com.sun.prodreg.event.Subprocess;
import com.sun.prodreg.event.SubprocessDoneListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;

public class TypedSystemSubprocess extends Subprocess
    implements Runnable
{
    private String program_dir;
    private String jarMainClass = null;

    /** turns on debugging messages */
    public static boolean debug = 
        false;

    /**
     * Jar file main class, a string should follow the option
     */
    public static final int OPTION_JAR_MAINCLASS = 0;

    private String program;

    /*
     * Types available (0-2)
     */
    public static final int TYPE_JAR = 0;
    public static final int TYPE_CLASS = 1;
    public static final int TYPE_NATIVE = 2;

    /** max number of log buffers to keep */
    public static final int MAX_LOG_LENGTH = 100;

    /**
     * Sentinel that getResult returns until a run has stored a real result.
     */
    public static final int NOT_COMPLETE = -20;

    private int returnCode = NOT_COMPLETE;
    private int type = TYPE_NATIVE;


    /**
     * The type is chosen by case-sensitive suffix after delegating: "setup.jar" becomes TYPE_JAR,
     * "Setup.class" becomes TYPE_CLASS, and "install.sh" stays TYPE_NATIVE.
     */
    public TypedSystemSubprocess(String program_dir, String program) {
        this(program_dir, program, TYPE_NATIVE);

        /*
         * If no type given, derive type from program name.
         */
        if (program.endsWith(".jar")) {
            type = TYPE_JAR;
        } else if (program.endsWith(".class")) {
            type = TYPE_CLASS;
        } else {
            type = TYPE_NATIVE;
        }
    }

    public TypedSystemSubprocess(String program_dir, String program, int type) {
        this.program_dir = program_dir;
        this.program = program;
        this.type = type;
    }

    /**
     * Return subprocess result code
     */
    public int getResult() {
        return returnCode;
    }

    public void setOption(int mask, String value) {
        // Only OPTION_JAR_MAINCLASS is recognized and other masks are ignored; it must be set
        // before run for the jar route to receive the main class.
        if (mask == OPTION_JAR_MAINCLASS) {
            jarMainClass = value;
        }
    }

    /**
     * This method is implemented so that instances of this class may
     * be run in a separate thread.
     */
    public void run() {
        switch (type) {
        case TYPE_JAR:
            runJarFile(program_dir, program, jarMainClass);
            return;

        case TYPE_CLASS:
            runJavaClass(program_dir, program);
            return;

        case TYPE_NATIVE:
            // The directory is quoted here and the whole command is quoted again in
            // runNativeProgram, so exitwrapper receives this string, inner quotes included, as one
            // argument.
            runNativeProgram(shellQuote(program_dir)+File.separator+program);
            return;

        default:
            throw new IllegalStateException("Program Runner: invalid type:"+
                                            type);
        }
    }

    /**
     * convert program args to a string as a command line would appear 
     */
    public static String convertToString(String[] command) {
        // For example, {"ls", "-l", "a b"} gives ls '-l' 'a b': every element but the first is
        // single-quoted, and a null array yields the text "null".
        if (command == null)
            return "null";

        String args = "";
        for (int i = 0; i < command.length; i++) {
            if (i == 0) {
                args += command[i]+" ";
            } else {
                args += "'"+command[i]+"' ";
            }
        }
        return args.trim();
    }

    /**
     * Java classes are executed in new processes
     */
    private void runJavaClass(String pdir, String pgm) {
        final String SUFFIX = ".class";

        // Only the suffix length is used, assuming pgm ends in .class, so "Setup.class" becomes
        // "Setup".
        String cl = pgm.substring(0, pgm.length() - SUFFIX.length());
        runNativeProgram("cd "+shellQuote(pdir)+"; "+
                         shellQuote(System.getProperty("java.home")+"/bin/java")+
                         " "+shellQuote(cl));
    }

    /**
     * Quote a string as a single shell word for /usr/bin/ksh.
     */
    private static String shellQuote(String s) {
        // Wraps s in single quotes and turns each embedded quote into '\'' (close, escaped quote,
        // reopen), so it's becomes 'it'\''s'.
        StringBuffer sb = new StringBuffer("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                sb.append("'\\''");
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * Execute program in a new terminal window and report its exit
     * status and log to the listeners.
     */
    private void runNativeProgram(String ppgm) {

        String log_file = null;
        String ret_file = null;
        String log = "";
        boolean abbreviate_log = true;

        try {
            // Random names are drawn until one that does not exist yet is found.
            do {
                log_file = "/tmp/prodreg.runlog." + Math.random();
            } while ((new File(log_file)).exists());

            do {
                ret_file = "/tmp/prodreg.returnlog."+Math.random();
            } while ((new File(ret_file)).exists());

            if (debug)
                System.out.println("TypedSystemSubprocess: log: "+log_file+
                                   " return log:"+ret_file);

            // exitwrapper gets the quoted command and the return file name, and the trailing sleep
            // 2 keeps the shell, and so the terminal, alive two more seconds.
            String script_cmd = 
                System.getProperty("prodreg.home")+"/bin/exitwrapper " +
                shellQuote(ppgm) +
                " "+ret_file+" ; " +
		"sleep 2";

            // script_cmd is a single element, so ksh -c receives the whole command line as one
            // argument.
            String[] xterm = {
                "/usr/dt/bin/dtterm",
                "-l",
                "-lf",
                log_file,
                "-e",
                "/usr/bin/ksh",
                "-c",
                script_cmd,
            };

            /*
             * The terminal session is logged to log_file.
             */
            if (debug)
                System.out.println("TypedSystemSubprocess: -->"+
                                   ExecuteCommand.expandCommand(xterm)+
                                   "<--");
            ExecuteCommand exec   = new ExecuteCommand(xterm);

            /* log to a file instead */
            String[] logs = {
                log_file
            };
            exec.setLogFiles(logs);
            
            // The log and return files are read as soon as execute returns; if either is missing
            // or unreadable, the catch below reports SUBPROCESS_ERROR.
            exec.execute();

            /*
             * Read the log file, keeping at most MAX_LOG_LENGTH buffers,
             * then read the return file.
             */
            String data = null;
            FileInputStream fin = new FileInputStream(log_file);
            byte[] buf = new byte[1024];
            int bytes_read = 1;
            log = "";

            int buffers = 0;
            // With 1024-byte reads and MAX_LOG_LENGTH 100, reads 1 to 99 are kept. At the 100th
            // read one MoreLogInfo line naming log_file is appended, and later reads are only
            // drained.
            while ((bytes_read = fin.read(buf)) > 0) {
                buffers++;
                if (buffers < MAX_LOG_LENGTH) {
                    data = new String(buf, 0, bytes_read);
                    log = log.concat(data);
                } else if (abbreviate_log) {
                    abbreviate_log = false;
                    log = log.concat(Localizer.
                                     resolve(
                                         "<L ProdRegResources.MoreLogInfo>:"+
                                         " ",
                                         new String[] {log_file }));
                }
            }
            fin.close();

            if (debug)
                System.out.println("Subprocess done: reading result from "+ret_file);
            BufferedReader bin = 
                new BufferedReader(new FileReader(ret_file));
            data = bin.readLine();
            // The first line of ret_file must be an integer; a missing line or non-numeric text
            // throws, and the catch turns that into SUBPROCESS_ERROR.
            returnCode = (Integer.valueOf(data)).intValue();
            bin.close();

            (new File(ret_file)).delete();
            /* keep the log file when the log was cut short */
            if (abbreviate_log) {
                (new File(log_file)).delete();
            }

            if (debug)
                System.out.println("Subprocess done: result: "+
                                   returnCode+
                                   " read from "+ret_file);

        } catch (Exception ex) {
            if (debug) {
                System.out.println("Subprocess done: FAILED reading result:"+
                                   ex.toString());
                ex.printStackTrace();
            }
            // The log gathered so far is replaced by the ProcessError text, so listeners get the
            // exception rather than a partial log.
            returnCode = SubprocessDoneListener.SUBPROCESS_ERROR;
            log = Localizer.resolve("<L ProdRegResources.ProcessError>:"+
                                    ex.toString());
        }

        // Each native run reaches this single notification, with ppgm as the program label.
        notifyListeners(returnCode, ppgm, log);
    }

    /**
     * Escape a string with the specified escape char, usually \.
     */
    public static String escape(char esc_char, String in) {
        // A backslash is inserted before each esc_char and the index skips both characters, so the
        // inserted backslash is never rescanned. For example, with esc_char '$', "a$b" becomes
        // "a\$b", and with '\\' every backslash is doubled.
        StringBuffer instr = new StringBuffer(in);
        int i = 0;
        while (i < instr.length()) {
            if (instr.charAt(i) == esc_char) {
                instr.insert(i ,'\\');
                i+=2;
            } else {
                i++;
            }
        }
        return instr.toString();
    }

    private void runJarFile(String pdir, String pgm, String mainclass) {

        // This is plain concatenation with no shell quoting, since no shell is involved on this
        // route.
        String pathname = pdir+File.separator+pgm;
        try {
            new JarLoader(pathname, mainclass, new String[0]);
            // Success here means only that the JarLoader constructor returned without throwing.
            returnCode = 0;
        } catch (Exception ex) {
            returnCode = SubprocessDoneListener.SUBPROCESS_ERROR;
            // A failure notifies here with the JarError text, and success notifies below with a
            // null log, so each call notifies once.
            notifyListeners(SubprocessDoneListener.SUBPROCESS_ERROR, pathname+"::"+mainclass,
                            Localizer.resolve("<L ProdRegResources.JarError>:"+
                                              ex.toString()));
        }
        if (returnCode == 0)
            notifyListeners(0, pathname+"::"+mainclass, null);
    }
}
