package com.zenrerel.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrerel.addtexttovideos.R;

public class TwitterLoginActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_login);

		WebView twitterSiteWebView = (WebView) findViewById(R.id.twitterlogin);
		twitterSiteWebView.getSettings().setJavaScriptEnabled(true);
		twitterSiteWebView.setWebViewClient(new OAuthWebViewClient());
		// The launching intent must carry an auth_url extra; without extras, getExtras returns
		// null.
		twitterSiteWebView.loadUrl(this.getIntent().getExtras().getString("auth_url"));
	}

	class OAuthWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// This prefix matches the callback given to getOAuthRequestToken. Returning true stops
			// the WebView from trying to load the custom scheme.
			if (url != null && url.startsWith("myapp://oauth"))
			{
				Uri uri = Uri.parse(url);

				if (uri.getQueryParameter("denied") != null)
				{

					setResult(RESULT_CANCELED);

				}
				else
				{
					String oauthToken = uri.getQueryParameter("oauth_token");
					String oauthVerifier = uri.getQueryParameter("oauth_verifier");

					// The launch intent is reused, so auth_url also travels back in the result.
					Intent intent = getIntent();
					intent.putExtra("oauth_token", oauthToken);
					intent.putExtra("oauth_verifier", oauthVerifier);
					setResult(RESULT_OK, intent);
					
				}
				finish();
				return true;
			}

			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
