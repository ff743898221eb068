package com.sun.prodreg.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class runs external programs and allows the caller to get the programs
 * results and output.
 */
 
public class ExecuteCommand {

    /**
     * The input stream for the process.
     */
    private InputStream stdin = null;
    
    /**
     * Environment variables
     */
    private Hashtable env = null;

    /**
     * The collect output field.  If false, the process output is not read.
     */
    private boolean collectOutput = false;

    /**
     * Names of the files to write the standard output of the process to.
     */
    private String[] cOutputFile = null;
    
    /**
     * Names of the files to write the standard error of the process to.
     */
    private String[] cErrorFile = null;

    /**
     * Output type:  collect STDOUT, STDERR, or both.
     */
    private int outputType = 0;

    /**
     * Collect output from STDOUT
     */
    public static final int STDOUT = 1;
    
    /**
     * Collect output from STDERR
     */
    public static final int STDERR = 2;

    /**
     * output command text.
     */
    private String[] command;
    
    /**
     * Result from execution.
     * Warning: a result of -1 could also mean unable to run command
     *
     */
    private int result = -1;

    /**
     * Collected standard output
     */
    private String output = "";
     
    /**
     * Collected standard error
     */
    private String errors = "";
     
    /**
     * Collected standard output and standard error together
     */
    private String both = "";

    /**
     * Flag that execution could take place
     */
    private boolean state = false;

    /**
     * Error message from the execution
     */
    private String errorMessage = null;


    /**
     * Set the input stream to get input from while running the command.
     */
    public void setStdin (InputStream in) {

	stdin = in;

    }

    /**
     * Return the value of the input stream
     */
    public InputStream getStdin() {

	return stdin;
	
    }
    
    /**
     * Return the value of the collect output field.
     */
    public boolean getCollectOutput() {

	return collectOutput;
	
    }

    /**
     * Set the value of the result field.
     */
    public void setResult(int r) {

	result = r;

    }

    /**
     * Set the value of the collect output field.
     */
    public void setCollectOutput (boolean co) {

	collectOutput = co;
	
    }

    /**
     * Set the type of output to collect
     */
    public void setOutputType (int ct) {

	this.outputType = ct;
	
    }

     /**
     * Set the command to run.
     */
    public void setCommand(String[] c) {
	
	command = c;

}

    /**
     * Build a command from a command line.
     */
    public void setCommand(String c) {

	command = parseCommand(c);

    }

    /**
     * Takes an arbitrary command line and breaks it into the pieces
     * necessary to pass to ExecuteCommand.
     * @param cmdLine the command line
     * @return the cmdLine broken into tokens
     */
    public static String[] parseCommand(String cmdLine) {

	// The line is split on whitespace with no quote handling. "ls -l 'a b'" gives four tokens: ls,
	// -l, 'a and b'. An empty line gives a zero-length array.
	StringTokenizer st = new StringTokenizer(cmdLine);
	int len = st.countTokens();
	String[] newCmd = new String[len];
	for (int cnt = 0; cnt < len; cnt++) {
	    newCmd[cnt] = st.nextToken();
	}
	return newCmd;
    }

    /**
     * Joins the pieces of a command into a single string for display,
     * separating them with "+++".
     * @param exec the command pieces
     * @return the joined command
     */
    public static String expandCommand(String[] exec) {

	// A null array throws NullPointerException. For example, {"ls","-l"} becomes "ls +++ -l +++".
	String command = "";
	for (int c = 0; c < exec.length; c++)
	    command += " " + exec[c] + " +++";

	return command.trim();

    }

    /**
     * Return the value of the command and command name.
     */
    public String[] getCommand() {

	return command;

    }

