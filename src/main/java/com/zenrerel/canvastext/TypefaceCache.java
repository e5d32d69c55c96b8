/*
 * Process-wide cache of typefaces loaded from assets, keyed by asset path; every lookup holds the
 * table's lock.
 */
package com.zenrerel.canvastext;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
	private static final Hashtable<String, Typeface>  typefaces = new Hashtable<String , Typeface>();
	public static Typeface loadTypeface(Context context, String assetPath) {
	    synchronized (typefaces) {
	    	Typeface typeface = null;
	    	// Null or empty paths return null without touching the assets.
	    	if (assetPath == null || assetPath.length() == 0 || assetPath.compareTo("") == 0) {
	    		return null;
	    	}
			if (!typefaces.containsKey(assetPath)) {
	            try {
					Typeface typeFace = Typeface.createFromAsset(context.getAssets(), assetPath);
	                typefaces.put(assetPath, typeFace);
	            } catch (Exception e) {
	                // A failed load stores nothing, so a later call with the same path tries
	                // again.
	                return null;
	            }
	        }
	    	typeface = typefaces.get(assetPath);
			return typeface;
	    }
	}
}
