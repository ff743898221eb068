package com.sun.prodreg.util;

import com.sun.prodreg.core.ComponentDescription;
import com.sun.prodreg.core.ComponentDescriptionLookup;
import com.sun.prodreg.core.ComponentReference;
import com.sun.prodreg.core.ComponentType;
import com.sun.prodreg.core.ProdReg;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Misc methods I needed to get started.
 */

public class Utils 
    implements Serializable
{

    /**
     * Compare two hashtables
     * @param a first hashtable
     * @param b second hashtable
     * @return true if hastables are equal otherwise false
     */
    public static boolean hashtablesEqual(Hashtable a, Hashtable b) {
	if (a == b) return true;
	if (a == null || b == null) return false;
	if (a.size() != b.size()) return false;
	for (Enumeration e=a.keys();e.hasMoreElements();) {
	    Object key = e.nextElement();
	    if (!a.get(key).equals(b.get(key))) return false;
	}
	return true;
    }

    /**
     * Compare two lists
     * @param a first list
     * @param b second list
     * @return true if lists are equal otherwise false
     */
    public static boolean vectorsEqual(Vector a, Vector b) {
	if (a == b) return true;
	if (a == null || b == null) return false;
	if (a.size() != b.size()) return false;
	// each element of a takes out one equal element of b, so duplicates are counted
	Vector rest = (Vector)b.clone();
	for (Enumeration e=a.elements();e.hasMoreElements();) {
	    if (!rest.removeElement(e.nextElement())) return false;
	}
	return true;
    }

    /**
     * Compare two objects
     * @param a first object
     * @param b second object
     * @return true if objects are equal otherwise false
     */
    public static boolean objectsEqual(Object a, Object b) {
	if (a == b) return true;
	if (a == null || b == null) return false;
	if (!a.getClass().equals(b.getClass())) return false;
	if (!(a instanceof Object[])) {
	    // arrays of a primitive type are compared element by element too
	    return Objects.deepEquals(a, b);
	}

	Object[] ao = (Object[])a;
	Object[] bo = (Object[])b;
	if (ao.length != bo.length) return false;
	for (int i=0;i<ao.length;i++) {
	    if (!objectsEqual(ao[i], bo[i])) return false;
	}
	return true;
    }

    /**
     * truncate s
     */
    public static String trunc(String s, int len) {
        String truncated = s;
        if (s != null && s.length() > len) {
	    truncated = s.substring(0, len)+"...";
        }
        return truncated;
    }

    /**
     * Format the contents of a ComponentDescription as a list of strings.
     */
    static public Vector getDescriptionStrings(ComponentDescription product) {
        if (product == null)
            return new Vector();

        Vector details = new Vector();
        String uname = product.getUniqueName();
        if (uname != null)
            details.addElement(Localizer.resolve("<L ProdRegResources.UniqueName>: "+uname));

        String[] locales = product.getDisplayLanguages();
        if (locales != null) {
            details.addElement(Localizer.resolve("<L ProdRegResources.SupportedLangs>: "));
            for (int i = 0; i < locales.length; i++) {
                details.addElement("   " + locales[i]);
            }
        }
        
        ComponentType type = product.getComponentType();
        if (type != null) {
            String tname = "";
            if (type.equals(ComponentType.product)) {
                tname = Localizer.resolve("<L ProdRegResources.Product>");
            } else if (type.equals(ComponentType.feature)) {
                tname = Localizer.resolve("<L ProdRegResources.Feature>");
            } else if (type.equals(ComponentType.component)) {
                tname = Localizer.resolve("<L ProdRegResources.Component>");
            } else {
                tname = Localizer.resolve("<L ProdRegResources.Unknown>");
            }
            details.addElement(Localizer.resolve("<L ProdRegResources.CompType>: "+tname));
        }
        
        String uninstaller = product.getUninstaller();
        if (uninstaller != null)
            details.addElement(Localizer.resolve("<L ProdRegResources.Uninstaller>: "+uninstaller));
        
        Vector reqs = product.getRequiredComponents();
        if (reqs != null) {
            details.addElement(Localizer.resolve("<L ProdRegResources.Required>"));
            for (int i = 0; i < reqs.size(); i++) {
                String rid = ((ComponentReference)reqs.elementAt(i)).getID();
                ComponentDescription rcomp = 
                    ComponentDescriptionLookup.get(rid);
                if (rcomp != null) {
                    details.addElement("    " + getDisplayName(rcomp));
                } else {
                    details.addElement(Localizer.resolve("<L ProdRegResources.MissingReq>")+
                                       ": " + rid);
                }
            }
        }
        
        Vector deps = product.getDependentComponents();
        if (deps != null) {
            details.addElement(Localizer.resolve("<L ProdRegResources.Dependent>"));
            for (int i = 0; i < deps.size(); i++) {
                String did = ((ComponentReference)deps.elementAt(i)).getID();
                ComponentDescription dcomp = 
                    ComponentDescriptionLookup.get(did);
                if (dcomp != null) {
                    details.addElement("    " + getDisplayName(dcomp));
                } else {
                    details.addElement(Localizer.resolve("<L ProdRegResources.MissingDep>")+
                                       ": " + did);
                }
            }
        }
        
        String[] vers = product.getCompatibleVersions();
        if (vers != null) {
            String vstring = Localizer.resolve("<L"+
                                                   " ProdRegResources.CompatVersions>: ");
            if (vers != null) {
                for (int i = 0; i < vers.length; i++) {
                    vstring += vers[i];
                    if (i != vers.length - 1)
                        vstring += ", ";
                }
            }
            details.addElement(vstring);
        }
        
        Hashtable data = product.getData();
        if (data != null) {
            Enumeration keys = data.keys();
            Vector sorted = new Vector();
            while (keys.hasMoreElements()) {
                sorted.addElement(keys.nextElement());
            }
            Vector alpha = alphabetize(sorted);
            for (int i = 0; i < alpha.size(); i++) {
                String key = (String)(alpha.elementAt(i));
                String value = (String)data.get(key);
                details.addElement(key + ": " + value);
            }
        }
        return details;
    }
   
    /**
     * returns a vector of String sorted in alphabetical order
     */
    public static Vector alphabetize(Vector unsorted) {
        Vector sorted = new Vector();
        for (int i = 0, sz = unsorted.size(); i < sz; i++) {
            String key = (String)unsorted.elementAt(i);
            boolean placed = false;
            for (int j = 0, ssz = sorted.size(); j < ssz; j++) {
                if (key.compareTo((String)sorted.elementAt(j)) <= 0) {
                    sorted.insertElementAt(key,j);
                    placed = true;
                    break;
                }
            }
            if (!placed) {
                sorted.addElement(key);
            }
        }
        return sorted;
    }

    /**
     * returns the display name for the current locale of the
     * component. If such a name is not available for the specific
     * locale, name for 'en' locale is returned. If this is not
     * available, componentDescription.getUniqueName() is returned, and
     * without one the NoDisplayName text
     * @param cd ComponentDescription
     * @return name to use for component display
     */
    public static String getDisplayName(ComponentDescription cd) {
	String name = cd.getDisplayName(getLocaleName());
	if (name == null) name = cd.getDisplayName("en");
	if (name == null) name = cd.getUniqueName();
	if (name == null) name = Localizer.resolve("<L ProdRegResources.NoDisplayName>");
	return trunc(name, ProdReg.MAX_NAME_LENGTH).trim();
    }

    /**
     * returns the current locale name that is used for display
     * @return locale name to use for display
     */
    public static String getLocaleName() {
	return Localizer.localeName(Locale.getDefault());
    }

    public static Vector alphaCache(Vector products) {
        Vector parents = new Vector();
        Vector children = new Vector();
        Vector alpha = new Vector();
        Hashtable index = new Hashtable();
        for (int i = 0, sz = products.size(); i < sz; i++) {
            ComponentDescription comp = 
                (ComponentDescription)products.elementAt(i);
            String name = getDisplayName(comp);
            ComponentReference[] subcomps = comp.getChildren();
            if (subcomps != null && subcomps.length > 0) {
                parents.addElement(name);
            } else {
                children.addElement(name);
            }
            // components of the same name share an entry, each taken out once below
            Vector same = (Vector)index.get(name);
            if (same == null) {
                same = new Vector();
                index.put(name, same);
            }
            same.addElement(comp);
        }
        parents = alphabetize(parents);
        children = alphabetize(children);
        int pc = parents.size();
        for (int i = 0; i < pc; i++) {
            alpha.addElement(((Vector)index.get(parents.elementAt(i))).remove(0));
        }
        for (int i = 0, sz = children.size(); i < sz; i++) {
            alpha.addElement(((Vector)index.get(children.elementAt(i))).remove(0));
        }
        return alpha;
    }

    /** return array of strings that are the names of pkgs installed */
    public static String[] getInstalledPkgs(String[] pkgs) {
        String pkgDir = "/var/sadm/pkg";
	String root = System.getProperty("prodreg.pkgroot");
	Vector installed = new Vector();
	if (root == null) root = "";
	for (int i=0;i<pkgs.length;i++) {
	    String pkg = pkgs[i];
	    File f = new File(root+pkgDir+"/"+pkg+"/pkginfo");
	    if (f.exists()) installed.addElement(pkg);
	}

	String[] installedPkgs = new String[installed.size()];
	installed.copyInto(installedPkgs);
	return installedPkgs;
    }

    public static String arrayToString(String[] array) {
        String s = "";
        for (int i = 0; i < array.length; i++) {
            s = s + " " + array[i];
        }
        return s.trim();
    }
  
    /**
     * Returns a String[] which is a list of packages to be uninstalled. The
     * list returned is the union list of all packages listed by a product and
     * its subcomponents.
     */
    public static String[] listPackages(ComponentDescription comp) {

	String pkgs = comp.getData("pkgs");
	Vector allpkgs = new Vector();
        if (pkgs != null) {
	    StringTokenizer st = new StringTokenizer(pkgs);
	    while (st.hasMoreTokens()) {
		String p = st.nextToken();
		allpkgs.removeElement(p);
		allpkgs.addElement(p);
	    }
	}

	ComponentReference[] cRefs = comp.getChildren();
	if (cRefs != null) {
	    String[] subpkgs = null;
	    for (int i = 0, j = cRefs.length; i < j; i++) {
		ComponentDescription c = 
		    ComponentDescriptionLookup.get(cRefs[i].getID());
		if (c != null) {
		    subpkgs = listPackages(c);
		    if (subpkgs != null) {
			for(int k = 0, l = subpkgs.length; k < l; k++) {
			    allpkgs.removeElement(subpkgs[k]);
			    allpkgs.addElement(subpkgs[k]);
			}
		    }
		}
	    }
	}
        if (allpkgs.isEmpty()) {
            return null;
        } else {
            String[] pkglist = new String[allpkgs.size()];
            allpkgs.copyInto(pkglist);
	    return pkglist;
        }
    }
}
