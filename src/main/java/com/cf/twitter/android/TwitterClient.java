/*
 * Signs in to Twitter through twitter4j. A worker thread gets a request token, the main thread
 * shows its authorization page in an AuthDialog, and a second worker swaps the verifier for an
 * access token that is kept in private preferences. Each later call builds a fresh Twitter object
 * from the consumer pair and that stored token. init and setContext must come first, as prefs and
 * the consumer pair start null.
 */
package com.cf.twitter.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cf.common.android.util.AuthDialog;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter sign-in (OAuth in a WebView) and tweets, on twitter4j. The token is kept in the app's preferences.
 * The service URLs are twitter4j's settings (system properties twitter4j.restBaseURL, twitter4j.oauth.*URL).
 */
public class TwitterClient {

	/**
	 * Sent with the request token; AuthDialog stops at any URL starting with it, so this page is
	 * never loaded.
	 */
	private static final String CALLBACK = "http://localhost/twitter_callback";
	private static TwitterClient instance;

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private String appName;
	private String consumerKey;
	private String consumerSecret;
	private SharedPreferences prefs;

	public static synchronized TwitterClient getInstance() {
		if (instance == null) {
			instance = new TwitterClient();
		}
		return instance;
	}

	public void init(String appId, String appName, String consumerKey, String consumerSecret) {
		this.appName = appName;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public void setContext(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("twitter_token", Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		return prefs.getString("token", null) != null;
	}

	public void logout() {
		prefs.edit().clear().commit();
	}

	/**
	 * Each call makes a new twitter4j instance and caches none. The access token is set only when
	 * one is stored.
	 */
	private Twitter twitter() {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
		String token = prefs.getString("token", null);
		if (token != null) {
			twitter.setOAuthAccessToken(new AccessToken(token, prefs.getString("token_secret", "")));
		}
		return twitter;
	}

	/** Gets a request token, then shows the sign-in page; the listener hears the result on the main thread. */
	public void login(final Activity activity, final TwitterListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Twitter twitter = twitter();
				try {
					// A blocking network call, hence the thread. The dialog must be built on the
					// main thread, so showing it is posted through uiHandler.
					final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK);
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							showSignIn(activity, twitter, requestToken, listener);
						}
					});
				} catch (TwitterException e) {
					postError(listener, e);
				}
			}
		}).start();
	}

	private void showSignIn(Activity activity, final Twitter twitter, final RequestToken requestToken, final TwitterListener listener) {
		new AuthDialog(activity, appName, requestToken.getAuthorizationURL(), CALLBACK, new AuthDialog.Callback() {
			@Override
			public void onRedirect(final Uri uri) {
				// A redirect without oauth_verifier is reported as a cancel, not an error.
				final String verifier = uri.getQueryParameter("oauth_verifier");
				if (verifier == null) {
					listener.onCancel();
					return;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Reuses the Twitter object from login, the one that issued
							// requestToken.
							AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
							// commit writes before success is posted, so isLoggedIn is already
							// true when the listener hears of it.
							prefs.edit().putString("token", token.getToken()).putString("token_secret", token.getTokenSecret()).commit();
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									listener.onSuccess(new Bundle());
								}
							});
						} catch (TwitterException e) {
							postError(listener, e);
						}
					}
				}).start();
			}

			@Override
			public void onPageError(String description, int errorCode, String failingUrl) {
				listener.onDisplayError(new TwitterDisplayError(description + " (" + errorCode + ") " + failingUrl));
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		}).show();
	}

	/**
	 * Wraps the twitter4j message in a TwitterError and delivers it on the main thread.
	 */
	private void postError(final TwitterListener listener, final TwitterException e) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new TwitterError(e.getMessage()));
			}
		});
	}

	/** Tweets text + hashtag with the image, as the signed-in user. */
	public void tweetWithImage(File image, String text, String hashtag) throws TwitterException {
		// The hashtag is appended as is, so "Hi " and "#tag" give "Hi #tag", with no space added.
		// The call blocks on the network and throws TwitterException on failure.
		twitter().updateStatus(new StatusUpdate(text + hashtag).media(image));
	}
}
