/*
 * Loads the key_jni native library when the class initializes and declares one static native
 * method returning a String, implemented in that library.
 */
package com.selviro.ai.constant;

public abstract class Key {

    public final static int dog = 0;

    static {
        System.loadLibrary("key_jni");
    }

    public native static String getKeyAppSecret();

}
