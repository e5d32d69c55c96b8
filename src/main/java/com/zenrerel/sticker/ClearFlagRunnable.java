/*
 * Runnable that clears the given StickerView's blocked flag when run.
 */
package com.zenrerel.sticker;

class ClearFlagRunnable implements Runnable {
	final StickerView view;

	ClearFlagRunnable(StickerView stickerView) {

		this.view  = stickerView;
	}

	@Override
	public void run() {
		this.view.blocked = false;

	}

}
