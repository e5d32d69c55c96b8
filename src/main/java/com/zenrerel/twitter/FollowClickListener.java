/*
 * Each click starts the activity's EnsureFollowingTask; anything thrown while starting the task is
 * only logged.
 */
package com.zenrerel.twitter;

import android.view.View;

class FollowClickListener implements View.OnClickListener
{
	final TwitterMainActivity activity;

	FollowClickListener(TwitterMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			activity.new EnsureFollowingTask().execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
