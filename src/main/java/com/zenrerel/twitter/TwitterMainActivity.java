/*
 * Posts an image with editable text to Twitter, follows a fixed account, and logs in or out. The
 * caller supplies the imagePath, insamplesize and twitter_message extras. Button listeners start
 * BackgroundTask subclasses. sendTweet and ensureFollowing read the token from shared preferences;
 * if it is missing, they record the pending action in authState and start OAuth login. When
 * TwitterLoginActivity returns OK, SaveTokenAndTweetTask stores the token and resumes that action.
 * It depends on twitter and requestToken, which startOAuthLogin sets on this instance.
 */
package com.zenrerel.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrerel.addtexttovideos.R;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

import util.task.async.BackgroundTask;

public class TwitterMainActivity extends Activity
{
	private Button loginButton, logoutButton;
	private Button tweetButton, followButton;
	EditText statusEditText;
	private Twitter twitter;
	private RequestToken requestToken;
	/**
	 * FollowUsActivity also passes this request code when it starts TwitterLoginActivity.
	 */
	static final int LOGIN_REQUEST_CODE = 187;
	/**
	 * Holds the activity itself so that inner tasks can show toasts.
	 */
	Context context = this;
	/**
	 * Records the action waiting on login: 0 for none, 1 for follow (set by ensureFollowing), 2
	 * for tweet (set by sendTweet). SaveTokenAndTweetTask resumes the action and resets the value
	 * to 0.
	 */
	private int authState = 0;
	String tweetText;
	String imagePath;
	Bitmap bitmap;
	/**
	 * Set by TweetClickListener; SaveTokenAndTweetTask reuses it to send a tweet that was pending
	 * during login.
	 */
	File imageFile;

	protected boolean ensureFollowing()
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

