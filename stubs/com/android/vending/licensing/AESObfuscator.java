/*
 * Stand-in for the Play licensing library's obfuscator of stored licence answers. Nothing is
 * stored through it here.
 */
package com.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
