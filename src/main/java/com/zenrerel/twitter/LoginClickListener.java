/*
 * On click, calls startLogin, which starts OAuth login without checking for a token that is
 * already saved.
 */
package com.zenrerel.twitter;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
	final TwitterMainActivity activity;

	LoginClickListener(TwitterMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.startLogin();
	}
}
