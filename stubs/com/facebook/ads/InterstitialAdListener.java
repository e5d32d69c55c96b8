// Stand-in for Facebook Audience Network's interstitial listener (shrunken name "n").
package com.facebook.ads;

public interface n {

    void a(a_2 ad, b_2 error);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
