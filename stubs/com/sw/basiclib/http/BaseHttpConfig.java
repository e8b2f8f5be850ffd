// Stands for the maker's library BaseHttpConfig: base URLs, taken from the setting pritania.server (this machine by default).
package com.sw.basiclib.http;

public class BaseHttpConfig {
    private static final String SERVER = withSlash(System.getProperty("pritania.server", "http://127.0.0.1:8089/"));

    public static String MINI_APP_URL = SERVER;
    public static String BASE_URL = SERVER;
    public static String HOST_PROMISUS = SERVER + "promisus/";
    public static String HOST_EMERGENT_PROMISUS = HOST_PROMISUS;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
