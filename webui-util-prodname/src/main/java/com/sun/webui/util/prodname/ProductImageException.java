package com.sun.webui.util.prodname;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This class implements the <code>ProductImageException</code>
 * object: a message key, and optional runtime arguments, whose
 * text is looked up in the product image resource bundle.
 */
public class ProductImageException extends Exception
{
    /**
     * Default resource bundle name
     */
    private static final String RESOURCE_BUNDLE =
        "com.sun.webui.util.prodname.resources.Resources";

    private Object[] args = new Object[0];

    /**
     * Creates a new <code>ProductImageException</code> object
     * using the specified message key.
     *
     * @param messageKey The resource bundle message key.
     */
    public ProductImageException(String messageKey) {
        super(messageKey);
    }

    /**
     * Creates a new <code>ProductImageException</code> object
     * using the specified message key and argument.
     *
     * @param messageKey The resource bundle message key.
     * @param arg1 Optional runtime argument to include in message
     */
    public ProductImageException(String messageKey, String arg1) {
        super(messageKey);
        args = new Object[] { arg1 };
    }

    /**
     * Gets the message text for the key, with the arguments
     * put in its {0} placeholders.
     * @return The localized message
     */
    public String getLocalizedMessage() {
        ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_BUNDLE,
            java.util.Locale.getDefault(), this.getClass().getClassLoader());
        return MessageFormat.format(rb.getString(getMessage()), args);
    }
}
