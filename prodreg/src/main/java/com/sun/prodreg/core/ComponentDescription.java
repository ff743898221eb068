package com.sun.prodreg.core;

import com.sun.prodreg.util.Localizer;
import com.sun.prodreg.util.Utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class represents a component definition.
 *
 */
public class ComponentDescription extends ComponentReference
        implements Serializable, Cloneable {
    /** Unique name.
     */
    private String uniqueName = null;

    /**
     * Hashtable of displayable multi-language version of name.
     */
    private Hashtable displayNames = null;

    /**
     * Reference to parent component.
     */
    private ComponentReference parent = null;

    /**
     * Reference to child components.
     */
    private ComponentReference children[] = null;

    /**
     * Component type this component is (must be ComponentType).
     */
    private ComponentType componentType = null;

    /**
     * Component location on system.
     */
    private String location = null;

    /**
     * Command to uninstall component.
     */
    private String uninstaller = null;

    /**
     * Vendor who published this component.
     */
    private String vendor = null;

    /**
     * Vector of components this component is dependent upon (e.g. required by this component).
     */
    private Vector requiredComponents = null;

    /**
     * Vector of components which are dependent upon this component.
     */
    private Vector dependentComponents = null;

    /**
     * Vector of other versions which are compatible with this component.
     */
    private Vector backwardCompatible = null;

    /** Table of extra information defined by the caller
	*/
    private Hashtable data = null;

    /**
     * Default constructor
     */
    public ComponentDescription() {
        super();
        // Every description starts as type "component", so getComponentType() is non-null until a
        // caller sets null; the ComponentType constructor only accepts "product", "feature" or
        // "component".
        setComponentType( new ComponentType( "component" ) );
    }
    /**
     *
     * @param id The identifier for the component
     */
    public ComponentDescription(String id) {
        this();
        // Chains to the default constructor so the default component type is also set here.
        setID(id);
    }


    /** Return the unique name for this component
	* @return The unique name for this component.
	*/
    public String getUniqueName() {
        return uniqueName;
    }

    public boolean isDamaged() {
        // The flag is stored in the data table, not in a field. Only a value equal to "true",
        // ignoring case, counts; a missing entry or any other text reads as not damaged.
        String damaged = getData ("isDamaged");
        return (damaged != null && damaged.equalsIgnoreCase ("true") );
    }

    public void setUniqueName( String uniqueName ) {
        this.uniqueName = uniqueName;
    }

    /** Get the name for the component in the system's default language
	  */
    public String getDisplayName() {
		// get the name in the current users default language
		String lang = Localizer.localeName( Locale.getDefault() );
        // Falls back to the "en" entry when the default locale has no name. The result is null if
        // neither entry exists.
        String retName = getDisplayName( lang );
        if ( retName == null ) {
			// no translation, try english
			retName = getDisplayName( "en" );
		}
		return retName;
    }


    /**
     * Returns the Hashtable of multi-language name for this component
     * @return Hashtable of language-name pairs.
     */
    public Hashtable getDisplayNames() {
        // Returns the live table, not a copy, so changes made by the caller change this component.
        // This differs from getData(), which returns a copy.
        return displayNames;
    }

    /**
     * Get a displayable multi-language name for this component
     */
    public String getDisplayName( String language) {
        if ( displayNames != null ) {
            return (String)displayNames.get( language );
        } else {
            return null;
        }
    }

    public void setDisplayName( String name ) {
        // Stores under "en", the same key getDisplayName() falls back to.
        setDisplayName( "en", name );
    }

    /**
     * Set a displayable multi-language name for this component
     */
    public void setDisplayName( String language, String name ) {
        if ( displayNames == null ) {
            // The table is created on first use, so getDisplayName(String) must handle a null
            // table. Hashtable rejects null keys and values, so a null language or name throws
            // NullPointerException.
            displayNames = new Hashtable();
        }
        displayNames.put( language, name );
    }

    public String[] getDisplayLanguages() {
        if (displayNames != null) {
            // Order follows Hashtable enumeration and is unspecified. Returns an empty array, not
            // null, when no names are set.
            String[] ret = new String[displayNames.size()];
            Enumeration enumeration = displayNames.keys();
            int i=0;
            while (enumeration.hasMoreElements()) {
                ret[i++] = (String) enumeration.nextElement();
            }
            return ret;
        } else
            return new String[0];
    }

    /**
     * Return the parent of this component
     * @return Parent component reference.
     */
    public ComponentReference getParent() {
        return parent;
    }

    public void setParent( ComponentReference parent ) {
        this.parent = parent;
    }

    /**
     * Returns an array of children components references
     * @return Children components.
     */
    public ComponentReference[] getChildren() {
        // Returns the internal array, not a copy. It is null when there are no children, never
        // empty, because addChild and removeChild store null instead of an empty array.
        return children;
    }

    private boolean equalsReference(ComponentReference ref1,
                                    ComponentReference ref2) {

        // Two references match when both the ID and the instance match; version is ignored. Two
        // nulls match, and null never matches a non-null reference.
        if( ref1 == ref2 )
            return true;

        if( (ref1 == null) || (ref2 == null) ) {
            return false;
        }

        if ( ref1.getID().equals( ref2.getID() )
             && ( ref1.getInstance() == ref2.getInstance() )
           ) {
            return true;
        }

        return false;
    }

    public void addChild( ComponentReference child ) {
        // Builds a new array instead of changing the old one, so arrays already returned by
        // getChildren() are left unchanged. A child matching an existing ID and instance is not
        // added, and the existing entry is kept.
        Vector newChildlist = new Vector();
        boolean match = false;
        if( children != null ) {
            for( int i = 0; i < children.length; ++i ) {
                if( equalsReference(children[i], child) )
                    match = true;
                newChildlist.addElement(children[i]);
            }
        }
        if(match == false)
            newChildlist.addElement(child);
        ComponentReference newChildren[] = null;
        // Keeps the rule that children is null, never a zero-length array.
        if( newChildlist.size() > 0 ) {
            newChildren = new ComponentReference[newChildlist.size()];
            for( int i = 0; i < newChildren.length; ++i ) {
                newChildren[i] = (ComponentReference)newChildlist.elementAt(i);
            }
        }
        this.children = newChildren;
    }

    public void removeChild( ComponentReference child ) {
        Vector newChildlist = new Vector();
        int match = -1;
        if( children != null ) {
            for( int i = 0; i < children.length; ++i ) {
                // Overwriting match means the last matching entry is removed. Since addChild does
                // not add duplicates, there is normally at most one.
                if( equalsReference(children[i], child) )
                    match = i;
                newChildlist.addElement(children[i]);
            }
        }
        if( match >= 0 )
            newChildlist.removeElementAt(match);
        ComponentReference newChildren[] = null;
        // Removing the only child resets children to null.
        if( newChildlist.size() > 0 ) {
            newChildren = new ComponentReference [newChildlist.size()];
            for( int i = 0; i < newChildren.length; ++i ) {
                newChildren[i] = (ComponentReference)newChildlist.elementAt(i);
            }
        }
        this.children = newChildren;
    }

    /**
     * Returns array of children ComponentDescriptions for this component.
     * @param reg Registry to retrieve ComponentDescriptions from.
     * @return Child ComponentDescription entries. Can be null if none are defined.
     */
    public synchronized ComponentDescription[] getChildren( Registry reg ) {
        // Returns null, not an empty array, when there are no children. Otherwise the result has
        // one entry per stored reference, in the same order.
        if( children != null ) {
            Vector newChildlist = new Vector();
            for( int i = 0; i < children.length; ++i ) {
                // Each child is looked up again by ID and instance. If the lookup throws, the
                // stored reference is kept in that position.
                RegistryQuery query = new RegistryQuery();
                query.setID(children[i].getID());
                query.setInstance(children[i].getInstance());
                try {
                    ComponentDescription result =
                        reg.getComponent(query);
                    newChildlist.addElement(result);
                } catch (Exception e) {
                    // a reference that is no description is kept as one with its ID, instance
                    // and version
                    ComponentDescription stored = new ComponentDescription(children[i].getID());
                    stored.setInstance(children[i].getInstance());
                    stored.setVersion(children[i].getVersion());
                    newChildlist.addElement(children[i] instanceof ComponentDescription
                        ? children[i] : stored);
                }
            }
            ComponentDescription newChildren[] =
                new ComponentDescription [newChildlist.size()];
            for( int i = 0; i < newChildren.length; ++i ) {
                newChildren[i] = (ComponentDescription)newChildlist.elementAt(i);
            }
            return newChildren;
        } else
            return null;
    }

/**
 * Get the component type for this Component
 * @return The component type for this component
 */
    public ComponentType getComponentType() {
        return componentType;
    }

    public void setComponentType( ComponentType componentType ) {
        this.componentType = componentType;
    }

    /**
     * Get the component's location.
     * @return Components location.
     * @see #setLocation
     */
    public String getLocation() {
        return location;
    }

    /**
     * Set the component's location
     * @param location Components location.
     * @see #getLocation
     */
    public void setLocation( String location ) {
        this.location = location;
    }

    /**
     * Get the command to uninstall this component
     * @return The command to uninstall this component
     * @see #setUninstaller
     */
    public String getUninstaller() {
        return uninstaller;
    }

/**
 * Set the command to uninstall this component
 * @param uninstaller The command to uninstall this component
 * @see #getUninstaller
 */
    public void setUninstaller( String uninstaller ) {
        this.uninstaller = uninstaller;
    }

/**
 * Get the component's vendor.
 * @return Components vendor.
 * @see #setVendor
 */
    public String getVendor() {
        return vendor;
    }

/**
 * Set the component's vendor
 * @param vendor Components vendor.
 * @see #getVendor
 */
    public void setVendor( String vendor ) {
        this.vendor = vendor;
    }

/** Sets the vector of ComponentReferences which define the components required by this
	* components.
	* @param requiredComponents Vector of ComponentReferences.
	*/
    public void setRequiredComponents( Vector requiredComponents ) {
        this.requiredComponents = requiredComponents;
    }

/**
 * Get the vector of Components this Component requires (i.e. this component is dependent upon)
 * @return The vector of ComponentReferences this Component requires
 * @see #setRequiredComponents
 */
    public Vector getRequiredComponents() {
        return requiredComponents;
    }

    /**
     * Add a component to the vector of Components this Component
     * requires (i.e. this component is dependent upon)
     * @param required The component reference to add to the required vector.
     * @return Always true.
     * @see #getRequiredComponents
     * @see #setRequiredComponents
     */
    public boolean addRequiredComponent( ComponentReference required ) {
       // The vector from the getter is changed in place, so a vector passed to
       // setRequiredComponents, or returned earlier, sees the addition. The setter call is only
       // needed when a new vector was created here. A reference matching an existing ID and
       // instance is skipped, yet true is still returned.
       Vector required_vector = getRequiredComponents();
       boolean match = false;
       if( required_vector == null )
           required_vector = new Vector();

           for( int i = 0; i < required_vector.size(); ++i ) {
               if( equalsReference(
                     (ComponentReference)required_vector.elementAt(i), required) )
                   match = true;
           }
           if( match == false ) {
               required_vector.addElement(required);
               setRequiredComponents(required_vector);
           }
           return true;
   }

   /**
    * Remove a component from the vector of Components this Component
    * requires (i.e. this component is dependent upon)
    * @param required Reference to component to be removed.
    * @return Always true.
    * @see #getRequiredComponents
    */
   public boolean removeRequiredComponent( ComponentReference required ) {
       // Changes the shared vector in place and removes only the last match. Removing the final
       // element leaves an empty vector, not null.
       Vector required_vector = getRequiredComponents();
       int match = -1;
       if( required_vector != null ) {
           for( int i = 0; i < required_vector.size(); ++i ) {
               if( equalsReference(
                     (ComponentReference)required_vector.elementAt(i), required ) )
                   match = i;
           }
           if( match >= 0 )
               required_vector.removeElementAt(match);
       }
       return true;
   }

/** Sets the vector of ComponentReferences which define the components dependent upon this
	* components.
	* @param dependentComponents Vector of ComponentReferences.
	*/
    public void setDependentComponents( Vector dependentComponents ) {
        this.dependentComponents = dependentComponents;
    }

/**
 * Get the vector of Components which are dependent upon this Component
 * @return The vector of ComponentReferences dependent upon this Component
 * @see #setDependentComponents
 */
    public Vector getDependentComponents() {
        return dependentComponents;
    }

    /**
     * Add a component to the vector of Components which are
     * dependent upon this Component
     * @param dependent The component reference to add to the dependent vector.
     * @return Always true.
     * @see #getDependentComponents
     * @see #setDependentComponents
     */
    public boolean addDependentComponent( ComponentReference dependent ) {
        Vector dependent_vector = getDependentComponents();
        // Works like addRequiredComponent, using 0 and 1 as the match flag. Duplicates by ID and
        // instance are skipped, and true is always returned.
        int match = 0;
        if( dependent_vector == null )
            dependent_vector = new Vector();
        for( int i = 0; i < dependent_vector.size(); ++i ) {
             if( equalsReference(
                 (ComponentReference)dependent_vector.elementAt(i),
                 dependent ) )
                match = 1;
        }
        if( match == 0 ) {
            dependent_vector.addElement(dependent);
            setDependentComponents(dependent_vector);
        }
        return true;
    }

    /**
     * Remove a component from the vector of Components which are
     * dependent upon this Component
     * @param dependent Reference to component to be removed.
     * @return Always true.
     * @see #getDependentComponents
     */
    public boolean removeDependentComponent( ComponentReference dependent ) {
        // Changes the shared vector in place and removes only the last match. An emptied vector
        // stays non-null.
        Vector dependent_vector = getDependentComponents();
        int match = -1;
        if( dependent_vector != null ) {
            for( int i = 0; i < dependent_vector.size(); ++i ) {
                 if( equalsReference(
                     (ComponentReference)dependent_vector.elementAt(i),
                     dependent) )
                    match = i;
            }
            if( match >= 0 )
                dependent_vector.removeElementAt(match);
        }
        return true;
    }
/**
* Add another version that is compatible with this component.
* @param version The version to add
* @return False if version is null, true otherwise */
    public boolean addCompatibleVersion( String version ) {
        // Duplicates are detected with String.equals through Vector.contains, so each version
        // string appears at most once.
        if( version == null ) return false;
           if( backwardCompatible == null )
               backwardCompatible = new Vector();
           if( !backwardCompatible.contains(version) )
               backwardCompatible.addElement(version);
           return true;
    }

    /**
 * Remove a version that is compatible with this component
    * @param version The version to remove
    * @return Always true
    */
    public boolean removeCompatibleVersion( String version ) {
        if( version != null ) {
            if( backwardCompatible != null ) {
                if( backwardCompatible.contains( version ) )
                    backwardCompatible.removeElement( version );
            }
        }
        return true;
    }

/**
 * Get the other versions which are compatible with this component
 * @return Array of compatible version strings, or null if none were added
    */
    public String[] getCompatibleVersions() {
        // Null means no version was ever added. Once versions are added and then all removed, an
        // empty array is returned instead.
        if( backwardCompatible == null ) return null;
      String ret[] = new String[backwardCompatible.size()];
      for( int i = 0; i < ret.length; i++ ) {
         ret[i] = (String)backwardCompatible.elementAt(i);
      }
      return ret;
    }

    /**
     * Get a particular property from the ComponentDescription data object.
     * @return The property or null if not found.
     * @see #setData(String, String) */
    public String getData(String prop_name) {
      // Null covers two cases, a missing property and a table that was never created. The cast
      // holds because setData only stores Strings.
      if( null != data ) {
         Object prop_obj = data.get(prop_name);
         if( null != prop_obj ) {
            return (String)prop_obj;
         }
      }
      return null;
   }

    /**
     * Set a particular property of the ComponentDescriptor data
     * object. Old property value is overwritten with new value.
     * @param prop_name Property name to add
     * @param prop_value value to set for property value.
     * @return Returns true
     * @see #getData(String)
     */
    public boolean setData(String prop_name, String prop_value) {
      // Created lazily. Hashtable.put throws NullPointerException for a null name or value.
      if( null == data ) {
         data = new Hashtable();
      }
      data.put(prop_name, prop_value);
      return true;
    }

    /**
     * Access all the properties associated with the registry object (ComponentDescription
     * component). */
    public Hashtable getData() {
      if (null != data) {
         // A shallow copy, so adding or removing keys in the result leaves this component
         // unchanged.
         return (Hashtable)data.clone();
      }
      return null;
    }

    /**
     * Method to get a reasonable human readable string representation of the component description.
     * @return String representation of component description.
     */
    public String toString() {
        // Display names, parent, children, type, vendor and the data table are left out. Only the
        // damaged flag is taken from data.
        String retVal = "[";
        // the ComponentReference parts are written out here instead of calling super.toString()
        retVal += "id=" + getID();
        retVal += " instance=" + getInstance() + ", ";
        retVal += " damaged=" + isDamaged () + ", ";
        retVal += " uniqueName=" + uniqueName + ", ";
        retVal += " version=" + getVersion() + ", ";
        retVal += " location=" + location + ", ";
        retVal += " uninstaller=" + uninstaller + ", ";
        retVal += " requiredComponents=" + requiredComponents + ", ";
        retVal += " dependentComponents=" + dependentComponents + ", ";
        retVal += " backwardCompatible=" + backwardCompatible;
        retVal += "]";
        return retVal;
    }

    /** This method copies a ComponentDescription class so that modifications
     * to the returned object don't affect the original. It is the same as clone().
     * @return New copy of this ComponentDescription.
     */
    public ComponentDescription copy() {
        return (ComponentDescription) clone();
    }

    /**
     * Overloaded clone method for the ComponentDescription class so that our
     * "extra" values are copied and we return a ComponentDescription
     * object.
     * @return ComponentDescription clone.
     */
    public synchronized Object clone() {
        // Starting from the default constructor means the copy has type "component" if this one's
        // type is null. Fields are copied through the public adders, which has side effects:
        // duplicate children or dependencies collapse to one, and an empty non-null vector in this
        // object becomes null in the copy.
        ComponentDescription newcomp = new ComponentDescription();
        newcomp.setID(getID());
        newcomp.setInstance(getInstance());
        newcomp.setVersion(getVersion());
        newcomp.setUniqueName(getUniqueName());
        if (displayNames != null) {
            Enumeration enumeration = displayNames.keys();
            while (enumeration.hasMoreElements()) {
                String lang = (String) enumeration.nextElement();
                newcomp.setDisplayName(lang, (String) displayNames.get(lang));
            }
        }
        if (parent != null) {
            // The parent, children and dependency references are cloned element by element, so the
            // copy shares no reference objects with this one.
            newcomp.setParent((ComponentReference) parent.clone());
        }
        if (children != null) {
            for(int i = 0; i < children.length; i++) {
                newcomp.addChild((ComponentReference) children[i].clone());
            }
        }
        if (componentType != null)
            newcomp.setComponentType(componentType);
        newcomp.setLocation(location);
        newcomp.setUninstaller(uninstaller);
        newcomp.setVendor(vendor);
        if (requiredComponents != null) {
            Enumeration enumeration = requiredComponents.elements();
            while (enumeration.hasMoreElements()) {
                newcomp.addRequiredComponent((ComponentReference) ((ComponentReference)enumeration.nextElement()).clone());
            }
        }
        if (dependentComponents != null) {
            Enumeration enumeration = dependentComponents.elements();
            while (enumeration.hasMoreElements()) {
                newcomp.addDependentComponent((ComponentReference) ((ComponentReference)enumeration.nextElement()).clone());
            }
        }
        if (backwardCompatible != null) {
            Enumeration enumeration = backwardCompatible.elements();
            while (enumeration.hasMoreElements()) {
                newcomp.addCompatibleVersion((String) enumeration.nextElement());
            }
        }
        if (data != null) {
            Enumeration enumeration = data.keys();
            while (enumeration.hasMoreElements()) {
                String name = (String) enumeration.nextElement();
                newcomp.setData(name, (String)data.get( name ));
            }
        }
        return newcomp;
    }


    /**
     * Determines if the two ComponentDescriptions are equal.
     * Compare all fields. */
    public boolean equals(Object obj) {

      // All fields are compared, including the damaged flag, which is read from data.
      if ( ( obj == null )
             || ( obj instanceof ComponentDescription != true) ) {
         return false;
      }
      ComponentDescription their = (ComponentDescription)obj;
        if(!Utils.objectsEqual(this.getID(),their.getID()))
            return false;
        if( this.getInstance() != their.getInstance())
            return false;
        // This repeats part of the data comparison below but fails faster on a differing flag.
        if( this.isDamaged() != their.isDamaged())
            return false;

        if(!Utils.objectsEqual(this.getVersion(),their.getVersion()))
            return false;
        if( !Utils.objectsEqual(this.getUniqueName(), their.getUniqueName()) )
            return false;
        if (!Utils.hashtablesEqual(this.displayNames, their.getDisplayNames()))
            return false;
        if(!Utils.objectsEqual(this.getParent(),their.getParent()))
            return false;
        if( !Utils.objectsEqual(this.getChildren(), their.getChildren()) )
            return false;
        if(!Utils.objectsEqual(this.getComponentType(),their.getComponentType()))
            return false;
        if(!Utils.objectsEqual(this.getLocation(),their.getLocation()))
            return false;
        if(!Utils.objectsEqual(this.getUninstaller(),their.getUninstaller()))
            return false;
        if(!Utils.objectsEqual(this.getVendor(),their.getVendor()))
            return false;
        if( !Utils.vectorsEqual(this.getRequiredComponents(),
                                their.getRequiredComponents()) )
            return false;
        if (!Utils.vectorsEqual(this.getDependentComponents(),
                                their.getDependentComponents()) )
            return false;
        if (!Utils.objectsEqual(this.getCompatibleVersions(),
                                their.getCompatibleVersions()) )
            return false;
        if( !Utils.hashtablesEqual(this.data, their.getData()) )
            return false;
        return true;
    }

    /**
     * Determines if the two ComponentDescriptions are equivalent.
     * Compares id, instance, version, unique name, parent, type,
     * location and uninstaller, and whether the other description
     * has required or dependent components where this one has none. */
    public boolean equivalent( ComponentDescription their ) {
        // their must not be null. It is dereferenced in the first test whenever this ID is null or
        // differs.
        if (((this.getID() != null) && !this.getID().equals(their.getID())
            ) || ((this.getID() == null) && (their.getID() != null)
               )) {
            return false;
        } else if (this.getInstance() != their.getInstance()) {
            return false;
        } else if (((this.getVersion() != null)
                        && !this.getVersion().equals(their.getVersion())
                  ) ||
                  ((this.getVersion() == null)
                      && (their.getVersion() != null))) {
            return false;
        } else if ( ( this.uniqueName != null
                         && !this.uniqueName.equals(their.getUniqueName() )
                    ) || ( (this. uniqueName == null)
                              && (their.getUniqueName() != null))) {
            return false;
        } else if ( ( this.parent != null
                         && !this.parent.equals (their.getParent())
                     ) || ( (this.parent == null)
                               && (their.getParent() != null))) {
            return false;
        } else if ( ( this.componentType != null
                         && ! this.componentType.equals( their.getComponentType())
                    ) || ( (this.componentType == null)
                              & (their.getComponentType() != null))) {
            return false;
        } else if ( ( this.location != null
                         && !this.location.equals(their.getLocation())
                     ) || ( (this.location == null)
                               && (their.getLocation() != null))) {
            return false;
        } else if ( ( this.uninstaller != null
                        && !this.uninstaller.equals(their.getUninstaller() )
                    ) || ( (this.uninstaller == null)
                                && (their.getUninstaller() != null))) {
            return false;
        } else if (this.requiredComponents == null) {
            if (their.getRequiredComponents() != null) {
                return false;
            }
        }
        // Outside the else-if chain, so this check runs even when the required-components branch
        // was not taken.
        if (this.dependentComponents == null) {
            if (their.getDependentComponents() != null) {
                return false;
            }
        }
        return true;
    }

}
