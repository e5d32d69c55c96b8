package com.zenrerel.sticker;

import android.view.MotionEvent;

public class RotationDetector {

	private int firstPointerId = -1; // Thumb for instance
	private int secondPointerId = -1; // Index for instance
	private float firstX, secondX, firstY, secondY;
	private float angle;
	private RotationListener listener;


	/**
	 * @param listener The listener which will be called on every move while two pointers are down.
	 */
	public RotationDetector(RotationListener listener) {

		this.listener = listener;
	}


	/**
	 * Returns how far the line P2->P1 has turned relative to P4->P3, in degrees, kept within
	 * [-180, 180]. For example, atan2 values of 170 and -170 give 340, which becomes -20.
	 */
	private float computeAngle(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float angla = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2) - (float) Math.atan2(y3 - y4, x3 - x4)) % 360; // Find position of P1 relative to P2
		if (angla < -180.f) angla += 360.0f; // Always get the angle < 180° >= -180°
		if (angla > 180.f) angla -= 360.0f;  // Always get the angle < 180° >= -180°
		return angla;
	}

	/**
	 * @return the rotation in degrees of the line between the two pointers since the second pointer went down.
	 */
	public float getAngle() {
		return this.angle;
	}


	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:

				// Records the first finger by id, because its index may shift as other pointers go
				// down and up.
				firstPointerId = event.getPointerId(event.getActionIndex());
				break;
			case MotionEvent.ACTION_UP:

				firstPointerId = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				firstPointerId = -1;
				secondPointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP: {
				secondPointerId = -1;
				break;
			}

			case MotionEvent.ACTION_POINTER_DOWN:
				// Saves the start positions of both fingers; later moves measure rotation against
				// this baseline.
				secondPointerId = event.getPointerId(event.getActionIndex());

				int tempFirst = event.findPointerIndex(firstPointerId);
				int tempSec = event.findPointerIndex(secondPointerId);

				int pointercount1 = event.getPointerCount();
				if (tempFirst >= 0 && tempFirst < pointercount1
						&& tempSec >= 0 && tempSec < pointercount1) {
					firstX = event.getX(tempFirst);
					firstY = event.getY(tempFirst);
					secondX = event.getX(tempSec);
					secondY = event.getY(tempSec);
				} else {
					// If either pointer cannot be found, rotation stays off until another pointer
					// goes down.
					secondPointerId = -1;
				}
				break;

			case MotionEvent.ACTION_MOVE: {
				if (firstPointerId == -1
						|| secondPointerId == -1) {
					break;
				}
				int pointercount = event.getPointerCount();
				int temp3 = event.findPointerIndex(firstPointerId);
				int temp4 = event.findPointerIndex(secondPointerId);

				// Skips a move that lacks either tracked pointer instead of reading a bad index.
				if (!(temp3 >= 0 && temp3 < pointercount)
						|| !(temp4 >= 0 && temp4 < pointercount)) {
					return true;

				}
				final float nfx1 = event
						.getX(event.findPointerIndex(firstPointerId));
				final float nfy1 = event
						.getY(event.findPointerIndex(firstPointerId));
				final float nfx2 = event.getX(event
						.findPointerIndex(secondPointerId));
				final float nfy2 = event.getY(event
						.findPointerIndex(secondPointerId));

				// Start positions come first and current ones second, so the angle is the turn
				// made since ACTION_POINTER_DOWN.
				angle = computeAngle(secondX, secondY, firstX, firstY, nfx2, nfy2, nfx1, nfy1);

				if (listener != null) {
					listener.onRotate(this);
				}
				break;
			}
		}
		return true;

	}

	public interface RotationListener {
		void onRotate(RotationDetector detector);
	}
}