    /**
     * Put an setting into the environment of the command.
     * @param setting a String containing the name of the
     *		      setting
     * @param value    a String containing the value of the
     *		      setting
     */
    public void putEnvironmentSetting(String setting, String value) {


	// The table is created lazily. While env is null the process inherits this JVM's environment.
	// Once it exists, only the settings in the table are passed.
	if (env == null)
	    env = new Hashtable();

	if (setting == null)
	    throw new IllegalArgumentException(
			"ExecuteCommand: putEnvironmentSetting: " +
			"setting cannot be null");

	if (value == null)   {
	    // setting a value to null in the env table is
	    // used to remove an element from it. 
	    env.remove(setting);
	} else {
	    env.put(setting, value);
	}
    }

    /**
     * Remove an item from the environment of the command.
     * @param setting a String containing the name of the
     *		      setting
     * @return String the old value if one existed
     */
    public String removeEnvironmentSetting(String setting) {


	if (setting == null)
	    throw new IllegalArgumentException(
			    "ExecuteCommand: removeEnvironmentSetting: " +
			    "setting cannot be null");
	if (env == null)
	    return null;

	return (String)env.remove(setting);
			 
    }

    /**
     * Set the log files for both standard output and standard error.
     */
    public void setLogFiles (String[] f) {
	// STDOUT + STDERR is 3, so both bits are set and the same files receive both streams.
	addLogFiles(STDOUT + STDERR, f);
    }

    /**
     * Add log files for the given output type(s).
     */
    public void addLogFiles (int type, String[] f) {

	// The first call stores the caller's array itself, not a copy. Later calls append into a new
	// array. A null f is accepted only while no files of that type are registered.
	if ((type & STDOUT) != 0) {
	    if (cOutputFile == null)
		cOutputFile = f;
	    else {
		String[] tmp = new String[cOutputFile.length + f.length];
		System.arraycopy(cOutputFile, 0, tmp, 0, cOutputFile.length);
		System.arraycopy(f, 0, tmp, cOutputFile.length, f.length);
		cOutputFile = tmp;
		}
	}

	if ((type & STDERR) != 0) {
	    if (cErrorFile == null)
		cErrorFile = f;
	    else {
		String[] tmp = new String[cErrorFile.length + f.length];
		System.arraycopy(cErrorFile, 0, tmp, 0, cErrorFile.length);
		System.arraycopy(f, 0, tmp, cErrorFile.length, f.length);
		cErrorFile = tmp;
		}
	}

    }

    /**
     * Construct a command
     */
    public ExecuteCommand(String cmd) {

	this(cmd, null);

    }
    
    /**
     * Construct a command
     */
    public ExecuteCommand(String[] cmd) {

	// The empty line parses to a zero-length command, which setCommand then replaces with cmd.
	this("", null);
	setCommand(cmd);

    }

    /**
     * Construct a command
     */
    public ExecuteCommand(String cmd, InputStream input) {

	// By default both streams are collected and no log files are used.
	this(cmd, input, null, STDOUT + STDERR);

    }
   
    /**
     * Construct a command
     */	
    public ExecuteCommand(String cmd, 
			  InputStream input, 
			  String[] outfile,
			  int type) {

	// always collect output.
	setStdin(input);
	setCollectOutput(true);
	setOutputType(type);
	setCommand(cmd);
	setLogFiles(outfile);

    }

    /**
     * Build the "name=value" environment array for the process.
     */
    private static String[] createEnvArray(Hashtable env) {
	
	String[] envp = null;

	if (env == null)
	    return null;

	// Entries appear in Hashtable enumeration order, which is unspecified. For example, A -> 1
	// becomes "A=1".
	Enumeration settings = env.keys();
	envp = new String[env.size()];

	int i = 0;
	while (settings.hasMoreElements()) {
	    String name = (String)settings.nextElement();
	    String value= (String)env.get(name);

	    envp[i++] = name + "=" + value;
	}

	return envp;
    }

