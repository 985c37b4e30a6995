/*
 * Declares eight static native logging methods, each taking one message; each ad helper logs
 * through its own method.
 */
package com.lanritro.vpn.Custom.Helper;

public class Lg {
    public static native void Fcm(String message);
    public static native void MA(String message);
    public static native void SPA(String message);
    public static native void AHAC(String message);
    public static native void AHAD(String message);
    public static native void AHBC(String message);
    public static native void VSSH(String message);
    public static native void WS(String message);
}
