package com.sun.prodreg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

class PKGArticle extends Article {
	String abbreviation;
	boolean loaded = false;
	boolean partOfOS = false;
	boolean partOfMetaCluster = false;

	PKGArticle(String arg) throws RegException {
		super(arg);
		abbreviation = arg;
		setAttribute("uninstall", "x");
	}
	void assessDamage() {
		// Only articles with health 1 are rechecked. A present pkginfo gives 3 and a missing one
		// gives 2.
		if (health != 1) return;
		if (new File("/var/sadm/pkg/"+ abbreviation +"/pkginfo").exists()) {
			health = 3;
		} else {
			damageReason = __.__("packageRemovedWoInstallerEr");
			health = 2;
		}
	}
	private static DateFormat dfinst = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	private static DateFormat dfshort = DateFormat.getDateInstance(DateFormat.SHORT);
	private static DateFormat dfmed = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * If the field has a VERSION line like "Frooble Widget,REV=1997.09.30"
	 * then (presumably) the default PSTAMP has the form "HOSTname20010609065534"
	 * so lets try & make sense out of that.
	 */
	private Date defaultPSTAMP(String PSTAMP) {
		// The last 12 characters are read as yyMMddHHmmss, so "HOSTname20010609065534" gives
		// 2001-06-09 06:55:34. Shorter stamps give null.
		int pp = PSTAMP.length() - 12;
		if (pp < 0) return null;
		try {
			int year;
			char yr = PSTAMP.charAt(pp);
			// Two-digit years 00 to 39 map to the 2000s and 80 to 99 map to the 1900s. Any other
			// leading digit makes this return null.
			if (yr >= '0' && yr <= '3') {
				year = 2000 + Integer.parseInt(PSTAMP.substring(pp, pp+2));
			} else if (yr >= '8' && yr <= '9') {
				year = 1900 + Integer.parseInt(PSTAMP.substring(pp, pp+2));
			} else {
				return null;
			}

			if (pp + 6 > PSTAMP.length()) {
				Calendar cal = Calendar.getInstance();
				cal.set(year, 0, 1);
				return cal.getTime();
			}

			int month = Integer.parseInt(PSTAMP.substring(pp+2, pp+4)) - 1;
			int day = Integer.parseInt(PSTAMP.substring(pp+4, pp+6));
			Calendar cal = new GregorianCalendar();
			if (pp + 12 > PSTAMP.length()) {
				cal.set(year, month, day);
				return cal.getTime();
			}
			int hour = Integer.parseInt(PSTAMP.substring(pp+6, pp+8));
			int minute = Integer.parseInt(PSTAMP.substring(pp+8, pp+10));
			int second = Integer.parseInt(PSTAMP.substring(pp+10, pp+12));
			cal.set(year, month, day, hour, minute, second);
			return cal.getTime();
		} catch (Exception ex) {
			return null;
		}
	}
	private Date getRevDate() {
		// The REV date in VERSION is tried first, then the trailing PSTAMP digits, then textual
		// PSTAMP forms. This never returns null; Revision.nullDate stands for no date.
		String pstamp = props.getProperty("PSTAMP", "");
		String version = props.getProperty("VERSION", "");
		if (version.length() > 0) {
			Date d = gropeVERSION(version);
			if (d != null) return d;
		}
		if (pstamp.length() > 0) {
			Date d = defaultPSTAMP(pstamp);
			if (d != null) return d;
			d = scrapePSTAMP(pstamp);
			if (d != null) return d;
		}
		return Revision.nullDate;
	}
	private Date gropeVERSION(String version) {
		int pp = version.indexOf(",REV=");
		if (pp < 0) return null;
		int i;
		try {
			String ss = version.substring(pp+5);
			int revno[] = new int[20];
			int rdn = 0;
			int p = 0;
			int n = -1;
			// A dotted form such as "1997.09.30" is split on the dots. An undotted string of 8 or
			// more characters is read as yyyyMMdd, so "19970930" also gives 1997, 9 and 30.
			if (ss.indexOf('.', p) >= 0 || ss.length() < 8) {
				do {
					// At most 16 numbers are kept, so reading revno[i+2] stays inside the 20
					// slots.
					if (rdn >= 16)
						break;
					n = ss.indexOf('.', p);
					
					String s;
					if (n < 0) {
						s = ss.substring(p);
					} else {
						s = ss.substring(p, n);
					}
					revno[rdn++] = Integer.parseInt(s);
					p = n+1;
				} while (n >= 0);
			} else {
				revno[rdn++] = Integer.parseInt(ss.substring(0, 4));
				revno[rdn++] = Integer.parseInt(ss.substring(4, 6));
				revno[rdn++] = Integer.parseInt(ss.substring(6, 8));
			}
			// Look for a likely year.  If the revno contains a value
			// over about 90 then that is likely to be the year.
			// Then apply some Y2K heuristics to fix the year.
			for (i = 0; i < 16; i++) {
				// The first number of 90 or more is taken as the year, and the next two as month
				// and day.
				if (revno[i] >= 90) break;
			}
			if (i == 16) return null;
			// A two-digit year such as 97 becomes 1997.
			if (revno[i] < 1000) {
				// Y2K heuristics: bias old 2-digit years.
				revno[i] += 1900;
			}
			Calendar cal = new GregorianCalendar();
			cal.set(revno[i], revno[i+1]-1, revno[i+2]);
			return cal.getTime();
		} catch (Exception ex) {
			return null;
		}
	}
	public void load() {
		// The pkginfo file is read at most once per article; toString triggers it.
		if (loaded) return;
		readOnePkg(abbreviation);
		loaded = true;
	}
	public static PKGArticle lookupPKG(String abbreviation) {
		// The index is keyed by the lower-cased name and chains other articles through nextSame.
		// Only an exact-case PKGArticle match is returned.
		Article a = (Article) index.get(abbreviation.toLowerCase());
		while (a != null) {
			if (a instanceof PKGArticle) {
				PKGArticle pa = (PKGArticle) a;
				if (pa.abbreviation.equals(abbreviation)) {
					return pa;
				}
			}
			a = a.nextSame;
		}
		return null;
	}
	/**
	 * @param	table	is the destination of the transfer.
	 * @param	tokey	is the key to use in the destination.
	 * @param	fromkey	is the key to use to lookup in the source.
	 */
	private void putIf(Properties table, String tokey, String fromkey) {
		String s = table.getProperty(fromkey);
		if (s == null) return;
		table.put(tokey, s);
	}
	private void readInstallDirectory(File r, String pkgAbbr) {
	}
	/**
	 * Read information about a single package.
	 */
	private void readOnePkg(String pkgAbbr) {
		readPkgInfo(new File("/var/sadm/pkg", pkgAbbr), pkgAbbr);
	}
	/**
	 * Read information from a "pkginfo" file, and merge it into an Article
	 */
	private void readPkgInfo(File pkgDir, String pkgAbbr) {
		this.mnemonic = pkgAbbr;
		setAttribute("mnemonic", pkgAbbr);
		try {
			// Read the information from the pkginfo file.
			File pkgfile = new File(pkgDir, "pkginfo");
			FileInputStream pkgfis = new FileInputStream(pkgfile);
			try {
				props.load(pkgfis);
			} finally {
				pkgfis.close();
			}
			putIf(props, "title", "NAME");
			putIf(props, "vendor", "VENDOR");
			putIf(props, "tsemail", "EMAIL");
			putIf(props, "tsphone", "HOTLINE");
			// Install Version is the simplest version of the version number.
			// Some are simple, some are dreadful.
			// Luckily we can often extract the date from the install version.
			// Dates are not strictly required but they are very desirable.
			String iv = props.getProperty("VERSION");
			int pp = iv.indexOf(",");
			String rev;
			// Only the text before the first comma is kept, so "1.2,REV=1997.09.30" gives "1.2". A
			// leading comma keeps the whole string.
			if (pp > 0) {
				rev = iv.substring(0, pp);
			} else {
				rev = iv;
			}
			// See if we can extract a more sensible date.
			Date pstamp = getRevDate();
			// Install date, taken from INSTDATE when it can be parsed.
			Date instdate = Revision.nullDate;
			try {
				String ss = props.getProperty("INSTDATE");
				StringBuffer sb = new StringBuffer();
				// "Sep 17 2001 15:54" is reshaped to "17-Sep-01 15:54 AM". If parsing fails,
				// instdate stays Revision.nullDate.
				sb.append(ss.substring(4, 6)); sb.append('-');
				sb.append(ss.substring(0, 3)); sb.append('-');
				sb.append(ss.substring(9, 11)); sb.append(' ');
				sb.append(ss.substring(12, 17)); sb.append(" AM");
				instdate = dfinst.parse(sb.toString());
			} catch (Exception ex) {
				// nothing.
			}
			revise(new Revision(rev, null, pstamp, instdate));
		} catch (FileNotFoundException ex) {
			setAttribute("description", __.__("packageRemovedEr", pkgAbbr));
			health = 2;
			damageReason = __.__("packageRemovedWoInstallerEr");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void readSaveDirectory(File s, String pkgAbbr) {
	}
	private Date scrapePSTAMP(String r1) {
		// "Mon Sep 17 15:54:14 PDT 2001" (Actually you have to cut off
		// the front bit and truncate to either "Sep 17 2001" or "17-Sep-2001"
		try {
			StringBuffer sb = new StringBuffer(r1);
			// Characters 0-1 and 3-4 swap places and position 8 becomes a blank before a
			// short-date parse. Strings too short for this throw and fall through.
			sb.setCharAt(8, ' ');
			sb.setCharAt(0, r1.charAt(3));
			sb.setCharAt(1, r1.charAt(4));
			sb.setCharAt(3, r1.charAt(0));
			sb.setCharAt(4, r1.charAt(1));
			Date ddd = dfshort.parse(sb.toString());
			if (ddd != null) return ddd;
		} catch (Exception ex) {
			// ignore
		}
		try {
			if (r1.length() == 10 || r1.length() == 11) {
				// "17 Sep 2001" becomes "17-Sep-01".
				String r2 = r1.substring(0, 2) + '-' + r1.substring(3, 6) + '-' + r1.substring(9, 11);
				Date ddd = dfmed.parse(r2);
				if (ddd != null) return ddd;
			}
		} catch (Exception ex) {
			// ignore
		}
		// PSTAMP=Tue Aug 20 00:39:43 PDT 2002
		try {
			// Anything up to a '>' is dropped. "Tue Aug 20 00:39:43 PDT 2002" becomes "20-Aug-02",
			// and a blank before a one-digit day becomes '0'.
			if (r1.length() > 25) {
				String r4 = r1;
				int pp = r1.indexOf('>');
				if (pp >= 0) {
					r4 = r1.substring(pp+1);
				}
				String r5 = r4.substring(8, 10);
				if (r5.charAt(0) == ' ') r5 = '0' + r5.substring(1);
				r5 = r5 + '-';
				r5 = r5 + r4.substring(4, 7);
				r5 = r5 + '-';
				r5 = r5 + r4.substring(26);
				Date ddd = dfmed.parse(r5);
				if (ddd != null) return ddd;
			}
		} catch (Exception ex) {
			// ignore
		}
		return null;
	}
	public String toString() {
		load();
		return super.toString();
	}
}
