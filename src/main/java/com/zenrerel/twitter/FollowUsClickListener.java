/*
 * Every click on the follow button or image goes to followViaTwitterApp, which chooses between the
 * app route and the API route.
 */
package com.zenrerel.twitter;

import android.view.View;

class FollowUsClickListener implements View.OnClickListener
{
	final FollowUsActivity activity;

	FollowUsClickListener(FollowUsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

		activity.followViaTwitterApp();
	}
}
