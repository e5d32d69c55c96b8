/*
 * Base view for a decoration placed on the canvas: most methods are defaults that report no hit,
 * no data and no editing, while getMatrixAngle reads the rotation out of a transform. Deletion
 * goes through confirmDelete, which shows a yes/no dialog whose listeners either restore the view
 * or call detachView to remove it.
 */
package com.zenrerel.canvastext;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.zenrerel.addtexttovideos.R;

public class DecorView extends View {

	protected OnDecorTouchUpListener listener;

	public interface OnDecorTouchUpListener {
		public void onTouchUp(DecorData data);
	}

	public DecorView(Context context) {
		super(context);
	}
	
	public void setOnDecorateViewTouchUp(OnDecorTouchUpListener l) {
		listener = l;
	}

	public boolean isEditable() {
		return false;
	}
	
	public boolean containsPoint(float x, float y) {
		return false;
	}

	public void onRemoved() {

	}

	/* 0 when (x, y) hits the view, -2 when it misses; callers take -1 or less as a miss */
	public float hitTest(float x, float y) {
		// Nothing is hit by default; subclasses that can be touched override this.
		return -2f;
	}

	/* Rotation of the matrix in whole degrees, counted against postRotate's direction */
	public float getMatrixAngle(Matrix m) {
		// Worked example: after postRotate(30) the matrix holds MSCALE_X = cos 30 ≈ 0.866 and
		// MSKEW_X = -sin 30 = -0.5, so atan2 gives -30; results fall in -180..180.
		float[] values = new float[9];
		m.getValues(values);
		return Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * 180 / Math.PI);
	}

	public DecorData getData() {
		return null;
	}

	public void setDecorateViewSelected(boolean selected) {
	}
	
	public void setMatrix(SerializableMatrix matrix) {
		
	}
	
	/**
	 * The parent is cast to ViewGroup; onRemoved runs only when a parent existed, so detaching an
	 * unattached view does nothing.
	 */
	public void detachView(View v) {
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
			onRemoved();
		}
	}

	/**
	 * A CanvasTextView is made editable and unselected while the dialog is up; one
	 * CancelDeleteListener serves both the No button and a cancel, so either path restores it.
	 */
	public void confirmDelete(Context context, final View v) {
		if (v instanceof CanvasTextView) {
			CanvasTextView ctv = (CanvasTextView) v;
			ctv.setEditable(true);
			ctv.setDecorateViewSelected(false);
		}
		CancelDeleteListener cancel = new CancelDeleteListener(this , v);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.collage_lib_delete_message)
				.setCancelable(true)
				.setOnCancelListener(cancel)
				.setPositiveButton(context.getString(android.R.string.yes),
						new ConfirmDeleteListener(this , v))
				.setNegativeButton(context.getString(android.R.string.no),
						cancel);
		AlertDialog alert = builder.create();
		alert.show();
	}
}
