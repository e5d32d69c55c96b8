/*
 * Turns detector angles into rotations of a StickerView's sticker transform, snapping to multiples
 * of 90 degrees within a 4 degree window. The view's lastAngle holds the angle already applied, so
 * each callback rotates only by the difference and then stores the new angle.
 */
package com.zenrerel.sticker;

class StickerRotationListener implements RotationDetector.RotationListener {
	final StickerView view;
	StickerRotationListener(StickerView stickerView) {
		this.view = stickerView;
	}

	@Override
	public void onRotate(RotationDetector detector) {
		float angle = detector.getAngle();


		float currentRotation = this.view.getMatrixAngle(this.view.sticker.transform);
		// When the sticker sits exactly on a right angle and the angle moved less than 4 degrees,
		// nothing rotates and lastAngle is kept, which holds the snap.
		if ((currentRotation == 0.0f || currentRotation == 90.0f || currentRotation == 180.0f || currentRotation == -180.0f || currentRotation == -90.0f)
				&& Math.abs(this.view.lastAngle - angle) < 4.0f) {
			// Already at a right angle and the gesture is still within the snap range
			this.view.snapped = true;
			return;
		}
		// Example: currentRotation 30, lastAngle 10 and angle -18 give 2, which is within 4 of 0.
		// The angle becomes -20, and the transform then turns by 10 - (-20) = 30.
		if (Math.abs((currentRotation - this.view.lastAngle) + angle) < 4.0f) {
			angle = this.view.lastAngle - currentRotation;
			this.view.snapped = true;

		} else if (Math.abs(90.0f - ((currentRotation - this.view.lastAngle) + angle)) < 4.0f) {
			angle = this.view.lastAngle + 90.0f - currentRotation;
			this.view.snapped = true;

		} else if (Math.abs(180.0f - ((currentRotation - this.view.lastAngle) + angle)) < 4.0f) {
			angle = this.view.lastAngle + 180.0f - currentRotation;
			this.view.snapped = true;

		} else if (Math.abs(-180.0f - ((currentRotation - this.view.lastAngle) + angle)) < 4.0f) {
			angle = this.view.lastAngle - 180.0f - currentRotation;
			this.view.snapped = true;

		} else if (Math.abs(-90.0f - ((currentRotation - this.view.lastAngle) + angle)) < 4.0f) {
			angle = this.view.lastAngle - 90.0f - currentRotation;
			this.view.snapped = true;

		} else {
			this.view.snapped = false;

		}
		this.view.centerPoint[0] = this.view.viewRect.centerX();
		this.view.centerPoint[1] = this.view.viewRect.centerY();
		this.view.sticker.transform.mapPoints(this.view.centerPoint, this.view.centerPoint);
		this.view.sticker.transform.postRotate(this.view.lastAngle - angle, this.view.centerPoint[0], this.view.centerPoint[1]);
		this.view.lastAngle = angle;


		this.view.invalidate();
	}

}
