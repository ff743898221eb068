package com.sun.prodreg.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class loader that loads classes from a jar file and runs the
 * main method of a given class.
 */

public class JarLoader extends ClassLoader {
    private ZipFile zipFile;
    private Hashtable classCache;

    /**
     * Constructing the loader runs the program. The constructor returns only after main has
     * returned.
     */
    public JarLoader(String pJarFilePath, String pClassName,
		     String[] pArgv) throws IOException,
        ClassNotFoundException, InvocationTargetException,
        IllegalAccessException, NoSuchMethodException {
        zipFile = new ZipFile(pJarFilePath);
        runJarProgram(pClassName, pArgv);
    }

    private void runJarProgram(String pClassName, String[] pArgv)
	throws IOException, ClassNotFoundException,
        InvocationTargetException, IllegalAccessException,
	NoSuchMethodException {

	// pArgv is wrapped in Object[] so it reaches main as one String[] argument rather than being
	// spread out. The null target is used because main is static.
	try {
	    loadClass(pClassName)
		.getDeclaredMethod("main", String[].class)
		.invoke(null, new Object[] { pArgv });
	} catch (Exception e) {
	    // The jar is closed at once when main cannot be run or throws. After a normal return it
	    // stays open, since threads that main started may still load classes from it; finalize
	    // closes it.
	    cleanup();
	    throw e;
	}
    }

    private void cleanup() throws IOException {
        zipFile.close();
	zipFile = null;
	if (classCache != null) {
	    classCache.clear();
	    classCache = null;
	}
    }

    protected void finalize() throws IOException {
	cleanup();
    }

    protected Class loadClass(String pClassName, boolean pResolveIt)
	throws ClassNotFoundException {
	try {
	    // System classes are tried first, so a class in the jar cannot replace one that is on the
	    // system class path.
	    return findSystemClass(pClassName);
	}
	catch (ClassNotFoundException e) {
	}

	if (classCache == null)
	    classCache = new Hashtable();
	// The cache keeps a class from being defined twice, which defineClass would reject with
	// LinkageError.
	Object cached = classCache.get(pClassName);
	if (cached != null)
	    return (Class) cached;

	Class result = loadIn(pClassName);
	if (pResolveIt)
	    resolveClass(result);
	classCache.put(pClassName, result);
	return result;
    }

    private Class loadIn(String className) throws ClassNotFoundException {
        // For example, "a.b.C" maps to the entry "a/b/C.class".
        String fileName = className.replace('.','/') + ".class";
        ZipEntry entry = zipFile.getEntry( fileName );
        if (entry == null) {
            throw new ClassNotFoundException(
		"ClassNotFound in jar file " + zipFile + ": " + className);
        } 

        int entrySize = (int)entry.getSize();
	// getSize() returns -1 when the size is unknown, and 16 KB is used as the starting guess.
	if (entrySize < 0)
	    entrySize = 16*1024;
       	// The 1000 spare bytes let an entry of known size be read without growing the buffer.
       	byte[] buf = new byte[entrySize+1000];
       	int classSize = 0;
        int nRead;
        try (InputStream entryStream = zipFile.getInputStream(entry)) {
	    do {
	        // read may return fewer bytes than asked, so the loop continues until it returns -1.
	        nRead = entryStream.read( buf, classSize, buf.length-classSize );
		if (nRead < 0) 
		    break;
		classSize += nRead;
		// grow the buffer when it is nearly full
		if (classSize > buf.length - 500) {
		    // For example, with a size of 2000 the buffer holds 3000 bytes. It grows to 5000 only
		    // once more than 2500 bytes have been read.
		    entrySize += buf.length;
		    byte[] newBuf = new byte[entrySize];
		    System.arraycopy(buf, 0, newBuf, 0, classSize);
		    buf = newBuf;
		}
	    }
	    while (true);
        }
	catch (IOException e) {
	    throw new ClassNotFoundException("Error reading class " +
		className + " from " + zipFile + " at offset " +
		classSize + ":" + e.toString());
	}
        // Only the classSize bytes actually read are defined; the spare tail of the buffer is
        // ignored.
        return defineClass( className, buf, 0, classSize);
    }
 }
