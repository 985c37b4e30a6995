/*
 * Declares one static native method that takes and returns a string.
 */
package com.lanritro.vpn.Custom.Helper;

public class EncryptionHelper {
    public static native String decrypt(String encrypted);
}
