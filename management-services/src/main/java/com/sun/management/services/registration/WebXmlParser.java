package com.sun.management.services.registration;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Finds the filter an application's web.xml declares. trimWebXml keeps only the web-app start
 * and its &lt;filter&gt; blocks, neuterWebXml cuts the DOCTYPE so no DTD is fetched, and parse
 * reads the first &lt;filter-class&gt;.
 */
public class WebXmlParser extends DefaultHandler {

    private static final String WEB_APP_TAG = "<web-app";
    private static final String FILTER_TAG = "<filter>";
    private static final String FILTER_TAG_END = "</filter>";
    private static final String DTD_START = "<!DOCTYPE";

    private boolean inFilterClass;
    private StringBuilder text;
    private String filterClassName;

    /**
     * Returns the document's text up to the end of the web-app start tag, then each
     * &lt;filter&gt;...&lt;/filter&gt; block, then the web-app end tag; null if the stream can't
     * be read or holds no web-app. The stream is closed.
     */
    public static String trimWebXml(InputStream in) {
        String xml;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            xml = buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {}
        }
        int start = xml.indexOf(WEB_APP_TAG);
        int end = (start < 0) ? -1 : xml.indexOf('>', start);
        if (end < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(xml.substring(0, end + 1));
        int from = end;
        while ((start = xml.indexOf(FILTER_TAG, from)) >= 0
               && (end = xml.indexOf(FILTER_TAG_END, start)) >= 0) {
            from = end + FILTER_TAG_END.length();
            sb.append(xml, start, from);
        }
        return sb.append("</web-app>").toString();
    }

    /**
     * Returns the text without its &lt;!DOCTYPE ...&gt; declaration; null stays null.
     */
    public static String neuterWebXml(String xml) {
        if (xml == null) {
            return null;
        }
        int start = xml.indexOf(DTD_START);
        int end = (start < 0) ? -1 : xml.indexOf('>', start);
        if (end < 0) {
            return xml;
        }
        return xml.substring(0, start) + xml.substring(end + 1);
    }

    public void parse(InputSource in) throws Exception {
        filterClassName = null;
        SAXParserFactory.newInstance().newSAXParser().parse(in, this);
    }

    public boolean isFilterSet() {
        return filterClassName != null;
    }

    public String getFilterImplClassName() {
        return filterClassName;
    }

    public void startElement(String uri, String local, String qName, Attributes atts) {
        if (qName.equals("filter-class") && filterClassName == null) {
            inFilterClass = true;
            text = new StringBuilder();
        }
    }

    public void characters(char[] ch, int start, int length) {
        if (inFilterClass) {
            text.append(ch, start, length);
        }
    }

    public void endElement(String uri, String local, String qName) {
        if (inFilterClass && qName.equals("filter-class")) {
            inFilterClass = false;
            filterClassName = text.toString().trim();
        }
    }
}
