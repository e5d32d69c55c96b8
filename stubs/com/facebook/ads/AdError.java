// Stand-in for Facebook Audience Network's ad error (shrunken name "b_2").
package com.facebook.ads;

public class b_2 {
}
