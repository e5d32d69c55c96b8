/*
 * Extends a_2 with two boolean methods and one getter.
 */
package com.google.android.gms.ads.d;

public interface l extends a_2 {

  public boolean c();

  public com.google.android.gms.ads.b.d g();

  public boolean h();
}
