package com.brisaren.common;

public class ServerConstants {
    /**
     * Base address of the app's server, over HTTPS, since requests carry the session's token. The
     * system property smartkids.server points it at another server, such as the stand-in one on
     * this machine.
     */
    public static String BASE_URL = System.getProperty("smartkids.server", "https://203.0.113.10:8080/SmartKids/API/");

    /**
     * Image URL from the last getAllBooks reply, with "ebid" where an image id goes.
     */
    public static String EBOOKS_BASE_URL;
}
