/*
 * Checks the static CheckSyntax validators for user names, UIDs, descriptions, home directory
 * servers, pathnames, and the password and password-age rules. The password rules are read from
 * /etc/default/passwd, which each test overwrites through rules(), so the tests need write access
 * there. Before the class, any existing file is copied aside; after it, the copy is put back, or
 * the written file and any directory made for it are removed.
 */
package com.sun.wbem.solarisprovider.usermgr.users;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user-field validators. The password rules are read from /etc/default/passwd, which these
 * tests write (as root) and put back afterwards.
 */
public class CheckSyntaxTest {

    private static final File PASSWD = new File("/etc/default/passwd");
    /**
     * The saved copy of the defaults file, or null when there was none; restoreFile uses this to
     * decide between putting the file back and deleting it.
     */
    private static File saved;
    /**
     * True only when mkdirs created /etc/default, so that restoreFile removes only a directory
     * this class made.
     */
    private static boolean dirMade;

    @BeforeClass
    public static void saveFile() throws Exception {
        if (PASSWD.exists()) {
            saved = File.createTempFile("passwd", ".saved");
            Files.copy(PASSWD.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        dirMade = PASSWD.getParentFile().mkdirs();
    }

    @AfterClass
    public static void restoreFile() throws Exception {
        if (saved != null) {
            Files.copy(saved.toPath(), PASSWD.toPath(), StandardCopyOption.REPLACE_EXISTING);
            saved.delete();
        } else {
            PASSWD.delete();
            if (dirMade) {
                PASSWD.getParentFile().delete();
            }
        }
    }

    private static void rules(String text) throws Exception {
        // Replaces the whole file, so no setting from an earlier rules() call carries over.
        Files.write(PASSWD.toPath(), text.getBytes("ISO-8859-1"));
    }

    @Test
    public void userFieldsFollowTheirRules() {
        assertTrue(CheckSyntax.isNameOK("jdoe_2.x-y"));
        assertFalse(CheckSyntax.isNameOK("j"));
        assertFalse(CheckSyntax.isNameOK("2jdoe"));
        assertFalse(CheckSyntax.isNameOK("JDOE"));
        assertFalse(CheckSyntax.isNameOK("jdoe!"));
        // 34 characters, refused for its length although each character is allowed.
        assertFalse(CheckSyntax.isNameOK("j234567890123456789012345678901234"));

        assertTrue(CheckSyntax.isUIDOK("100"));
        // 2147483647, the largest int, is accepted, while one more is refused; below 100 is
        // refused too.
        assertTrue(CheckSyntax.isUIDOK("2147483647"));
        assertFalse(CheckSyntax.isUIDOK("99"));
        assertFalse(CheckSyntax.isUIDOK("2147483648"));
        // 60001 is refused even though it is within the accepted range.
        assertFalse(CheckSyntax.isUIDOK("60001"));

        char[] desc = new char[257];
        java.util.Arrays.fill(desc, 'd');
        assertFalse(CheckSyntax.isDescLenOK(new String(desc)));
        // 256 characters is the longest description accepted; 257 is refused.
        assertTrue(CheckSyntax.isDescLenOK(new String(desc, 0, 256)));

        assertTrue(CheckSyntax.isHomeDirServerOK("files-1"));
        assertFalse(CheckSyntax.isHomeDirServerOK(""));
        assertFalse(CheckSyntax.isHomeDirServerOK("-files"));
        assertFalse(CheckSyntax.isHomeDirServerOK("files_1"));

        assertTrue(CheckSyntax.isHomeDirPathnameOK("/export/home/j.doe_1"));
        assertFalse(CheckSyntax.isHomeDirPathnameOK("export/home"));
        assertFalse(CheckSyntax.isHomeDirPathnameOK("/export/ho me"));
        // A pathname with a 300-character component is refused even though every character in it
        // is allowed.
        assertFalse(CheckSyntax.isHomeDirPathnameOK("/" + new String(new char[300]).replace('\0', 'x') + "/y"));
    }

    @Test
    public void passwordRulesComeFromTheDefaultsFile() throws Exception {
        rules("PASSLENGTH=6\nMINNONALPHA=1\n");
        // An empty password passes even with PASSLENGTH=6.
        assertTrue(CheckSyntax.isPasswordLenOK(""));
        assertTrue(CheckSyntax.isPasswordLenOK("abc123"));
        // The characters past PASSLENGTH count too.
        assertTrue(CheckSyntax.isPasswordLenOK("abcdef1"));
        assertFalse(CheckSyntax.isPasswordLenOK("abcdefgh"));
        assertFalse(CheckSyntax.isPasswordLenOK("abc12"));
        // 17 characters, including two non-letters, is still refused.
        assertFalse(CheckSyntax.isPasswordLenOK("abcdefghijklmno12"));
        assertTrue(CheckSyntax.isPasswordConf("abc123", "abc123"));
        assertFalse(CheckSyntax.isPasswordConf("abc123", "abc124"));
        // A matching confirmation still fails when the password itself breaks the rules.
        assertFalse(CheckSyntax.isPasswordConf("abc", "abc"));

        rules("PASSLENGTH=6\nMINUPPER=1\nMINSPECIAL=1\nMINDIGIT=2\n");
        assertTrue(CheckSyntax.isPasswordLenOK("Abc!12"));
        // Each refused password misses exactly one rule: no uppercase letter, no special
        // character, and only one digit in the last.
        assertFalse(CheckSyntax.isPasswordLenOK("abc!12"));
        assertFalse(CheckSyntax.isPasswordLenOK("Abcd12"));
        assertFalse(CheckSyntax.isPasswordLenOK("Abc!1x"));

        rules("PASSLENGTH=0\n");
        // With PASSLENGTH=0, even a password that passes the default rules is refused.
        assertFalse(CheckSyntax.isPasswordLenOK("abc123"));
    }

    @Test
    public void whitespaceSettingAllowsOrRefusesBlanks() throws Exception {
        rules("WHITESPACE=YES\n");
        assertTrue(CheckSyntax.isPasswordLenOK("ab c12"));
        assertTrue(CheckSyntax.isPasswordLenOK("abc123"));
        rules("WHITESPACE=NO\n");
        assertFalse(CheckSyntax.isPasswordLenOK("ab c12"));
        // A blank is refused even when it comes after enough other characters.
        assertFalse(CheckSyntax.isPasswordLenOK("abc123 x"));
        assertTrue(CheckSyntax.isPasswordLenOK("abc123"));
    }

    @Test
    public void missingFileOrBadNumberGivesTheDefaults() throws Exception {
        rules("PASSLENGTH=8\n");
        assertFalse(CheckSyntax.isPasswordLenOK("abc123"));
        PASSWD.delete();
        // With no file, the defaults apply again and accept abc123, which PASSLENGTH=8 refused.
        assertTrue(CheckSyntax.isPasswordLenOK("abc123"));
        rules("PASSLENGTH=8\n");
        assertFalse(CheckSyntax.isPasswordLenOK("abc123"));
        rules("PASSLENGTH=eight\n");
        // A setting that is not a number also falls back to the defaults.
        assertTrue(CheckSyntax.isPasswordLenOK("abc123"));
    }

    @Test
    public void passwordAgeLimitsInWeeks() throws Exception {
        rules("MINWEEKS=2\nMAXWEEKS=4\n");
        // MINWEEKS=2 gives a minimum of 14 days, so 13 is refused; MAXWEEKS=4 gives a maximum of
        // 28 days, so 29 is refused, and an empty maximum is accepted.
        assertFalse(CheckSyntax.checkMinWeeks("13"));
        assertTrue(CheckSyntax.checkMinWeeks("14"));
        assertTrue(CheckSyntax.checkMaxWeeks("28"));
        assertFalse(CheckSyntax.checkMaxWeeks("29"));
        assertTrue(CheckSyntax.checkMaxWeeks(""));
        rules("MINWEEKS=0\n");
        assertTrue(CheckSyntax.checkMinWeeks("0"));
        // With no MAXWEEKS set, even 1000 is accepted.
        assertTrue(CheckSyntax.checkMaxWeeks("1000"));
    }
}
