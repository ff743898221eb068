package com.sun.management.services.registration;

/**
 * The application's entry URL from app.xml, e.g. "/demo/index.html".
 */
public class UrlDesc {

    private String url;

    public UrlDesc(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
