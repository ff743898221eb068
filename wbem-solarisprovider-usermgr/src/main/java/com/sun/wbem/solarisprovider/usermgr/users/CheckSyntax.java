/*
 * Static checks for user-account input: the login name, UID, description length, password match
 * and composition, password-aging days, home-directory server and pathname. The
 * password-composition and aging checks read /etc/default/passwd again on every call through
 * readDefaultPasswdFile, so edits to that file apply to the next check without a restart.
 * isPasswordLenOK first calls checkPasswdParam to fill the shared static limit fields and then
 * reads them, so two threads checking passwords at once share one set of limits. The name, server
 * and path checks all pass their allowed punctuation to isStringOK, whose array skips index 0.
 */
package com.sun.wbem.solarisprovider.usermgr.users;

import java.io.FileInputStream;
import java.util.Properties;

public class CheckSyntax {
    /**
     * Written only through setErrorString; none of the validation methods here set it, so it keeps
     * whatever a caller last stored.
     */
    private static String errorString;

    // If PASSLENGTH is not defined in /etc/default/passwd
    // the default will be 6
    private static final int MAX_PASSWD_LEN = 16;
    /**
     * This field and the limits below are reset and refilled by checkPasswdParam at the start of
     * each isPasswordLenOK call.
     */
    private static int passLen;
    private static int minAlpha; // Default is 2
    private static int minNonAlpha; // Default is 1
    private static int minUpper; // Default is 0
    private static int minLower; // Default is 0
    private static int minSpecial; // Default is 0
    private static int minDigit; // Default is 0
    private static String whiteSpace; // Default is false
    
    public void CheckSyntax(){
        setErrorString(" ");
    }
    
    public static void setErrorString(String currentErrorString) {
        errorString = currentErrorString;
    }
    
    public static String getErrorString() {
        return errorString;
    }
    
    /**
     * The length test runs before charAt(0), so an empty name returns false rather than throwing.
     * Traced: "a" fails on length, "1ab" on its first character, "AB" for having no lower-case
     * letter, and "a.b_c-1" passes. A null name throws NullPointerException.
     */
    public static boolean isNameOK(String name) {
        String [] allowedChars = {"0", "_", "-", "."};
        if (name.length() < 2) {
             
            return false;
        }
        if (!(Character.isLetter((name.charAt(0))))) {
            
            return false;
        }
        if (name.length() > 32) {
           
            return false;
        } 
        if (!isOneLowerCase(name)) {
            
            return false;
        } 
        if (!isStringOK(name, allowedChars)) {
            
            return false;
        }
        return true;
    }
    
