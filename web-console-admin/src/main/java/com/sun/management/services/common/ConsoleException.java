package com.sun.management.services.common;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * An exception whose message is a key in a resource bundle, formatted with its arguments
 * ({0}, {1}, ...). Subclasses name the bundle. A key that the bundle lacks is its own message.
 */
public class ConsoleException extends Exception {

    private String messageKey = null;
    private List args = new ArrayList();

    public ConsoleException(String messageKey) {
        super(messageKey);
        this.messageKey = messageKey;
    }

    public ConsoleException(String messageKey, String[] args) {
        this(messageKey);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                addArg(args[i]);
            }
        }
    }

    protected void addArg(String arg) {
        args.add(arg);
    }

    /**
     * The bundle the message keys are looked up in; none here.
     */
    protected String getBundleName() {
        return null;
    }

    protected ClassLoader getResourceClassLoader() {
        return getClass().getClassLoader();
    }

    public String getMessage() {
        String text = null;
        try {
            ResourceBundle rb = ResourceBundle.getBundle(getBundleName(),
                Locale.getDefault(), getResourceClassLoader());
            text = rb.getString(messageKey);
        } catch (Exception e) {
            return messageKey;
        }
        return MessageFormat.format(text, args.toArray());
    }

    public String getLocalizedMessage() {
        return getMessage();
    }
}
