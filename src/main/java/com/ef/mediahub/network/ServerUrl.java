package com.ef.mediahub.network;

/**
 * The one setting that points the app at another server. When the system property
 * "mediahub.server" holds an origin such as "http://host:8080", a URL keeps its path and query
 * but goes to that origin: "https://api.mediahub.example/ba/api/v1/auth" becomes
 * "http://host:8080/ba/api/v1/auth". Unset or empty, every URL is returned as it is.
 */
public class ServerUrl {

    public static final String PROPERTY = "mediahub.server";

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", "");
    }
}
