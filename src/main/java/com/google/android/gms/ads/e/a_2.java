/*
 * Declares an int-returning H() and a String-returning getType().
 */
package com.google.android.gms.ads.e;

  public interface a_2 {

  int H();

  String getType();

}
