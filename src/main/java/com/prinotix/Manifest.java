/*
 * Two custom permission name strings, held as constants in a nested permission class.
 */
package com.prinotix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prinotix.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.prinotix.permission.MAPS_RECEIVE";
    }
}