    /**
     * Long.parseLong throws NumberFormatException on non-numeric text, and this method does not
     * catch it. Traced: "99" fails, "100" passes, and "2147483648" fails for exceeding
     * Integer.MAX_VALUE.
     */
    public static boolean isUIDOK(String uid) {
        long longUid;
        longUid = Long.parseLong(uid);       
        if (longUid < 100) {
           
            return false;
        }
        if (longUid > Integer.MAX_VALUE) {
            
            return false;
        }
        if ((longUid == 60001) || (longUid == 60002) || (longUid == 65534)) {
            return false;
        }
        return true;
    }

  
    /**
     * Up to 256 characters pass; 257 fail.
     */
    public static boolean isDescLenOK(String desc) {
        if (desc.length() > 256) {            
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * The composition rules run only once both entries match, so a mismatch is reported before any
     * file read.
     */
    public static boolean isPasswordConf(String passwd, String confPasswd) {
        if (!passwd.equals(confPasswd)) {
            return false;
        } else {
            if (!isPasswordLenOK(passwd)) {
                
                return false;
            } else {
                return true;
            }
        }
    }
    
    public static boolean isPasswordLenOK(String passwd) {
        String[] specials = {"!","@","#","$","%","^","&","*","(",")","_","+", "|", "~","-", "=", "{", "}", "[","]",":",";","'","`","<",">","?",",",".","/","\\","\""};             
        int countAlphas = 0;
        int countNonAlpha = 0;
        int countUpper = 0;
        int countLower = 0;
        int countSpecial = 0;
        int countDigit = 0;
        int countWhiteSpace = 0;
        boolean hasWhiteSpace = false;   	
    	
    	// An empty password returns true here, before the file is read or any minimum is applied.
    	if (passwd.equals("")) {
            return true;
    	} 
        else {
    		checkPasswdParam();
		    		    		
                // A PASSLENGTH of 0 makes every non-empty password fail.
                if (passLen == 0 ){ 
                    return false;
    		}
    		if (!(passwd.length() >= passLen)) {            
                    return false;
    		}
    		if (passwd.length() > MAX_PASSWD_LEN) {    		
                        return false;
    		} 
                // Every character of the password is classified; the minimums are checked once
                // all of them are counted.
                for (int j=0; j < passwd.length(); j++) {
                    char tmpChar = passwd.charAt(j);  
                        // Any letter that is not upper case counts as lower, including letters
                        // with no case.
                        if (Character.isLetter(tmpChar)) {
                            countAlphas++;  
                            if (Character.isUpperCase(tmpChar)){    				
                                countUpper++;
                            } else {    				
                                countLower++;
                            }
                        } else  {
                            if (Character.isDigit(tmpChar)) {
                                countDigit++;
                                countNonAlpha++;
                            } else {
                                // At most one entry can equal the character, so a special is
                                // counted once. Only whether countWhiteSpace is zero is used
                                // later. A character that is not a letter, digit, listed special
                                // or whitespace adds to no count.
                                for (int k=0; k < specials.length; k++) {                           
                                    if (String.valueOf(tmpChar).equals(specials[k])) {
                                        countSpecial++;
                                        countNonAlpha++; 
                                           
                                    } else if (Character.isWhitespace(tmpChar)) {
                                        countWhiteSpace++;
                                    } 
                                }
                            } 
                        }           
                }   
                // WHITESPACE=YES allows blanks, WHITESPACE=NO refuses a password that has one, and
                // the default "false" sets no rule.
                if (whiteSpace.equalsIgnoreCase("yes") || (whiteSpace.equalsIgnoreCase("no") && countWhiteSpace == 0) || whiteSpace.equalsIgnoreCase("false")) {
                    hasWhiteSpace = true;
                } 
                // Traced with the defaults (length 6, two alphas, one non-alpha): "abc123" passes,
                // "abcdef" fails with no non-alpha, and "ab!" fails on length before this test. A
                // WHITESPACE value other than yes, no or false leaves hasWhiteSpace false, so
                // every non-empty password fails.
                if ((countAlphas >= minAlpha) && (countNonAlpha >= minNonAlpha) && (countSpecial >= minSpecial) && (countUpper >= minUpper) && (countLower >= minLower) && (countDigit >= minDigit) && hasWhiteSpace) {
                    return true;                                        
                }
            return false;    	     
    	}
    }       
   
    private static void checkPasswdParam() {      
        // The limits start at their defaults, so a missing file, or a value that is not a number,
        // leaves the defaults for the settings not read, not the last call's limits.
        passLen = 6;
        minAlpha = 2;
        minNonAlpha = 1;
        minUpper = 0;
        minLower = 0;
        minSpecial = 0;
        minDigit = 0;
        whiteSpace = "false";
        try {
                // When the file cannot be opened this returns null, so the first getProperty
                // throws NullPointerException, which the catch below takes.
                Properties config = readDefaultPasswdFile();
                //initialize all parameters
                if (config.getProperty("PASSLENGTH") == null) {
                    passLen = 6;
                } else  {
                // trim drops trailing blanks, which Properties.load keeps in a value, before
                // parseInt.
                passLen = Integer.parseInt(config.getProperty("PASSLENGTH").trim());
                }
                if (config.getProperty("MINALPHA") == null) {                
                    minAlpha = 2;
                } else {
                    minAlpha = Integer.parseInt(config.getProperty("MINALPHA").trim());
                } 
                if (config.getProperty("MINNONALPHA") == null){
                    minNonAlpha = 1;
                } else {
                    minNonAlpha = Integer.parseInt(config.getProperty("MINNONALPHA").trim());
                }
                if (config.getProperty("MINUPPER") == null) {
                    minUpper = 0;
                } else {
                    minUpper = Integer.parseInt(config.getProperty("MINUPPER").trim());
                }                
                if (config.getProperty("MINLOWER") == null) {
                    minLower = 0;
                } else {
                    minLower = Integer.parseInt(config.getProperty("MINLOWER").trim());
                }
                if (config.getProperty("MINSPECIAL")== null) {
                    minSpecial = 0;
                } else {
                    minSpecial = Integer.parseInt(config.getProperty("MINSPECIAL").trim());
                }
                if (config.getProperty("MINDIGIT") == null) {
                    minDigit = 0;
                } else {
                    minDigit = Integer.parseInt(config.getProperty("MINDIGIT").trim());
                }
                if (config.getProperty("WHITESPACE") == null) {
                    whiteSpace = "false";
                } else {
                    whiteSpace = config.getProperty("WHITESPACE").trim();
                }              
             } catch (Exception e) {
                 // Only the message is printed; the caller goes on with whatever limits were set
                 // before the failure.
                 System.err.println("Error: " + e.getMessage());
             }                        
    }
      
    /**
     * MINWEEKS is turned into days: MINWEEKS=2 gives 14, so "10" fails and "14" passes. A null or
     * blank value counts as 0 and fails whenever a minimum is set. Any exception, including a
     * missing file or an untrimmed value such as " 14", makes the check return true.
     */
    public static boolean checkMinWeeks(String tmpValue) {
        int minDays = 0;
        try {
            Properties config = readDefaultPasswdFile();
            if (config.getProperty("MINWEEKS") != null) {
                minDays = Integer.parseInt(config.getProperty("MINWEEKS").trim())*7;                    
            }
            int tmpVal = 0;
            if ((tmpValue != null) && !(tmpValue.trim().equals(""))) {
                 tmpVal = Integer.parseInt(tmpValue);
            }
            if(minDays != 0) {
                 if (!(tmpVal >= minDays)) {
                     return false;
                 }
            }
            return true;
        } catch (Exception e) {
         return true; 
        }
    }
    
    /**
     * MAXWEEKS=4 gives 28 days, so "30" fails and "28" or a blank value passes.
     */
    public static boolean checkMaxWeeks(String tmpValue) {            
        int maxDays = 0;
        try {
            Properties config = readDefaultPasswdFile();
            if (config.getProperty("MAXWEEKS") != null) {
                maxDays = Integer.parseInt(config.getProperty("MAXWEEKS").trim())*7;                    
            }
        } catch (Exception e) {
            // do nothing if maxweeks field is empty
            // or could not read file, then need
            // to allow new value
        }
        
        // This parse is outside the try, so a non-numeric value throws NumberFormatException to
        // the caller rather than passing.
        int tmpVal = 0;
        if ((tmpValue != null) && !(tmpValue.trim().equals(""))) {
            tmpVal = Integer.parseInt(tmpValue);
        }
        if(maxDays != 0) {
            if (!(tmpVal <= maxDays)) {
                 return false;
            }
        }
        return true;
    }
    
    /**
     * Returns null when the file cannot be opened. If load fails after that, the Properties object
     * created before the failure is returned instead, so callers must expect null or partial
     * settings.
     */
    public static Properties readDefaultPasswdFile() {
        FileInputStream fstream;
        Properties config = null;
        try {           
            fstream = new FileInputStream("/etc/default/passwd");
            config = new Properties();
            config.load(fstream);
            fstream.close();
        } catch  (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return config;
    }

    /**
     * Up to 255 characters, starting with a letter or digit, then only letters, digits and
     * hyphens. "srv-1" passes, but "srv.a" fails because the dot is not in the list.
     */
    public static boolean isHomeDirServerOK(String homeDirServerName) {
        String [] allowedChars = {"0", "-"};
        if  (homeDirServerName.equals("")) {
            return false;
        } else if ((homeDirServerName.length() > 255)) {
                    
            return false;
        } else if  (!Character.isLetterOrDigit(homeDirServerName.charAt(0))) {
                    
            return false;
        } else if (!isStringOK(homeDirServerName, allowedChars)) {
                    
            return false;
        } 

    return true;
    }   
    
    /**
     * The path must start with "/", keep each component within isPathLenOK's limit, and use only
     * letters, digits, "-", "/", "." and "_". "/export/home/ab" passes; "home" fails.
     */
    public static boolean isHomeDirPathnameOK(String homeDirPathName) {
        String [] allowedChars = {"0", "-", "/", ".", "_"};       
        if (homeDirPathName.equals("")) {
                      return false;
        } else if (!String.valueOf(homeDirPathName.charAt(0)).equals("/")){                    
                return false;
        } else if (!isPathLenOK(homeDirPathName)) {
                return false;               
        } else if (!isStringOK(homeDirPathName, allowedChars)) {                   
                return  false;
        }  
        return true; 
            
    }
    
    /**
     * The distance between consecutive slashes is the component length plus one. For "/abc/" the
     * slashes sit at 0 and 4, giving 4 for a three-character component, so the longest accepted
     * component is 254 characters. Only text followed by a slash is measured.
     */
    private static boolean isPathLenOK(String testName) {
        int pos1 = 0;
        int pos2 = 0;
        for (int i=0; i < testName.length(); i++) {
            char tempChar = testName.charAt(i);
            if (String.valueOf(tempChar).equals("/")) {
                pos2 = i;
                if ((pos2-pos1) > 255) {                
                    return false;
                }
                pos1 = pos2;
            }
        }
        return true;
    }       
    
    public static boolean isOneLowerCase(String testName) {
    
        // Stops at the first lower-case character; an empty string returns false.
        for (int i=0; i < testName.length(); i++) {
            char tempChar = testName.charAt(i);
            if (Character.isLowerCase(tempChar)) {
                return true;
            }
        }
         return false;
     }    
     
     // The first entry of allowableChars is a placeholder and is not checked
     public static boolean isStringOK(String testName, String[] allowableChars){
         for (int i=0; i < testName.length(); i++) {              
             char tempChar = testName.charAt(i);
             // Letters and digits, in Character.isLetterOrDigit's sense (not only ASCII), pass
             // without a lookup.
             if (!Character.isLetterOrDigit(tempChar)) {
                 int len = allowableChars.length;
                 boolean isAllowable = false;
                 // A one-entry array allows no punctuation at all. An empty array also rejects it,
                 // since the lookup loop never runs and isAllowable stays false.
                 if (len == 1) {
                     return false;
                 } else {
                     for (int j=1; j < len; j++) {
                         if (String.valueOf(tempChar).equals(allowableChars[j])) {
                             isAllowable = true;
                             break;
                         }
                 }
                 if (!isAllowable) {
                     return false;
                 }
             }
         }
         }
         return true;
    }       
}
