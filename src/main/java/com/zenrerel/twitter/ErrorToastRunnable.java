/*
 * Shows a TwitterException's message as a long toast; ensureFollowing passes it to runOnUiThread
 * because that method runs from a task's doInBackground.
 */
package com.zenrerel.twitter;

import android.widget.Toast;

import twitter4j.TwitterException;

class ErrorToastRunnable implements Runnable
{
	final TwitterMainActivity activity;
	final TwitterException e;

	ErrorToastRunnable(TwitterMainActivity activity, TwitterException e)
	{
		this.activity = activity;
		this.e = e;
	}

	@Override
	public void run()
	{
		Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

	}
}
