/*
 * Handles the Yes button of the delete dialog by detaching the view from its parent; onRemoved
 * then runs on the stored DecorView, not on the removed view.
 */
package com.zenrerel.canvastext;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DecorView decorView;
	final View view;

	ConfirmDeleteListener(DecorView decorView, View v) {
		this.decorView = decorView;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		decorView.detachView(view);
	}
}
