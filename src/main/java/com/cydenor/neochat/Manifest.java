package com.cydenor.neochat;

/**
 * Holds the app-specific permission that C2DM uses to deliver messages only to this package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cydenor.neochat.permission.C2D_MESSAGE";
    }
}
