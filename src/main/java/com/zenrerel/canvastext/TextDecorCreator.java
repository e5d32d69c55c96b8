/*
 * Applies the text returned by the editor fragment: it updates the canvas text view whose item has
 * the edited item's uuid, or adds a new view placed near the top middle of the screen, then
 * removes the editor fragment.
 */
package com.zenrerel.canvastext;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

class TextDecorCreator implements TextLibFragment.TextLibListener {

	final FontFiles fontFiles;
	final int target;
	final android.support.v4.app.FragmentActivity activity;
	final android.support.v4.app.FragmentManager manager;
	final ViewGroup rootView;

	TextDecorCreator(FontFiles fontFiles,
			android.support.v4.app.FragmentActivity activity, ViewGroup rootView, int target,
			android.support.v4.app.FragmentManager manager) {
		this.fontFiles = fontFiles;
		this.activity = activity;
		this.rootView = rootView;
		this.target = target;
		this.manager = manager;
	}

	@Override
	public void onSelected(final TextItem ti) {
		CanvasTextView decorView = null;
		// The loop does not stop at a match, so if several views share the uuid the last one is
		// used.
		for (int i = 0; i < rootView.getChildCount(); ++i) {
			View v = rootView.getChildAt(i);
			if (v instanceof CanvasTextView) {
				CanvasTextView targetView = (CanvasTextView) v;
				if (targetView.item.uuid.compareTo(ti.uuid) == 0) {
					decorView = targetView;
				}
			}
		}
		if (decorView == null) {
			final Rect rect = new Rect();
			final String[] lines = ti.text.split("\n");
			int maxWidth = 0;
			int textHeight = 0;
			// Each line lowers textHeight by one line height (ascent is negative) and the compound
			// assignment truncates to int; the step after the loop adds one back, so three lines
			// of height 40 end at -80.
			for (String line : lines) {
				textHeight -= -ti.paint.ascent() + ti.paint.descent();
				ti.paint.getTextBounds(line, 0, line.length(), rect);
				if (rect.width() > maxWidth) {
					maxWidth = rect.width();
				}
			}
			textHeight += -ti.paint.ascent() + ti.paint.descent();
			final float screenHeight = activity.getResources()
					.getDisplayMetrics().heightPixels;
			// maxWidth / 2 is integer division; on a 1080-pixel-wide screen with maxWidth 301 this
			// gives 540 - 150 = 390.
			ti.positionX = (activity.getResources()
					.getDisplayMetrics().widthPixels / 2.0f - maxWidth / 2);
			// With textHeight negative, extra lines move the start down: 1920 / 3.5 + 80 ≈ 628.6
			// for the three-line case.
			ti.positionY = (screenHeight / 3.5f - textHeight);

			decorView = fontFiles.addTextView(activity, rootView, target, ti);
		} else {
			// An existing view takes the edited values and reloads its font only when a path is
			// set.
			decorView.item.copyFrom(ti);
			if (ti.getFontPath() != null) {
				decorView.item.setFont(ti.getFontPath(), activity);
			}
		}
		decorView.invalidate();
		// The editor fragment is removed whether a view was added or updated.
		android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
		transaction.remove(fontFiles.textLibFragment);
		transaction.commit();
	}
}
