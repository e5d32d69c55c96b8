/*
 * Routes touches on a frame of DecorView children to one selected child. On a press it picks the
 * child whose hitTest score is highest, deselects every other child and forwards the event. Later
 * move, pointer-up and release events go to that same child, and the release also clears the
 * selection.
 */
package com.zenrerel.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenrerel.canvastext.DecorView;

public class StickerFrameLayout extends FrameLayout {


	DecorView selectedView = null;

	int selectedIndex = -1;

	public StickerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public StickerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StickerFrameLayout(Context context) {
		super(context);
	}


	/**
	 * Returns the index of the child whose hitTest score is highest, or -1 when there are no
	 * children. Ties keep the lowest index, and any child scoring -1 or less is never chosen.
	 */
	private int findChildIndexAt(float x, float y) {

		int result = -1;
		if (this.getChildCount() > 0) {

			float maxScore = -1;
			for (int i = 0; i < this.getChildCount(); i++) {

				// Every child is cast to DecorView, so a child of any other type throws
				// ClassCastException here.
				DecorView child = (DecorView) this.getChildAt(i);
				float score = child.hitTest(x, y);

				if (score > maxScore) {
					result = i;
					maxScore = score;
				}
			}
		}

		return result;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		final int action = (ev.getAction() & MotionEvent.ACTION_MASK);

		switch (action) {
			case MotionEvent.ACTION_DOWN:

				float mx = ev.getX();
				float my = ev.getY();
				selectedIndex = findChildIndexAt(mx, my);

				if (selectedIndex >= 0) {
					if (this.getChildCount() > 0) {
						for (int i = 0; i < this.getChildCount(); i++) {
							if (i != selectedIndex) {
								DecorView child = (DecorView) this.getChildAt(i);

								child.setDecorateViewSelected(false);
							}
						}
					}
					selectedView = (DecorView) this.getChildAt(selectedIndex);
					selectedView.containsPoint(mx, my);

					selectedView.dispatchTouchEvent(ev);

				}


				break;

			// A second finger's down event is not forwarded, so the child receives its pointer-up
			// and moves but never this pointer-down.
			case MotionEvent.ACTION_POINTER_DOWN:

				break;

			case MotionEvent.ACTION_POINTER_UP:
				if (selectedView != null) {
					selectedView.dispatchTouchEvent(ev);

				}
				break;

			case MotionEvent.ACTION_MOVE:

				if (selectedView != null) {
					selectedView.dispatchTouchEvent(ev);

				}

				break;

			case MotionEvent.ACTION_UP:
				if (selectedView != null) {
					selectedView.dispatchTouchEvent(ev);

				}
				selectedView = null;
				selectedIndex = -1;
				break;


		}

		// Returning true only while a child is selected keeps the rest of the gesture coming here.
		// A release always returns false because the index was just reset.
		return selectedIndex >= 0;
	}


}
