package com.zenrerel.twitter;

import android.view.View;

import java.io.File;

/**
 * Builds the image file from imagePath and sends it with the status box's current text.
 */
class TweetClickListener implements View.OnClickListener
{
	final TwitterMainActivity activity;

	TweetClickListener(TwitterMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

		activity.imageFile = new File(activity.imagePath);
		try
		{
			// The argument order file, text matches what TweetTask passes to sendTweet.
			activity.new TweetTask().execute(activity.imageFile, activity.statusEditText.getText().toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
