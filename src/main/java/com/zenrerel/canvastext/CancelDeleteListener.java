/*
 * Restores a text decoration after its delete dialog is declined, leaving it non-editable and
 * selected again, which undoes what confirmDelete set before showing the dialog.
 */
package com.zenrerel.canvastext;

import android.content.DialogInterface;
import android.view.View;

class CancelDeleteListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	final DecorView decorView;
	final View view;

	CancelDeleteListener(DecorView decorView, View v) {
		this.decorView = decorView;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (view instanceof CanvasTextView) {
			CanvasTextView ctv = (CanvasTextView) view;
			ctv.setEditable(false);
			ctv.setDecorateViewSelected(true);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A back press or outside tap goes through the same path as the No button; the button id
		// is not read.
		onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
