/*
 * Exposes a String constant copied from re.a at class initialization.
 */
package com.google.android.gms.ads.f;

import b.a.b.b.c.re;

public final class a_2 {

  public static final String a = re.a;

  public int a() {
    throw null;
  }

}
