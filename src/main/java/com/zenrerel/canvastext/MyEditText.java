/*
 * Edit field that hides the soft keyboard when Back reaches it before the input method does.
 */
package com.zenrerel.canvastext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

public class MyEditText extends android.support.v7.widget.AppCompatEditText {
	Context context;
	public MyEditText(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.context = context;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	InputMethodManager imgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imgr.hideSoftInputFromWindow(this.getWindowToken(), 0);
	        
	    }
	    // Returning false leaves the Back event unconsumed, so normal dispatch goes on after the
	    // keyboard is hidden.
	    return false;
	}
}
