/*
 * Abstract base holding a Bundle of extras and two boolean flags with final accessors. The
 * view-taking hooks and d() are empty, so subclasses override only the ones they need.
 */
package com.google.android.gms.ads.d;

import android.os.Bundle;
import android.view.View;

import b.a.b.b.c.yk;

@yk
public abstract class i {

    protected Bundle c = new Bundle();

    protected boolean a;
    protected boolean b;


    public final Bundle a() {
        return c;
    }

    /**
     * The setters and getters cross letters: b(boolean) and c() share field a, while a(boolean)
     * and b() share field b.
     */
    public final void b(boolean value) {
        this.a = value;
    }

    public final boolean c() {
        return a;
    }

    public final void a(boolean value) {
        this.b = value;
    }

    public final boolean b() {
        return b;
    }


    public void a(View container){
    }

    public void b(View container){
    }

    public void c(View container) {
    }

    public void d() {
    }

}