    /**
     * Execute a command line command.
     */
    public void execute() {

	Process process = null;

	try {

	    String[] envp = createEnvArray(env);
	    // The array form runs the program directly with no shell, so pipes and redirections in the
	    // command are not interpreted.
	    process = Runtime.getRuntime().exec(command, envp);

	    if (process != null) {

		LogThread stdinThread = null;

		// send the contents of the input stream to the process
		if (stdin != null) {
		    // The input is fed on its own thread so that writing to the process and reading its
		    // output happen at the same time.
		    stdinThread = new LogThread(stdin,
						process.getOutputStream());
		    stdinThread.setClose(true);
		    stdinThread.setName("Feeder");

		    stdinThread.start();
		}

		// Without collection the exit code comes straight from waitFor, while both streams are
		// read and dropped so that the child never blocks on a full pipe. result stays -1 if
		// exec throws.
		if (collectOutput) {
		    readOutput(process);
		} else {
		    LogThread outDrain = new LogThread(process.getInputStream(), new OutputStream[0]);
		    LogThread errDrain = new LogThread(process.getErrorStream(), new OutputStream[0]);
		    outDrain.start();
		    errDrain.start();
		    result = process.waitFor();
		    outDrain.join();
		    errDrain.join();
		}

		if (stdinThread != null) {
		    // Joining before the streams are closed lets the feeder finish writing first.
		    stdinThread.join();
		}

		InputStream in = process.getInputStream();
		InputStream error = process.getErrorStream();

		in.close();
		process.getOutputStream().close();
		error.close();

		process.destroy();
		process = null;

		// state is true once the process ran and its streams were closed, even if the exit code is
		// non-zero.
		state = true;

	    }

	} catch (Exception e) {

	    // errorMessage is set only when the failure happens before a process exists. Later
	    // failures are printed but leave it null.
	    if (process == null)
		errorMessage = "ExecuteCommand: " + 
			       expandCommand(command) + " " +
				   "failed";

	    System.out.println("ExecuteCommand Error: " + e);
	    e.printStackTrace();

	}

    }

    /**
     * Return the value of the error message field.
     */
    public String getErrorMessage() {

	return errorMessage;

    }

    /**
     * Return the value of the state field.
     */
    public boolean getState() {

	return state;

    }

    /**
     * Set the value of the state field.
     */
    public void setState(boolean newState) {

	state = newState;

    }

    /**
     * Return the value of the result from execution.
     */
    public int getResult() {

	return result;

    }

    /**
     * Set the value of the error message field.
     */
    public void setErrorMessage(String message) {

	errorMessage = message;

    }

    /**
     * Return the value of the output from execution.
     */
    public String getOutput() {

	return output;

    }

    /**
     * Return the value of the error from execution.
     */
    public String getErrors() {

	return errors;

    }

    /**
     * Return all the output from execution
     */
    public String getAllOutput() {

	return both;

    }

