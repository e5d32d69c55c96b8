package com.google.android.gms.ads.f;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import b.a.b.b.c.Kn;
import b.a.b.b.c.te;
import b.a.b.b.c.yk;

import com.google.android.gms.ads.e_2;

/**
 * Container that centres its first child. Ad settings are delegated to the field a.
 */
@yk
public final class b_2 extends ViewGroup {

    /**
     * Every getter and setter below goes through this field.
     */
    private te a;

    /**
     * Gets the listener set with
     * {@link #setAdListener}.
     *
     * @return  the ad listener
     */
    public com.google.android.gms.ads.a_2 getAdListener() {
        return a.b();
    }

    /**
     * Gets the ad size set with
     * {@link #setAdSize}.
     */
    public e_2 getAdSize() {
        return a.c();
    }

    /**
     * Gets the Ad unit ID set with
     * {@link #setAdUnitId(String)}.
     *
     * @return  the ad unit id
     */
    public String getAdUnitId() {
        return a.e();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Only the first child is laid out. Any other children are ignored.
        final View child = getChildAt(0);

        if (child != null && child.getVisibility() != View.GONE) {

            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            // Centres the child. In a 320-wide parent, a 300-wide child gets left 10. The offset
            // goes negative when the child is larger than the parent.
            final int ll = (r - l - width) / 2;
            final int tt = (b - t - height) / 2;

            child.layout(ll, tt, ll + width, tt + height);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        final View child = getChildAt(0);
        if (child != null && child.getVisibility() != View.GONE) {

            // The child must be measured before its measured size is read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();

        } else {

            // With no visible child, the view sizes itself from the ad size instead.
            e_2 size = null;
            try {
                size = getAdSize();
            } catch (NullPointerException e) {
                // A NullPointerException from the delegate is logged here. The size then stays 0
                // by 0.
                Kn.b("Unable to retrieve ad size.", e);
            }

            if (size != null) {

                final Context context = getContext();
                // b gives the width and a gives the height.
                width = size.b(context);
                height = size.a(context);

            }

        }

        // The result is raised to the suggested minimum, then clamped to the parent's spec.
        final int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
        final int measuredHeight = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));

    }

    /**
     * Sets the ad listener returned by
     * {@link #getAdListener()}.
     *
     * @param adListener    the ad listener
     */
    public void setAdListener(com.google.android.gms.ads.a_2 adListener) {
        a.a(adListener);
    }

    /**
     * Sets the ad size returned by
     * {@link #getAdSize()}.
     *
     * @param adSize    the ad size
     */
    public void setAdSize(com.google.android.gms.ads.e_2 adSize) {
        // Wraps the single size into a one-element array.
        a.a(new e_2[]{adSize});
    }

    /**
     * Sets the ad unit ID returned by
     * {@link #getAdUnitId()}.
     *
     * @param adUnitId  the ad unit identifier
     */
    public void setAdUnitId(String adUnitId) {
        a.a(adUnitId);
    }

    /**
     * The superclass receives the context (a null one makes View's constructor throw).
     */
    protected b_2(Context context) {
        super(context);
        a = new te();
    }

}
