package com.sun.prodreg.awt;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 The QueryDialog allows multiple buttons to be added, each calling a separate
 method when selected.
*/
public class QueryDialog extends Dialog implements ActionListener,Runnable {

	private Object target = null;
	private Vector buttonVector = null;
	private String[] methods = null;
	private Object selectedButton = null;
	private Object selectedButtonLock = new Object();

    /**
     Create a QueryDialog.
     @param target object to call methods upon.
     @param parent Frame for MessageDialog which provides the 'focus'
     @param title title to be placed in the dialog title bar
     @param text message to go inside the dialog
     @param buttonNames names of buttons to be presented (associated with
     methods)
     @param methods methods to be called when buttons selected
    */
    public QueryDialog(Object target, Frame parent, String title,
                       String text, String[] buttonNames, String[] methods) {

        // The dialog is modal, so the closing setVisible(true) blocks and the constructor returns
        // only once the dialog is hidden.
        super(parent, title, true);
		
		int dialogWidth = 300;
		int dialogHeight  = 200;
		
		this.target = target;
		this.methods = methods;

		createDialog(text, buttonNames);
		
		setSize(dialogWidth, dialogHeight);
		
		// Centres on the parent using 300x200. The parent must be showing, or getLocationOnScreen
		// throws IllegalComponentStateException.
		Point position = parent.getLocationOnScreen();
		Dimension parentSize = parent.getSize();
		
		setLocation(position.x + (parentSize.width - dialogWidth ) / 2,
		                  position.y + (parentSize.height - dialogHeight) / 2);
		
		// pack() resizes to the content after the position was computed, so the dialog may not end
		// up exactly centred.
		pack();
		setVisible(true);
		
    }
	
	private void createDialog(String text, String[] buttonNames) {
		Panel p = null; 
		
		add(new FlowLabel(text), "Center");
		p = new Panel(new FlowLayout());

		buttonVector = new Vector();
       	// Button order matters: the button at index i in buttonVector calls methods[i].
       	for (int i =0;i<buttonNames.length;i++) {
			Button b = new Button(buttonNames[i]);
			p.add(b);
			b.addActionListener(this);
			buttonVector.addElement(b);
		}

        add(p, "South");
		
	}

    /**
     * The pressed button is stored under the lock before the thread starts. The target method
     * therefore runs on a new thread, not the event dispatch thread.
     */
    public void actionPerformed(ActionEvent e) {
		Object button = e.getSource();
		setSelectedButton(button);
        if (buttonVector.contains(button) ) {
			setVisible(false);
			dispose();
        }
		(new Thread(this) ).start();
    }
	
	private void setSelectedButton(Object button) {
		synchronized (selectedButtonLock) {
			selectedButton = button;
		}
	}
	
	private Object getSelectedButton() {
		synchronized (selectedButtonLock) {
			return selectedButton;
		}
	}

    public void run() {
		Object button = getSelectedButton();
        // If methods is shorter than the button list or has a null entry, that button calls
        // nothing.
        int listIndex = buttonVector.indexOf(button);
        if (target != null && methods != null) {
			if (methods.length > listIndex) {
				if (methods[listIndex] != null) {
					callObjectMethod(target,methods[listIndex],null, null);
				}
			}
        }
    }
    
    
    
    /**
     Run the method 'methodName' from an arbitrary class.
     
     @param aObject Object with the method
     @param methodName Method to be ran.
     @param argClasses Classes of arguments for the method.
     @param argValues Values for the arguments for the method.
     @return The return value of the function.
     */
    public Object callObjectMethod (Object aObject, String methodName, Class[] argClasses, Object[] argValues) {
        try {
            // getMethod finds public methods only; null argClasses and argValues select and call a
            // no-argument method. Every failure is printed and yields null, the same result as a
            // method that returns null.
            return aObject.getClass().getMethod(methodName,argClasses).invoke(aObject,argValues);
        } catch (NoSuchMethodException e) {
            System.out.println("Method " + methodName + " is not declared in class " + aObject.getClass().getName());
            e.printStackTrace();
        } catch (SecurityException e) {
            System.out.println("No access for method " + methodName + " in class "+ aObject.getClass().getName());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            System.out.println("No access for method " + methodName + " in class "+ aObject.getClass().getName());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            System.out.println("Bad argument passed to method " + methodName + " in class "+aObject.getClass().getName());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException thrown in method " + methodName + " in class "+aObject.getClass().getName());
            e.getTargetException().printStackTrace();
        } catch (NullPointerException e) {
            System.out.println("Null object passed to callObjectMethod.");
            e.printStackTrace();
        }
        return null;
    }
     
}
