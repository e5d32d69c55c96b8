/*
 * Declares five no-argument methods, one taking an a_2, one an int.
 */
package com.google.android.gms.ads.e;

public interface b_2 {

  void J();

  void a(a_2 ad);

  void b(int value);

  void m();

  void n();

  void o();

  void p();

}
