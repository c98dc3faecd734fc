package com.garritia.sinhalaporatalks;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Full permission name: the application package followed by the C2D_MESSAGE suffix.
         */
        public static final String C2D_MESSAGE = "com.garritia.sinhalaporatalks.permission.C2D_MESSAGE";
    }
}
