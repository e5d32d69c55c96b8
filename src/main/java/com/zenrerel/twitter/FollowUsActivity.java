/*
 * Follows one fixed Twitter account from a small untitled window. A click calls
 * followViaTwitterApp, which either opens the profile in the installed Twitter app or runs
 * FollowTask to follow through the API with the token saved in shared preferences. With no saved
 * token, RequestLoginTask starts the OAuth flow in TwitterLoginActivity. onActivityResult then
 * runs SaveAccessTokenTask, which stores the token and runs FollowTask again. The preference file
 * and keys match the ones TwitterMainActivity uses, so a login in either activity serves both.
 */
package com.zenrerel.twitter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrerel.addtexttovideos.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

import util.task.async.BackgroundTask;

public class FollowUsActivity extends Activity
{
	private Twitter twitter;
	private RequestToken requestToken;
	public static final String LOG_TAG = TwitterMainActivity.class.getSimpleName();

	/**
	 * getPackageInfo throws NameNotFoundException for a missing package, which yields false; any
	 * other exception reaches the caller.
	 */
	public static boolean isAppInstalled(String packageName, Activity context)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	class RequestLoginTask extends BackgroundTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			startTwitterLogin();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			
		}
	}

	class FollowTask extends BackgroundTask<Void, Void, Void>
	{
		/**
		 * Written in doInBackground and read in onPostExecute; it is true only when
		 * followUsOnTwitter's createFriendship call returned without throwing.
		 */
		boolean succeeded = false;

		@Override
		protected Void doInBackground(Void... params)
		{
			succeeded = followUsOnTwitter();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (succeeded)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.twitter_thank_you), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	protected boolean followUsOnTwitter()
	{
		boolean result = false;
		if (twitter == null)
		{
			twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(getString(R.string.twitter_api_key))
					.setOAuthConsumerSecret(getString(R.string.twitter_api_secret)).build()).getInstance();
		}
		SharedPreferences prefs = getSharedPreferences("com.lyrebirdstudio.twitter.android-twitter-oauth-demo", MODE_PRIVATE);
		String token = prefs.getString("access_token", null);
		String secret = prefs.getString("access_token_secret", null);

		// Both token parts must be saved; otherwise login starts and the method returns false, so
		// FollowTask shows no toast.
		if (token != null && secret != null)
		{
			twitter.setOAuthAccessToken(new AccessToken(token, secret));

			try
			{
				// The activity is finished after this single attempt, on success and on failure
				// alike.
				twitter.createFriendship("ExampleCompany");
				result = true;
				finish();
			}
			catch (TwitterException e)
			{
				e.printStackTrace();
				finish();
			}
		}
		else
		{
			new RequestLoginTask().execute();
		}
		return result;
	}

	void startTwitterLogin()
	{
		twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(getString(R.string.twitter_api_key))
				.setOAuthConsumerSecret(getString(R.string.twitter_api_secret)).build()).getInstance();
		// Clearing any user token lets the request-token call start a fresh OAuth flow.
		twitter.setOAuthAccessToken(null);

		try
		{
			// requestToken is kept in the field because SaveAccessTokenTask later exchanges it,
			// together with the verifier, for an access token; the callback must start with the
			// prefix that TwitterLoginActivity intercepts.
			requestToken = twitter.getOAuthRequestToken("myapp://oauth");
			Intent intent = new Intent(FollowUsActivity.this, TwitterLoginActivity.class);
			intent.putExtra("auth_url", requestToken.getAuthorizationURL());
			startActivityForResult(intent, TwitterMainActivity.LOGIN_REQUEST_CODE);

		}
		catch (TwitterException e)
		{
			e.printStackTrace();
			finish();
		}
	}

	class SaveAccessTokenTask extends BackgroundTask<Intent, Void, Void>
	{
		boolean succeeded = false;

		@Override
		protected Void doInBackground(Intent... results)
		{
			try
			{
				// results[0] is the intent that TwitterLoginActivity returned with oauth_verifier;
				// twitter and requestToken must come from startTwitterLogin on this same instance.
				AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, results[0].getExtras().getString("oauth_verifier"));
				SharedPreferences.Editor editor = getSharedPreferences("com.lyrebirdstudio.twitter.android-twitter-oauth-demo", MODE_PRIVATE).edit();

				editor.putString("access_token", accessToken.getToken());
				editor.putString("access_token_secret", accessToken.getTokenSecret());
				// commit writes synchronously, so the FollowTask started next finds the token and
				// follows instead of logging in again.
				editor.commit();
				new FollowTask().execute();
			}
			catch (TwitterException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (succeeded)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.twitter_thank_you), Toast.LENGTH_LONG).show();

			}

		}
	}

	void followViaTwitterApp()
	{
		try
		{
			// Errors other than a missing package are caught below and only logged, so that click
			// does nothing more.
			if (isAppInstalled(getString(R.string.twitter_package), FollowUsActivity.this))
			{
				openTwitterProfile();
			}
			else
			{

				new FollowTask().execute();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public void openTwitterProfile(){

        try{
          PackageManager pm = getPackageManager();
          // A missing package throws here, and the catch falls back to following through the API.
          pm.getPackageInfo("com.twitter.android", 0);
          Intent intent = new Intent(Intent.ACTION_VIEW, 
                  Uri.parse("twitter://user?user_id=123456789"));
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }catch(Exception e){
        	new FollowTask().execute();
        }
}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
		// A cancelled login closes the activity.
		case TwitterMainActivity.LOGIN_REQUEST_CODE:
			// On OK the token is saved and the follow runs; result codes other than OK and
			// CANCELED leave the activity open.
			if (resultCode == RESULT_OK)
				new SaveAccessTokenTask().execute(intent);
			else if (resultCode == RESULT_CANCELED)
			{
				finish();
			}
			break;
		// This request code finishes the activity whatever the result code is.
		case 5455:
			finish();
			break;
		default:
			if (resultCode == RESULT_CANCELED)
			{
				finish();
			}
			break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle bundle)
	{
		// This call must come before setContentView, because window features cannot be requested
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.twitter_follow);
		// The button and the image share one listener, so tapping either one starts the same
		// follow.
		FollowUsClickListener followListener = new FollowUsClickListener(this);
		followButton = (Button) findViewById(R.id.fallow_button);
		followButton.setPressed(true);
		followButton.setOnClickListener(followListener);
		// setFinishOnTouchOutside exists only from API 11, which is why the version check and the
		// NewApi suppression are here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setFinishOnTouchOutside(true);
		}
		ImageView followImageView = (ImageView) findViewById(R.id.fallow_image_view);
		followImageView.setOnClickListener(followListener);
		setupViews();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	private Button followButton;

	private void setupViews()
	{

	}

	@Override
	protected void onStart()
	{

		// prepareStart, releaseResources and setupViews have empty bodies; the first two run
		// before super.onStart and after super.onStop.
		prepareStart();
		super.onStart();
	}

	private void prepareStart()
	{

	}

	@Override
	protected void onStop()
	{

		super.onStop();
		releaseResources();
	}

	private void releaseResources()
	{

	}

}
