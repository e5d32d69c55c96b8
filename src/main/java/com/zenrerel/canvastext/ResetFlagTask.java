/*
 * Runnable that clears the text view's skipNextTouch flag when run.
 */
package com.zenrerel.canvastext;

class ResetFlagTask implements
		Runnable {
	final CanvasTextView textView;


	ResetFlagTask(CanvasTextView textView) {
		this.textView = textView;
	}

	@Override
	public void run() {
		this.textView.skipNextTouch = false;
	}
}
