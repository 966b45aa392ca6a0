/*
 * Holds the server base address and the two path prefixes the endpoint paths use.
 */
package com.prinotix.network_manager;

public class ApiConstants {
    public static final String BASE_API = "https://eventapp.example/dev/api/";
    public static final String BASE_API_BIO = "bio/";
    public static final String BASE_API_USER_BIO = "userbio/";
}
