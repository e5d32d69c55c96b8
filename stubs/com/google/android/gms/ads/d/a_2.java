// Stand-in for the ad SDK interface that d.l extends (shrunken name "a_2"); no member is used.
package com.google.android.gms.ads.d;

public interface a_2 {
}
