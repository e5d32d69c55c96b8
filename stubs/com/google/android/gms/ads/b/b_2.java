// Stand-in for an ad SDK type (shrunken name "b_2") and its nested type "a_2" that ad fields
// hold; no member is used.
package com.google.android.gms.ads.b;

public class b_2 {

    public static class a_2 {
    }
}
