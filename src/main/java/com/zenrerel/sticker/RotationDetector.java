/*
 * Tracks two touch pointers and reports how far the line joining them has turned since the second
 * one went down. handleTouchEvent records pointer ids on down events and stores both starting
 * positions when the second pointer lands. On each move it computes the angle against those
 * positions and notifies the listener, which reads the result through getAngle.
 */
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
	 * Subtracts the current line's direction (P3 relative to P4) from the starting one (P1
	 * relative to P2), then folds the result into -180..180; for example, a difference of 270
	 * becomes -90.
	 */
	private float computeAngle(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float angle = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2) - (float) Math.atan2(y3 - y4, x3 - x4)) % 360; // Find position of P1 relative to P2
		if (angle < -180.f) angle += 360.0f; // Always get the angle < 180° >= -180°
		if (angle > 180.f) angle -= 360.0f;  // Always get the angle < 180° >= -180°
		return angle;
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
				// Any pointer-up other than the last clears the second id, so rotation stops until
				// another pointer goes down.
				secondPointerId = -1;
				break;
			}

			case MotionEvent.ACTION_POINTER_DOWN: {
				secondPointerId = event.getPointerId(event.getActionIndex());

				// Start positions are stored only when both ids map to valid indices; otherwise
				// the second id is dropped so later moves are ignored.
				int firstIndex = event.findPointerIndex(firstPointerId);
				int secondIndex = event.findPointerIndex(secondPointerId);

				int pointerCount = event.getPointerCount();
				if (firstIndex >= 0 && firstIndex < pointerCount
						&& secondIndex >= 0 && secondIndex < pointerCount) {
					firstX = event.getX(firstIndex);
					firstY = event.getY(firstIndex);
					secondX = event.getX(secondIndex);
					secondY = event.getY(secondIndex);
				} else {
					secondPointerId = -1;
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// Without two tracked pointers the angle stays unchanged and no listener is
				// notified.
				if (firstPointerId == -1
						|| secondPointerId == -1) {
					break;
				}
				int pointerCount = event.getPointerCount();
				int firstIndex = event.findPointerIndex(firstPointerId);
				int secondIndex = event.findPointerIndex(secondPointerId);

				if (!(firstIndex >= 0 && firstIndex < pointerCount)
						|| !(secondIndex >= 0 && secondIndex < pointerCount)) {
					return true;

				}
				final float currentFirstX = event
						.getX(event.findPointerIndex(firstPointerId));
				final float currentFirstY = event
						.getY(event.findPointerIndex(firstPointerId));
				final float currentSecondX = event.getX(event
						.findPointerIndex(secondPointerId));
				final float currentSecondY = event.getY(event
						.findPointerIndex(secondPointerId));

				// The second pointer is passed first, so the angle measures the turn of the
				// direction from the first pointer to the second.
				angle = computeAngle(secondX, secondY, firstX, firstY, currentSecondX, currentSecondY, currentFirstX, currentFirstY);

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
