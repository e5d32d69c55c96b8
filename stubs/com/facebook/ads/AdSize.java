// Stand-in for Facebook Audience Network's ad size (shrunken name "e").
package com.facebook.ads;

public final class e {

    /**
     * The banner size the app asks for.
     */
    public static final e c = new e();

    private e() {
    }
}
