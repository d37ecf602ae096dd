/*
 * Holds the app's own permission names for C2D messages and map receiving as string constants.
 */
package com.mellelio.GPLC2015;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.mellelio.GPLC2015.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.mellelio.GPLC2015.permission.MAPS_RECEIVE";
    }
}