    /**
     * Each stream gets its own reader thread so that neither pipe fills up and blocks the child
     * while the other is being read.
     */
    private void readOutput(Process process) throws IOException {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	ByteArrayOutputStream mix = new ByteArrayOutputStream();

	DataInputStream stdout = 
	    new DataInputStream(process.getInputStream());
	DataInputStream stderr = 
	    new DataInputStream(process.getErrorStream());

	// open output files and set up reader threads
	LogThread stdoutThread = null;
	LogThread stderrThread = null;
	FileOutputStream[] sOutputStream = null;
	DataOutputStream[] sOutput = null;

	FileOutputStream[] sErrorStream = null;
	DataOutputStream[] sError = null;


	// open the output files
	if (cOutputFile != null) {
	    sOutputStream 
		= new FileOutputStream[cOutputFile.length];
	    sOutput 
		= new DataOutputStream[cOutputFile.length];
	    int i = 0;
	    try {
		for (i = 0; i < cOutputFile.length; i++) {
		    // The second argument true opens log files in append mode, so earlier contents are
		    // kept.
		    sOutputStream[i] = new FileOutputStream(cOutputFile[i],
							    true);
		    sOutput[i] = new DataOutputStream(sOutputStream[i]);
		}
		if ((outputType & STDOUT) != 0) {
		    output.concat("---> " + cOutputFile[0]);
		    both.concat("---> " + cOutputFile[0]);
		    }

	    } catch (IOException e) {
		System.out.println("ExecuteCommand: " +
				   "Error opening log file " +
				   "\"" + cOutputFile[i] + "\" " +
				   "for writing standard output");
		// Clearing sOutputStream makes stdout fall back to the in-memory buffers below. Files
		// already opened stay in sOutput and are closed at the end.
		sOutputStream = null;

	    }
	}


	// open the error files
	if (cErrorFile != null) {
	    sErrorStream 
		= new FileOutputStream[cErrorFile.length];
	    sError 
		= new DataOutputStream[cErrorFile.length];
	    int i = 0;
	    try {
		for (i = 0; i < cErrorFile.length; i++) {
		    sErrorStream[i] = new FileOutputStream(cErrorFile[i],
							   true);
		    sError[i] = new DataOutputStream(sErrorStream[i]);
		}
		if ((outputType & STDOUT) != 0) {
		    output.concat("---> " + cErrorFile[0]);
		    both.concat("---> " + cErrorFile[0]);
		    }

	    } catch (IOException e) {
		System.out.println("ExecuteCommand: " +
				   "Error opening log file " +
				   "\"" + cErrorFile[i] + "\" " +
				   "for writing standard error");
		sErrorStream = null;

	    }
	}

	// set up stdout reader thread
	if ((outputType & STDOUT) != 0) {

	    // When log files are used, stdout goes only to the files, so output and the stdout part of
	    // both stay empty.
	    if (sOutputStream != null) {
		stdoutThread = new LogThread(stdout, sOutput);
	    } else {
		ByteArrayOutputStream[] bufs = 
		    new ByteArrayOutputStream[2];

		bufs[0] = out;
		// mix is shared by both reader threads, and it is the source of getAllOutput().
		bufs[1] = mix;
		stdoutThread = new LogThread(stdout, bufs);
	    }

	    stdoutThread.setName("STDIN Reader");
	    stdoutThread.start();
	} else {
	    // not collected, but read and dropped so that the child never blocks on a full pipe
	    stdoutThread = new LogThread(stdout, new OutputStream[0]);
	    stdoutThread.start();
	}


	// set up stderr reader thread
	if ((outputType & STDERR) != 0) {

	    if (sErrorStream != null) {
		stderrThread = new LogThread(stderr, sError);
	    } else {
		ByteArrayOutputStream[] bufs = 
		    new ByteArrayOutputStream[2];

		bufs[0] = err;
		bufs[1] = mix;
		stderrThread = new LogThread(stderr, bufs);
	    }

	    stderrThread.setName("STDERR Reader");
	    stderrThread.start();
	} else {
	    stderrThread = new LogThread(stderr, new OutputStream[0]);
	    stderrThread.start();
	}

	try {
	    // The process must exit and both readers must finish before the buffers are converted to
	    // strings. Otherwise the output could be truncated.
	    result = process.waitFor();
	    if (stdoutThread != null)
		stdoutThread.join();

	    if (stderrThread != null)
		stderrThread.join();

	} catch (InterruptedException e) {
	    // An interruption is rethrown as IOException, which execute() catches and prints.
	    throw new IOException(this + ": could not wait for process");
	}

	stdout.close();
	stderr.close();

	// save stdout,stderr, and the mixture
	output = out.toString();
	errors = err.toString();
	both   = mix.toString();

	// entries may be missing if a log file could not be opened
	if (sOutput != null)
	    for (int i = 0; i < sOutput.length; i++) {
		if (sOutput[i] == null)
		    continue;
		sOutput[i].flush();
		sOutput[i].close();
	    }

	if (sError != null)
	    for (int i = 0; i < sError.length; i++) {
		if (sError[i] == null)
		    continue;
		sError[i].flush();
		sError[i].close();
	    }

	if (sOutputStream != null)
	    for (int i = 0; i < sOutputStream.length; i++) {
		sOutputStream[i].flush();
		sOutputStream[i].close();
	    }

	if (sErrorStream != null)
	    for (int i = 0; i < sErrorStream.length; i++) {
		sErrorStream[i].flush();
		sErrorStream[i].close();
	    }

    } // end readOutput(),...

}
