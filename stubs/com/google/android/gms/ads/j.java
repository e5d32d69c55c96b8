// Stand-in for an ad SDK type held by ad fields (shrunken name "j"); no member is used.
package com.google.android.gms.ads;

public class j {
}
