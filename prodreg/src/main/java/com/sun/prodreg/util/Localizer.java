package com.sun.prodreg.util;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides support for localizing references in
 * code.  A reference to be localized should be contained
 * in an xml construct such as <CODE><TT>&lt;L
 * java.lang.String.hello&gt;</TT></CODE> where <CODE>L</CODE>
 * is a tag describing what to do with the text associated
 * with the tag.  The <CODE>L</CODE> tag stands for
 * <EM>localize</EM> (localization) which provides the
 * capability to retrieve a reference from a
 * <CODE>ResourceBundle</CODE> instance.
 */
 public class Localizer {
	
	/**
	 * This array contains the packages used to look for resource
	 * bundles whose names are not fully qualified.  Packages are
	 * registered by the <CODE>addResourcePackage</CODE> method.
	 */
	private static String[] resourcePackages = null;
	/**
	 * This hashtable contains the resource bundles that have been
	 * already retrieved.  The reference to the resource bundle is
	 * keyed on the resource bundle's full name (for example 
	 * x.y.z.Bundle if the resource file is Bundle.properties and
	 * is in the x.y.z package directory).
	 */
	private static Hashtable resourcebundles = new Hashtable();
	
	 /**
	 * This method resolves the tags within the given string and
	 * then formats the result with the given arguments using
	 * <CODE>MessageFormat</CODE>.
	 *
	 * @exception RuntimeException If a tag could not be resolved
	 * or if one used an undefined tag type.
	 */
	 public static String resolve (String s, Object args[]) 
		throws RuntimeException {

		// Tags are resolved before formatting, so bundle text may itself contain {0}-style
		// placeholders.
		String resolvedString = resolve(s);

		// The resolved text is parsed as a MessageFormat pattern, so single quotes act as quoting
		// and are dropped unless doubled, as in "don''t".
		MessageFormat mf = new MessageFormat(resolvedString);
		String formatted = null;
		try {
			// If formatting throws NullPointerException, the tag-resolved text is returned
			// unformatted.
			formatted = mf.format(args);
		} catch (NullPointerException e) {
			formatted = resolvedString;
		}
	
		if (formatted == null)
			formatted = "***" + s + " --> UNABLE TO RESOLVE ***";


		return formatted;
	}

	/**
	 * This method attempts to resolve the given string by
	 * resolving the tags within it.
	 *
	 * <P><CODE>"Hello &lt;L x.y.Bundle.World&gt;!"</CODE> looks up
	 * the key <CODE>World</CODE> in the resource bundle
	 * <CODE>x.y.Bundle</CODE> and places the resolved text in
	 * the resulting string.
	 *
	 * <P>If the bundle name contains no '.', as in
	 * <CODE>&lt;L Bundle.World&gt;</CODE>, the bundle is looked up
	 * in the packages registered with the
	 * <CODE>addResourcePackage</CODE> method.
	 *
	 * @exception RuntimeException If a tag could not be resolved
	 * or if one used an undefined tag type.
	 */
	 public static String resolve (String s) throws RuntimeException {
		// A null input gives null, and a string with no '<' is returned unchanged.
		if (s == null)
			return null;
		int len = s.length();
	
		StringBuffer sb = new StringBuffer();
	
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			if (c != '<') {
				sb.append(c);
			} else {
				// A tag ends at the first '>' after its '<', and tags do not nest. "a <L B.k> c"
				// becomes "a " plus the value plus " c".
				int end = s.indexOf('>', i + 1);
	
				// Here we deal with the possibility that someone
				// might have forgotten to end the tag.  Just stick
				// the rest of the string on.
				if (end == -1) {
					// An unterminated tag is kept verbatim, so "a <L B.k" stays "a <L B.k".
					sb.append(s.substring(i));
					break;
				}
	
				String retVal = resolveTag (s.substring (i+1, end));
				sb.append(retVal);
				// Setting i to end makes the loop's i++ continue just past the '>'.
				i = end;
			}
		}
	
		return sb.toString();
	}
	
	/**
	 * This methods resolves an XML tag.  A tag is assumed to have one
	 * of the following forms:
	 *
	 * <P><CODE>
	 *	&lt;TAG REFERENCE&gt;
	 *	&lt;REFERENCE&gt;
	 * </CODE>
	 *
	 * <P>The second form is treated as an <CODE>L</CODE> tag.
	 *
	 * @exception RuntimeException If a tag type has no handler
	 * (i.e. <TT>&lt;UNDEFINED java.lang.String.hello&gt;</TT>)
	 * or the reference could not be localized.
	 */
	 private static String resolveTag(String s) throws RuntimeException {
		
		int len = s.length();
	
		int li;
	
		// The first word is the tag type and the second is the key; any further words are ignored.
		// "<L x.B.k extra>" gives L and x.B.k.
		for (li = 0; li < len &&
				Character.isWhitespace(s.charAt(li)); li++)
		    ;
	
		int ti = li;
		for (; li < len && !Character.isWhitespace(s.charAt(li)); li++)
		    ;
	
		String tag = s.substring(ti, li);
	
		for (; li < len && Character.isWhitespace(s.charAt(li)); li++)
		    ;
	
		ti = li;
		for (; li < len && !Character.isWhitespace(s.charAt(li)); li++)
		    ;
	
		String key = s.substring(ti, li);
	
		if (key.length() > 0)
			return resolveTag(tag, key);
	
		// With only one word, such as "<x.B.k>", that word is the key for an L tag. "<>" gives
		// localize(""), which returns "".
		return resolveTag("L", tag);
	}
	
	/**
	 * Execute a localized tag.
	 * @return Either the localized string, or the plain string.
	 * @param type The tag type (only L is supported)
	 * @param arg The argument of the tag (usually a localization
	 *            key)
	 * @exception RuntimeException If the tag type is unknown or
	 * localization fails.
	 */
	private static String resolveTag(String type, String arg)
		throws RuntimeException {

			// The type is compared without regard to case, so "l" works the same as "L".
			if (type.equalsIgnoreCase("L")) {
				return localize(arg);
			} else {
				throw new RuntimeException("{UNKNOWN TAG TYPE: " +
					type + "' used in <" + type + " " + arg + ">}");
			}
	}
	
	/**
	 * Localize the given string.  A localizable string is of the form:
	 *
	 * <P><CODE><TT>BundleName.LocalizationKey</TT></CODE>
	 *
	 * <P>This will resolve the resource bundle <CODE>BundleName</CODE>
	 * and look up the key <EM>LocalizationKey</EM> in it.
	 * A string without a '.' after its first character is returned
	 * unlocalized.
	 */
	private static String localize(String s) throws RuntimeException {
		
		if (s == null)
			throw new RuntimeException("localize: Invalid reference: " +
			                           s);
		
		
		ResourceBundle resourceBundle = null;
		
		int dotLocation = -1;
		
		// The split is at the last dot, so keys cannot contain '.'. "x.y.Bundle.World" gives the
		// bundle "x.y.Bundle" and the key "World".
		dotLocation = s.lastIndexOf('.');
	
		if (dotLocation <= 0)
			return s;
	
		String resourceBundleName 
			= s.substring(0, dotLocation);
	
		String localizedKey 
			= s.substring(dotLocation + 1, s.length());

		resourceBundle = getResourceBundle(resourceBundleName);
	
		String out = null;
		if (resourceBundle != null) {
			try {
				out = resourceBundle.getString(localizedKey);
			} catch (MissingResourceException e) {
				throw new RuntimeException("localized string " +
					resourceBundleName + "." + localizedKey +
					" not found:" + e.toString());
			}
		} else {
			throw new RuntimeException("resource bundle " +
				resourceBundleName + " not found"); 
		}
	
		return out;
	}
	
	/**
	 * Get the resource bundle with the given resource bundle name.
	 * @param resourceBundleName If this name is of the form
	 * <CODE>package.package.BundleName</CODE> then the entire
	 * name is treated as the fully qualified name of the bundle.
	 * Otherwise, this method looks in the
	 * <CODE>resourcePackages[]</CODE> list for the bundle,
	 * meaning that the bundle will be <CODE>resourcePackages[i]
	 * .resourceBundleName</CODE> which will then be used in
	 * a <CODE>ResourceBundle.getBundle(resourceName)</CODE> call.
	 * @return The value of the bundle.
	 */
	private static synchronized ResourceBundle getResourceBundle
		(String resourceBundleName) throws RuntimeException {
		// Both this method and addResourcePackage are static synchronized, so they share the class
		// lock over the cache and the package list.
		ResourceBundle resourceBundle = null;
		
		// A dot after the first character marks a fully qualified name. ".Bundle" takes the
		// registered-package path instead.
		if (resourceBundleName.indexOf(".") > 0) {
			String name = resourceBundleName;
			// Only bundles that were found are cached, so a missing bundle is looked up again on
			// every call.
			if (resourcebundles.containsKey(name)) {
				resourceBundle = (ResourceBundle)resourcebundles.get(name);
				return resourceBundle;
			}
	
			try {
				resourceBundle  = ResourceBundle.getBundle(name);
				resourcebundles.put(name, resourceBundle);
				return resourceBundle;
			} catch (MissingResourceException e) {
				return null;
			}
		} else {
			// Unqualified names need at least one package registered through addResourcePackage.
			if (resourcePackages == null) {
				throw new RuntimeException("No registered " +
				"packages, cannot resolve " + resourceBundleName);
			}
	
			int i;
			// The cache is checked for every package before any load is tried. A cached bundle
			// under a later package therefore wins over an uncached one under an earlier package.
			for (i = 0; i < resourcePackages.length; i++) {
				String name = resourcePackages[i] + "." +
					resourceBundleName;
				if (resourcebundles.containsKey(name)) {
					resourceBundle = (ResourceBundle)resourcebundles
						.get(name);
					return resourceBundle;
				}
			}
	
			String missing = null;
			// Packages are tried in registration order and the first bundle found is returned. If
			// none is found, the error names the first package tried.
			for (i = 0; i < resourcePackages.length; i++) {
				String name = resourcePackages[i] + "." +
					resourceBundleName;
				try {
					resourceBundle  = ResourceBundle.getBundle(name);
					resourcebundles.put(name, resourceBundle);
					return resourceBundle;
				} catch (MissingResourceException e) {
					if (missing == null)
						missing = name;
				}
			}
			if (missing != null)
				throw new RuntimeException("Could not obtain localization " +
					"bundled \"" + missing + "\"");
			return null;
		}
	}
	
	/**
	 * Call this method with the package name that contains
	 * the resources to be used in localization of tags.
	 * @param packageName Follows the usual <CODE>package.package
	 * </CODE> form.
	 */
	public synchronized static void addResourcePackage (String packageName) {
		
		// Each call copies the list and adds one entry at the end. Duplicates are not checked, so
		// a package added twice is searched twice.
		if (resourcePackages == null) {
			String[] tmp = new String[1];
			tmp[0] = packageName;
			resourcePackages = tmp;
		} else {
			String[] tmp = new String[resourcePackages.length + 1];
			System.arraycopy(resourcePackages, 0, tmp, 0,
				resourcePackages.length);
			
			tmp[tmp.length - 1] = packageName;
	
			resourcePackages = tmp;
		}
	}

	/**
	 * This method returns the string representation of a Locale
	 * such that it would look like:
	 *
	 * <P><CODE>
	 *	language_country.variant
	 * </CODE>
	 *
	 * <P>Note that the separators are omitted if the
	 * value for the component is empty.
	 *
	 * @return The name of the locale
	 */
	public static String localeName(Locale pLocale) {
		// A null locale gives "". Locale("en","US","POSIX") gives "en_US.POSIX", and an empty
		// language with country US gives "_US".
		String localeName = new String();
		if (pLocale != null) {
			localeName = pLocale.getLanguage();
			String country = pLocale.getCountry();
			if (country.length() > 0)
				localeName = localeName + "_" + country;
			String variant = pLocale.getVariant();
			if (variant.length() > 0)
				localeName = localeName + "." + variant;
			}
	
		return localeName;
	}
	
}
