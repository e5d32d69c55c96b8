// Stand-in for the ad SDK's ad listener (shrunken name "a_2"); none of its callbacks is used.
package com.google.android.gms.ads;

public class a_2 {
}
