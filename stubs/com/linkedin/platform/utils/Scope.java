// Stand-in for LinkedIn's permission scope: the permissions a sign-in asks for.
package com.linkedin.platform.utils;

import android.text.TextUtils;

public class Scope {
    public static final String R_BASICPROFILE = "r_basicprofile";
    public static final String R_EMAILADDRESS = "r_emailaddress";

    private final String[] permissions;

    private Scope(String[] permissions) {
        this.permissions = permissions;
    }

    /**
     * Takes plain strings, where the LinkedIn SDK takes LIPermission values.
     */
    public static Scope build(String... permissions) {
        return new Scope(permissions);
    }

    @Override
    public String toString() {
        return TextUtils.join(" ", permissions);
    }
}
