/*
 * Stand-in for the Play licensing library's policy, which would keep the server's answers. Nothing
 * is kept here: the checker stand-in refuses every check.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
