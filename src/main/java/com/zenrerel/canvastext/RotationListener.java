/*
 * Turns rotation gesture steps into rotations of a text view's matrix about the view's centre,
 * snapping to 0, ±90 or ±180 degrees when the result would land within 4 degrees of one.
 * textView.angle holds the detector angle of the last applied step, so each event rotates only by
 * the change since then.
 */
package com.zenrerel.canvastext;

import android.graphics.Matrix;

import com.zenrerel.sticker.RotationDetector;

class RotationListener implements RotationDetector.RotationListener {

	final CanvasTextView textView;

	RotationListener(CanvasTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onRotate(RotationDetector detector) {
		float delta = detector.getAngle();
		float current = textView.getMatrixAngle(textView.item.matrix);
		/* Already resting on a right angle and still within the snap range: hold it there */
		if ((current == 0f || current == 90 || current == 180 || current == -180 || current == -90)
				&& Math.abs(textView.angle - delta) < 4f) {
			textView.rotationSnapped = true;
			// angle is left unchanged here, so the pending step grows with each event until it
			// reaches 4 degrees and the view breaks free.
			return;
		}
		// current - angle + delta is the matrix angle after this step; e.g. angle 10, current 3,
		// delta 8 gives 1, so delta becomes 7 and the rotation of 3 brings the angle to 0.
		if (Math.abs((current  - textView.angle + delta) ) < 4f) {
			delta = textView.angle - current;
			textView.rotationSnapped = true;
		} else if (Math.abs((90f  - (current - textView.angle + delta) ) ) < 4f) {
			delta = textView.angle + 90f - current;
			textView.rotationSnapped = true;
		} else if (Math.abs((180  - (current - textView.angle + delta) ) ) < 4f) {
			delta = textView.angle + 180 - current;
			textView.rotationSnapped = true;
		} else if (Math.abs((-180  - (current - textView.angle + delta) ) ) < 4f) {
			delta = textView.angle - 180 - current;
			textView.rotationSnapped = true;
		} else if (Math.abs((-90  - (current - textView.angle + delta) ) ) < 4f) {
			delta = textView.angle - 90 - current;
			textView.rotationSnapped = true;
		} else {
			textView.rotationSnapped = false;
		}

		textView.center[0] = textView.bounds.centerX();
		textView.center[1] = textView.bounds.centerY();
		Matrix matrix = textView.item.matrix;
		// The bounds centre is mapped through the matrix into canvas coordinates so the pivot
		// follows earlier moves and turns.
		matrix.mapPoints(textView.center, textView.center);
		textView.item.matrix.postRotate(textView.angle - delta, textView.center[0], textView.center[1]);
		textView.angle = delta;

		textView.invalidate();
	}
}
