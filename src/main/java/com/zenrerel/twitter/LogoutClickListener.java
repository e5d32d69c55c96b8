/*
 * On click, calls logOut, which removes the saved access token and its secret from shared
 * preferences.
 */
package com.zenrerel.twitter;

import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
	final TwitterMainActivity activity;

	LogoutClickListener(TwitterMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

		activity.logOut();
	}
}
