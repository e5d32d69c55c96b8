/*
 * Extends i with six private fields, each with a final setter and getter that store and return
 * values unchanged, nulls included.
 */
package com.google.android.gms.ads.d;

import java.util.List;

public abstract class k extends i {

    /**
     * Setter-getter pairs by field: d is d()/h(), e is a(List)/i(), f is b()/f(), g is a(a_2)/j(),
     * h is c()/g(), i is a(String)/e().
     */
    private String d;
    private List<com.google.android.gms.ads.b.b_2.a_2> e;
    private String f;
    private com.google.android.gms.ads.b.b_2.a_2 g;
    private String h;
    private String i;


    public final void a(com.google.android.gms.ads.b.b_2.a_2 value) {
        this.g = value;
    }

    public final void a(String value) {
        this.i = value;
    }

    public final void a(List<com.google.android.gms.ads.b.b_2.a_2> values) {
        this.e = values;
    }

    public final void b(String value) {
        this.f = value;
    }

    public final void c(String value) {
        this.h = value;
    }

    public final void d(String value) {
        this.d = value;
    }


    public final String e() {
        return i;
    }

    public final String f() {
        return f;
    }

    public final String g() { return h; }

    public final String h() { return d; }

    public final List<com.google.android.gms.ads.b.b_2.a_2> i() {
        return e;
    }

    public final com.google.android.gms.ads.b.b_2.a_2 j() {
        return g;
    }

}
