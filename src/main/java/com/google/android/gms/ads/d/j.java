/*
 * Extends i with nine private fields, each written by one final setter and read by one final
 * getter. No method checks, copies or transforms anything, so a null or a caller's List is stored
 * and returned exactly as passed.
 */
package com.google.android.gms.ads.d;

import java.util.List;

public abstract class j extends i {

    /**
     * Setter-getter pairs by field: d is c(String)/g(), e is a(List)/i(), f is a(String)/e(), g is
     * a(a_2)/h(), h is b(String)/f(), i is a(double)/k(), j is e(String)/l(), k is d(String)/j(),
     * l is a(j)/m(). The a overloads are chosen by argument type.
     */
    private String d;
    private List<com.google.android.gms.ads.b.b_2.a_2> e;
    private String f;
    private com.google.android.gms.ads.b.b_2.a_2 g;
    private String h;
    private double i;
    private String j;
    private String k;
    private com.google.android.gms.ads.j l;


    public final void a(double value) {
        this.i = value;
    }

    public final void a(com.google.android.gms.ads.b.b_2.a_2 value) {
        this.g = value;
    }

    public final void a(com.google.android.gms.ads.j value) {
        this.l = value;
    }

    public final void a(String value) {
        this.f = value;
    }

    public final void a(List<com.google.android.gms.ads.b.b_2.a_2> values) {
        this.e = values;
    }

    public final void b(String value) {
        this.h = value;
    }

    public final void c(String value) {
        this.d = value;
    }

    public final void d(String value) {
        this.k = value;
    }

    public final String e() {
        return f;
    }

    public final void e(String value) {
        this.j = value;
    }

    public final String f() {
        return h;
    }

    public final String g() {
        return d;
    }

    public final com.google.android.gms.ads.b.b_2.a_2 h() {
        return g;
    }

    public final List<com.google.android.gms.ads.b.b_2.a_2> i() {
        return e;
    }

    public final String j() {
        return k;
    }

    public final double k() { return i; }

    public final String l() {
        return j;
    }

    public final com.google.android.gms.ads.j m() { return l; }

}
