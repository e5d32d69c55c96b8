// Stand-in for an ad SDK type that d.l returns (shrunken name "d"); no member is used.
package com.google.android.gms.ads.b;

public class d {
}
