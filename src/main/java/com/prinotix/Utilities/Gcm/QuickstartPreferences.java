package com.prinotix.Utilities.Gcm;

/**
 * Key names are kept in one place so the code that writes a value and the code that reads it use
 * the same name.
 */
public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String TOKEN = "token";
    public static final String GENERATED_TOKEN = "sentTokenToServer";
    public static final String UNIQUE_ID = "uniqueId";
}
