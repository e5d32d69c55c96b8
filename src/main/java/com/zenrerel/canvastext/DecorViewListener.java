/*
 * Reacts to canvas text events by raising the selected decoration above its siblings; data changes
 * are ignored.
 */
package com.zenrerel.canvastext;

import android.os.Build;
import android.view.ViewGroup;

class DecorViewListener implements
		CanvasTextView.OnCanvasTextListener {

	final FontFiles fontFiles;
	final ViewGroup rootView;

	DecorViewListener(FontFiles fontFiles,
			ViewGroup rootView) {
		this.fontFiles = fontFiles;
		this.rootView =rootView;
	}

	@Override
	public void onViewSelected(DecorView v) {
		v.bringToFront();
		// Before KitKat, bringToFront does not lay the parent out again by itself, so the new
		// drawing order needs this request to show.
		if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.KITKAT) {
			rootView.requestLayout();
		}
	}

	@Override
	public void onDataChanged(DecorData data) {
	}
}
