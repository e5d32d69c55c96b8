// Stand-in for Facebook Audience Network's ad type (shrunken name "a_2").
package com.facebook.ads;

public interface a_2 {
}
