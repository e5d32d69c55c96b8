/*
 * Opens the text editor for a given item: a new TextLibFragment gets the item under the
 * "text_data" key, replaces whatever is in the target container, and is kept in
 * fontFiles.textLibFragment so it can be removed once editing is done.
 */
package com.zenrerel.canvastext;

import android.os.Bundle;
import android.view.ViewGroup;

class TextLibLauncher implements OnTextUpdateListener {

	final FontFiles fontFiles;
	final int target;
	final android.support.v4.app.FragmentActivity activity;
	final ViewGroup rootView;

	TextLibLauncher(FontFiles fontFiles,
			android.support.v4.app.FragmentActivity activity, int target, ViewGroup rootView) {
		this.fontFiles = fontFiles;
		this.activity = activity;
		this.target = target;
		this.rootView = rootView;
	}

	@Override
	public void onEditRequested(TextItem data) {
		fontFiles.textLibFragment = new TextLibFragment();
		Bundle args = new Bundle();
		args.putSerializable("text_data", data);
		fontFiles.textLibFragment.setArguments(args);
		android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(target, fontFiles.textLibFragment,
				FontFiles.EDITOR_TAG);
		transaction.commit();
		// commit only schedules the transaction, so the listener is set before the fragment's
		// views are created.
		fontFiles.textLibFragment.setListener(fontFiles.createListener(activity,
				rootView, target));
	}
}
