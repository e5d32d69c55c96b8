/*
 * Runs the Twitter follow, login, tweet and logout screens against a local HTTP API at
 * api.baseUrl. Before each test twitter4j is pointed at that API, which records follows, statuses
 * and media. clickForLogin checks that a button starts TwitterLoginActivity for a result.
 * authorize fetches the sign-in redirect, and answerLogin plays it through the login WebView and
 * hands the result back to the calling screen. Tokens are read from the shared preferences
 * returned by tokens().
 */
package com.zenrerel.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.zenrerel.addtexttovideos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import twitterapi.TwitterApiStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private final TwitterApiStandIn api = new TwitterApiStandIn();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TwitterApiStandIn.pointTwitter4jAt(api.start());
        // AsyncTasks run inline on the calling thread, so network work triggered by a click has
        // finished once click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private SharedPreferences tokens() {
        return app.getSharedPreferences("com.lyrebirdstudio.twitter.android-twitter-oauth-demo", Context.MODE_PRIVATE);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IntentForResult clickForLogin(Activity activity, int id) {
        click(activity, id);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The login screen must be requested with code 187 and must be TwitterLoginActivity.
        assertEquals(187, started.requestCode);
        assertEquals(TwitterLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The sign-in page's redirect: the callback url with token and verifier. */
    private static String authorize(String authUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(authUrl).openConnection();
        // With redirects off, the Location header is read from the authorize response itself
        // rather than followed.
        c.setInstanceFollowRedirects(false);
        return c.getHeaderField("Location");
    }

    private TwitterLoginActivity answerLogin(Activity caller, IntentForResult started, String callback) {
        TwitterLoginActivity login = Robolectric.buildActivity(TwitterLoginActivity.class, started.intent).setup().get();
        WebView web = login.findViewById(R.id.twitterlogin);
        String authUrl = started.intent.getStringExtra("auth_url");
        assertEquals(authUrl, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The auth page itself must load in the WebView and leave the login open; only the
        // callback URL is intercepted, and that finishes the login.
        assertFalse(client.shouldOverrideUrlLoading(web, authUrl));
        assertFalse(login.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, callback));
        assertTrue(login.isFinishing());
        // Robolectric records the login's result on its shadow; receiveResult hands it to the
        // caller, and idling then runs whatever the caller posts in response.
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void followWithoutTokenLogsInStoresTheTokenAndFollows() throws Exception {
        FollowUsActivity follow = Robolectric.buildActivity(FollowUsActivity.class).setup().get();
        IntentForResult started = clickForLogin(follow, R.id.fallow_button);
        String authUrl = started.intent.getStringExtra("auth_url");
        // The auth URL carries the request token the server issued, so it points at the server's
        // authorize endpoint.
        assertTrue(authUrl, authUrl.startsWith(api.baseUrl + "oauth/authorize?oauth_token="));
        String callback = authorize(authUrl);

        TwitterLoginActivity login = answerLogin(follow, started, callback);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The verifier from the callback query must reach the caller unchanged through the result
        // intent.
        assertEquals(Uri.parse(callback).getQueryParameter("oauth_verifier"),
                shadowOf(login).getResultIntent().getStringExtra("oauth_verifier"));
        // The token values are whatever the server issued, so only their prefix and the secret are
        // checked.
        assertTrue(tokens().getString("access_token", "").startsWith("access"));
        assertEquals("secret", tokens().getString("access_token_secret", null));
        assertEquals(Collections.singletonList("ExampleCompany"), api.follows);
        assertEquals(follow.getString(R.string.twitter_thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(follow.isFinishing());
    }

    @Test
    public void deniedLoginCancelsAndStoresNoToken() {
        FollowUsActivity follow = Robolectric.buildActivity(FollowUsActivity.class).setup().get();
        IntentForResult started = clickForLogin(follow, R.id.fallow_button);

        // A callback carrying denied instead of a verifier must cancel the login and finish the
        // follow screen without storing tokens or following.
        TwitterLoginActivity login = answerLogin(follow, started, "myapp://oauth?denied=request1");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertTrue(follow.isFinishing());
        assertNull(tokens().getString("access_token", null));
        assertTrue(api.follows.isEmpty());
    }

    @Test
    public void mainScreenLogsInTweetsTheImageFollowsAndLogsOut() throws Exception {
        File png = new File(app.getFilesDir(), "tweet.png");
        // A 4x4 red PNG on disk gives the tweet a small image whose exact bytes can be compared
        // with the upload.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, TwitterMainActivity.class).putExtra("imagePath", png.getPath())
                .putExtra("insamplesize", 1).putExtra("twitter_message", "Hello from the app");
        TwitterMainActivity main = Robolectric.buildActivity(TwitterMainActivity.class, intent).setup().get();

        IntentForResult started = clickForLogin(main, R.id.login);
        answerLogin(main, started, authorize(started.intent.getStringExtra("auth_url")));
        assertEquals(main.getString(R.string.twitter_authorized), ShadowToast.getTextOfLatestToast());

        click(main, R.id.tweet);
        assertEquals(Collections.singletonList("Hello from the app"), api.statuses);
        assertArrayEquals(Files.readAllBytes(png.toPath()), api.media.get(0));
        assertEquals(main.getString(R.string.twitter_tweeted), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.status)).setText("Second tweet");
        // The second tweet uses the text now in the status field instead of the message extra, and
        // statuses keep their order.
        click(main, R.id.tweet);
        assertEquals(Arrays.asList("Hello from the app", "Second tweet"), api.statuses);

        click(main, R.id.fallow);
        assertEquals(Collections.singletonList("ExampleCompany"), api.follows);

        // Logout must delete both token keys, not just blank them, which contains() checks.
        click(main, R.id.logout);
        assertFalse(tokens().contains("access_token"));
        assertFalse(tokens().contains("access_token_secret"));
        // Tweeting without tokens goes back to login instead of posting, so the status count stays
        // at 2.
        clickForLogin(main, R.id.tweet);
        assertEquals(main.getString(R.string.twitter_not_auth_yet), ShadowToast.getTextOfLatestToast());
        assertEquals(2, api.statuses.size());
    }

    @Test
    public void installedTwitterAppOpensTheProfile() {
        // With the Twitter app package installed, following opens its profile link through
        // ACTION_VIEW instead of starting login.
        PackageInfo twitterApp = new PackageInfo();
        twitterApp.packageName = "com.twitter.android";
        shadowOf(app.getPackageManager()).installPackage(twitterApp);
        FollowUsActivity follow = Robolectric.buildActivity(FollowUsActivity.class).setup().get();
        click(follow, R.id.fallow_button);
        Intent opened = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("twitter://user?user_id=123456789", opened.getDataString());
    }
}
