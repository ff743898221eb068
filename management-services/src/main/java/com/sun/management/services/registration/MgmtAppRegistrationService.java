package com.sun.management.services.registration;

import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The console's registry of management applications. The registry itself belongs to the console
 * server, which supplies the implementation (found by MgmtAppRegistrationServiceFactory); the
 * reading of an application's app.xml descriptor is common to all:
 * <pre>
 * &lt;app&gt;
 *   &lt;name&gt;com.example.demo&lt;/name&gt;
 *   &lt;version&gt;1.0&lt;/version&gt;
 *   &lt;url&gt;/demo/index.html&lt;/url&gt;
 * &lt;/app&gt;
 * </pre>
 * name and version are required; url is optional.
 */
public abstract class MgmtAppRegistrationService {

    public RegistrationInfo parseDescriptor(Reader in) throws RegistrationException {
        Element root;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            db.setErrorHandler(new DefaultHandler());
            Document doc = db.parse(new InputSource(in));
            root = doc.getDocumentElement();
        } catch (Exception e) {
            throw new RegistrationException("app.xml is not well-formed: " + e.getMessage());
        }
        String name = childText(root, "name");
        String version = childText(root, "version");
        if (name == null || version == null) {
            throw new RegistrationException("app.xml needs a <name> and a <version>");
        }
        String url = childText(root, "url");
        return new RegistrationInfo(new ManagementApp(name, version),
                                    url == null ? null : new UrlDesc(url));
    }

    private static String childText(Element root, String tag) {
        NodeList nl = root.getElementsByTagName(tag);
        if (nl.getLength() == 0) {
            return null;
        }
        String text = nl.item(0).getTextContent().trim();
        return text.length() == 0 ? null : text;
    }

    public abstract boolean isAppRegistered(String pluginName) throws RegistrationException;

    public abstract void registerApp(RegistrationInfo info, String contextPath)
            throws RegistrationException;

    public abstract void unregisterApp(String pluginName) throws RegistrationException;
}
