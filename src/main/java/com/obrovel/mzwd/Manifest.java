/*
 * Holds the app's custom MiPush receive permission name as a constant.
 */
package com.obrovel.mzwd;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.obrovel.mzwd.permission.MIPUSH_RECEIVE";
    }
}