		// A half-saved pair counts as logged out.
		if (token != null && secret != null)
		{
			twitter.setOAuthAccessToken(new AccessToken(token, secret));

			try
			{
				twitter.createFriendship("ExampleCompany");
				result = true;
			}
			catch (TwitterException e)
			{
				// The toast must go through runOnUiThread because this method runs from
				// EnsureFollowingTask.doInBackground.
				runOnUiThread(new ErrorToastRunnable(this, e));
				e.printStackTrace();
			}
		}
		else
		{
			// The follow is resumed later by SaveTokenAndTweetTask; this call returns false, so no
			// thank-you toast appears.
			authState = 1;
			startLogin();
		}
		return result;
	}

	class TweetTask extends BackgroundTask<Object, Void, Void>
	{
		boolean succeeded = false;

		@Override
		protected Void doInBackground(Object... params)
		{
			try
			{
				// params arrive as File then String, in the order TweetClickListener passes them.
				// Any exception leaves succeeded false.
				succeeded = sendTweet(params[0], params[1]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// A success gives a long tweeted toast. A failure, including the no-token case where
			// login has just started, gives a short not-authorized toast.
			Toast.makeText(
					context,
					succeeded ? getString(R.string.twitter_tweeted) : getString(R.string.twitter_not_auth_yet),
					succeeded ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * image must be a File and text a String; without a saved token it sets authState to 2,
	 * starts login and returns false.
	 */
	public boolean sendTweet(Object image, Object text) throws TwitterException
	{
		if (twitter == null)
		{
			twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(getString(R.string.twitter_api_key))
					.setOAuthConsumerSecret(getString(R.string.twitter_api_secret)).build()).getInstance();
		}
		SharedPreferences prefs = getSharedPreferences("com.lyrebirdstudio.twitter.android-twitter-oauth-demo", MODE_PRIVATE);
		String token = prefs.getString("access_token", null);
		String secret = prefs.getString("access_token_secret", null);

		if (token != null && secret != null)
		{
			// The token is re-read on every call, so after logOut the next tweet takes the login
			// branch.
			twitter.setOAuthAccessToken(new AccessToken(token, secret));
			StatusUpdate status = new StatusUpdate((String) text);
			status.setMedia((File) image);

			// Failures throw a TwitterException to the caller instead of returning false.
			twitter.updateStatus(status);

			return true;
		}
		else
		{
			authState = 2;
			startLogin();
			return false;
		}
	}

	void startLogin()
	{

		// Runs in a task because getOAuthRequestToken in startOAuthLogin is a network call.
		new StartLoginTask().execute();
	}

	class StartLoginTask extends BackgroundTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			startOAuthLogin();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{

		}
	}

	void startOAuthLogin()
	{
		twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(getString(R.string.twitter_api_key))
				.setOAuthConsumerSecret(getString(R.string.twitter_api_secret)).build()).getInstance();
		// Each login replaces the client and clears any user token; requestToken is kept for
		// SaveTokenAndTweetTask.
		twitter.setOAuthAccessToken(null);

		try
		{
			requestToken = twitter.getOAuthRequestToken("myapp://oauth");
			Intent intent = new Intent(TwitterMainActivity.this, TwitterLoginActivity.class);
			intent.putExtra("auth_url", requestToken.getAuthorizationURL());
			startActivityForResult(intent, LOGIN_REQUEST_CODE);

		}
		catch (TwitterException e)
		{
			// A failure is only logged, so no login screen and no message appear.
			e.printStackTrace();
		}
	}

	void logOut()
	{
		SharedPreferences.Editor editor = getSharedPreferences("com.lyrebirdstudio.twitter.android-twitter-oauth-demo", MODE_PRIVATE).edit();

		// The twitter client keeps its token in memory, but sendTweet and ensureFollowing check
		// preferences first, so both will ask for a login again.
		editor.remove("access_token");
		editor.remove("access_token_secret");
		editor.commit();
		Toast.makeText(this, "unauthorized", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
		case LOGIN_REQUEST_CODE:
			// Only a successful login is handled; after a cancel, authState keeps its pending
			// value until the next successful login.
			if (resultCode == RESULT_OK)
				new SaveTokenAndTweetTask().execute(intent);
			break;
		}

	}

	class SaveTokenAndTweetTask extends BackgroundTask<Intent, Void, Void>
	{
		boolean succeeded = false;
		boolean tweeted = false;

		@Override
		protected Void doInBackground(Intent... results)
		{
			try
			{
				// The verifier comes from the intent returned by TwitterLoginActivity; if this
				// call throws, nothing is saved and succeeded stays false.
				AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, results[0].getExtras().getString("oauth_verifier"));
				SharedPreferences.Editor editor = getSharedPreferences("com.lyrebirdstudio.twitter.android-twitter-oauth-demo", MODE_PRIVATE).edit();

				editor.putString("access_token", accessToken.getToken());
				editor.putString("access_token_secret", accessToken.getTokenSecret());
				// The token is committed before the pending action so that sendTweet or
				// ensureFollowing finds it.
				editor.commit();
				if (authState == 2)
				{
					try
					{
						// A pending tweet uses imageFile and the status box's current text, not
						// the text captured in tweetText.
						tweeted = sendTweet(imageFile, statusEditText.getText().toString());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (authState == 1)
				{
					new EnsureFollowingTask().execute();
				}
				authState = 0;
				succeeded = true;
			}
			catch (TwitterException e)
			{

				e.printStackTrace();
				succeeded = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Example: with authState 2 and a tweet that succeeds, only the tweeted toast shows.
			// If the tweet throws, succeeded is true and tweeted is false, so the authorized toast
			// shows instead.
			if (tweeted)
			{
				Toast.makeText(context, getString(R.string.twitter_tweeted), Toast.LENGTH_SHORT).show();
			}

			if (!succeeded)
			{
				Toast.makeText(context, getString(R.string.twitter_not_auth_yet), Toast.LENGTH_SHORT).show();
			}
			else if (!tweeted)
			{
				Toast.makeText(context, getString(R.string.twitter_authorized), Toast.LENGTH_SHORT).show();
			}

		}
	}

	class EnsureFollowingTask extends BackgroundTask<Void, Void, Void>
	{
		boolean succeeded = false;

		@Override
		protected Void doInBackground(Void... params)
		{
			succeeded = ensureFollowing();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (succeeded)
			{
				// The thank-you toast appears only when createFriendship succeeded; missing tokens
				// and errors show nothing here.
				Toast.makeText(getApplicationContext(), getString(R.string.twitter_thank_you), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle)

	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.twitter_main);
		// The launch intent must carry extras, or the reads below fail.
		Bundle extras = getIntent().getExtras();
		imagePath = extras.getString("imagePath");
		int inSampleSize = extras.getInt("insamplesize");
		String tweetMessage = extras.getString("twitter_message");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		// Example: a missing insamplesize reads as 0 and becomes 2, so the bitmap is decoded at
		// half its width and height.
		if (options.inSampleSize < 2)
			options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		ImageView previewImage = (ImageView) findViewById(R.id.fbImageView);
		previewImage.setImageBitmap(bitmap);
		statusEditText = (EditText) findViewById(R.id.status);
		statusEditText.setText(tweetMessage);
		// Puts the cursor at the end of the prefilled message.
		statusEditText.setSelection(statusEditText.getText().length());
		tweetText = statusEditText.getText().toString();
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		logoutButton = (Button) findViewById(R.id.logout);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		tweetButton = (Button) findViewById(R.id.tweet);
		tweetButton.setOnClickListener(new TweetClickListener(this));
		followButton = (Button) findViewById(R.id.fallow);
		followButton.setOnClickListener(new FollowClickListener(this));

		setupViews();

	}

	@Override
	public void onDestroy()
	{
		// The preview bitmap is released before the activity goes away; decodeFile returns null
		// when the file cannot be decoded.
		if (bitmap != null)
			bitmap.recycle();
		super.onDestroy();

	}

	private void setupViews()
	{

	}

	@Override
	protected void onStart()
	{

		// prepareStart and releaseResources have empty bodies; they run before super.onStart and
		// after super.onStop.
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
