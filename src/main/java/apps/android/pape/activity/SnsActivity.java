/*
 * SNS linking screen for Facebook and Twitter, plus mixi when the device language is "ja".
 * onCreate initializes the Twitter client from CredentialStore entry 3 and, only for "ja", the
 * mixi client from entry 2. loadInstallReferrer then binds each service's not-linked and linked
 * layouts and buttons, and runs updateTask on the inherited executor. updateTask checks each
 * service's existing login and posts layout swaps through handler2. onClick connects or
 * disconnects by comparing the tapped view with the stored buttons, and onActivityResult passes
 * results to the active Facebook session. The mixi fields stay null unless the language is "ja",
 * and every path that uses them either checks the language or matches a button bound only in that
 * case.
 */
package apps.android.pape.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import apps.android.pape.R;
import apps.android.pape.common.PapeErrorDialog;
import apps.android.pape.common.model.CredentialStore;
import apps.android.pape.common.model.NetworkChecker;

import com.cf.common.android.util.AppInfo;
import com.cf.facebook.FacebookHelper;
import com.cf.facebook.LoginListener;
import com.cf.facebook.LogoutListener;
import com.cf.mixi.android.MixiClient;
import com.cf.mixi.android.MixiDisplayError;
import com.cf.mixi.android.MixiError;
import com.cf.mixi.android.MixiListener;
import com.cf.twitter.android.TwitterClient;
import com.cf.twitter.android.TwitterDisplayError;
import com.cf.twitter.android.TwitterError;
import com.cf.twitter.android.TwitterListener;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.HashMap;

/**
 * SNS連携画面
 */
public class SnsActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * mixiConnector is assigned only for the "ja" language; the Twitter and Facebook clients are
	 * assigned in onCreate in every case.
	 */
	MixiClient mixiConnector;
	TwitterClient twitterConnector;
	FacebookHelper facebookConnector;
	private CredentialStore appCredentials;
	
	/**
	 * Each service has a not-linked layout and a linked layout, and switchLayouts flips visibility
	 * between the two.
	 */
	RelativeLayout facebookConnectLayout;
	RelativeLayout mixiConnectLayout;
	RelativeLayout twitterConnectLayout;
	RelativeLayout facebookConnectedLayout;
	RelativeLayout mixiConnectedLayout;
	RelativeLayout twitterConnectedLayout;
	
	private ImageButton facebookDisconnectButton;
	private ImageButton mixiDisconnectButton;
	private ImageButton twitterDisconnectButton;
	private ImageButton facebookConnectButton;
	private ImageButton mixiConnectButton;
	private ImageButton twitterConnectButton;
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread; updateTask uses it to apply its view changes.
	 */
	Handler handler2 = new Handler();

	/**
	 * Callers pass the pair in the order of the new state, for example (connect, connected) after
	 * a successful login and (connected, connect) after a logout.
	 */
	private void switchLayouts(RelativeLayout off, RelativeLayout on){
		off.setVisibility(View.GONE);
		on.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		HashMap<String, String> pageParams = new HashMap<String, String>();
		pageParams.put("pagetype", "configuration");
		pageParams.put("conttype", "sns");
		trackAdEvent(this, "2080376353", pageParams);

		setContentView(R.layout.sns);
		appCredentials = new CredentialStore(getApplicationContext());

		//fb
		facebookConnector = new FacebookHelper();

		//twitter
		twitterConnector = TwitterClient.getInstance();
		HashMap<String, String> credentials;
		// The map read from entry 3 supplies the appId, appName, consumerKey and consumerSecret
		// passed to init.
		credentials = appCredentials.getCredentials(3);
		twitterConnector.init(credentials.get("appId"),credentials.get("appName"),credentials.get("consumerKey"),credentials.get("consumerSecret"));
		twitterConnector.setContext(getApplicationContext());

		//mixi
    	String lang = AppInfo.getLanguage(getApplicationContext());
    	// mixi is set up only for Japanese; lang must be non-null here, since equals is called on
    	// it.
    	if(lang.equals("ja")){
			mixiConnector = MixiClient.getInstance();
			credentials = appCredentials.getCredentials(2);
			mixiConnector.init(credentials.get("appId"),credentials.get("appName"),credentials.get("consumerKey"),credentials.get("consumerSecret"));
			mixiConnector.setContext(getApplicationContext());
    	}
		
	    // Must run after setContentView, because it looks up views, and after the clients are
	    // assigned, because the task it starts queries them.
	    loadInstallReferrer();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onClickBack(View view) {
		// Back only finishes this screen, returning to the one that started it.
		finish();
	}
    
    @Override
    public void onDestroy() {
        releaseView(findViewById(R.id.sns_layout));
        super.onDestroy();
    }

	/**
	 * Binds the Facebook and Twitter pairs in every case, and the mixi titles, pair and buttons
	 * only for "ja". This activity is registered as the click listener for each bound button.
	 */
	private void loadInstallReferrer() {
		facebookConnectLayout = (RelativeLayout)findViewById(R.id.fbConnectNo);
		facebookConnectedLayout = (RelativeLayout)findViewById(R.id.fbConnectYes);
		
		facebookConnectButton = (ImageButton)findViewById(R.id.fbConnectBtn);
		facebookDisconnectButton = (ImageButton)findViewById(R.id.fbConnected);
		facebookConnectButton.setOnClickListener(this);
		facebookDisconnectButton.setOnClickListener(this);

		twitterConnectLayout = (RelativeLayout)findViewById(R.id.twConnectNo);
		twitterConnectedLayout = (RelativeLayout)findViewById(R.id.twConnectYes);
		
		twitterConnectButton= (ImageButton)findViewById(R.id.twConnectBtn);
		twitterDisconnectButton = (ImageButton)findViewById(R.id.twConnected);
		twitterConnectButton.setOnClickListener(this);
		twitterDisconnectButton.setOnClickListener(this);

        //これは、jaのときのみ表示させる
    	String lang = AppInfo.getLanguage(getApplicationContext());
    	if(lang.equals("ja")){
    		findViewById(R.id.mixiConnectStart_title).setVisibility(View.VISIBLE);
    		findViewById(R.id.mixiConnectStart).setVisibility(View.VISIBLE);
    		
    		mixiConnectLayout = (RelativeLayout)findViewById(R.id.mixiConnectNo);
    		mixiConnectedLayout = (RelativeLayout)findViewById(R.id.mixiConnectYes);
    		mixiConnectButton= (ImageButton)findViewById(R.id.mixiConnectBtn);
    		mixiDisconnectButton = (ImageButton)findViewById(R.id.mixiConnected);
    		mixiConnectButton.setOnClickListener(this);
    		mixiDisconnectButton.setOnClickListener(this);
    	}
        
        // The login checks run on the inherited executor rather than inline, and their view
        // changes come back through handler2.
        executor.execute(updateTask);
    }
	
	// 連携済みのSNSは連携済み表示に切り替える
	private Runnable updateTask= new Runnable() {
		
		@Override
		public void run() {
			// ensureLoggedIn receives the activity, and a true result posts the Facebook swap.
			if(facebookConnector.ensureLoggedIn(SnsActivity.this)){
				Runnable updateTaskHandler = new Runnable() {
					
					@Override
					public void run() {
						facebookConnectLayout.setVisibility(View.GONE);
						facebookConnectedLayout.setVisibility(View.VISIBLE);
					}
				};
				
				handler2.post(updateTaskHandler);
			}
			
			if(twitterConnector.isLoggedIn()){
				Runnable updateTaskHandler = new Runnable() {
					
					@Override
					public void run() {
						twitterConnectLayout.setVisibility(View.GONE);
						twitterConnectedLayout.setVisibility(View.VISIBLE);
					}
				};
				
				handler2.post(updateTaskHandler);
			}
			
	    	String lang = AppInfo.getLanguage(getApplicationContext());
	    	if(lang.equals("ja")){
				// mixi counts as linked only when it is both authorized and holds a token.
				// mixiConnector is non-null here because the same language check guarded its
				// creation.
				if(mixiConnector.isAuthorized() && mixiConnector.hasToken()){
					Runnable updateTaskHandler = new Runnable() {
						
						@Override
						public void run() {
							mixiConnectLayout.setVisibility(View.GONE);
							mixiConnectedLayout.setVisibility(View.VISIBLE);
						}
					};
					
					handler2.post(updateTaskHandler);
				}
				
	    	}
		}
	};
	
	@Override
	public void onClick(View v) {
		
	   // Every button first requires a network connection; an offline tap shows the error dialog
	   // built with code 1 and does nothing else.
	   if (!NetworkChecker.isConnected(getApplicationContext())) {
	       //ネットがいるのよ
	       PapeErrorDialog dlg = new PapeErrorDialog(this, 1);
	       dlg.show();
       } else if (v == mixiConnectButton) {
    	   //mixi connect
    	   mixiConnector.login(this, this.getString(R.string.mixi_app_key),
					new MixiListener() {
						// Only success changes the screen; errors, display errors and cancellation
						// are only logged.
						@Override
						public void onSuccess(Bundle result) {
							switchLayouts(mixiConnectLayout,mixiConnectedLayout);
						}

						@Override
						public void onError(MixiError error) {
							Log.d("mixi connect returned","error");
						}

						@Override
						public void onDisplayError(MixiDisplayError error) {
							Log.d("mixi connect returned","display error");
						}

						@Override
						public void onCancel() {
							Log.d("mixi connect returned","cancel");
						}
					});
		} else if (v == twitterConnectButton) {
			//twitter connect
			twitterConnector.logout();
			// Before each connect, the client is logged out, the singleton is fetched again and
			// re-initialized with the entry 3 credentials and the app context, so the login starts
			// from a freshly set-up client.
			twitterConnector = TwitterClient.getInstance();
			HashMap<String, String> credentials;
			credentials = appCredentials.getCredentials(3);
			twitterConnector.init(credentials.get("appId"),credentials.get("appName"),credentials.get("consumerKey"),credentials.get("consumerSecret"));
			twitterConnector.setContext(getApplicationContext());

			twitterConnector.login(SnsActivity.this, new TwitterListener() {

				@Override
				public void onSuccess(Bundle result) {
					switchLayouts(twitterConnectLayout,twitterConnectedLayout);
				}

				@Override
				public void onError(TwitterError error) {
					Log.d("twitter connect returned","error");
				}

				@Override
				public void onDisplayError(TwitterDisplayError error) {
					Log.d("twitter connect returned","display error");
				}

				@Override
				public void onCancel() {
					Log.d("twitter connect returned","cancel");
				}
			});
		} else if (v == facebookConnectButton) {
			//fb connect
			facebookConnector.login(this, new LoginListener() {
				@Override
				public void onLoginSuccess(Session session, SessionState state) {
					switchLayouts(facebookConnectLayout,facebookConnectedLayout);
					// After linking, publish permission is requested only when the Facebook app's
					// package is installed; an UnsupportedOperationException from that request is
					// printed, and the linked layout stays.
					try {
						if (isPackageInstalled("com.facebook.katana")) {
							facebookConnector.requestPublishPermission(SnsActivity.this);
						}
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
				}
				
				// A failed login leaves the not-linked layout in place.
				@Override
				public void onLoginFailure(Session session, SessionState state,
						Exception exception) {
					
				}
			});
		} else if (v == facebookDisconnectButton) {
			//fb disconnect
			facebookConnector.logout(this, new LogoutListener() {
				
				@Override
				public void onLogoutSuccess(Session session, SessionState state) {
					switchLayouts(facebookConnectedLayout,facebookConnectLayout);
				}
				
				// A failed logout keeps the linked layout showing.
				@Override
				public void onLogoutFailure(Session session, SessionState state,
						Exception exception) {
					
				}
			});
		} else if (v == twitterDisconnectButton) {
			//twitter disconnect
			twitterConnector.logout();
			// Twitter and mixi switch back to the connect layout right after logout without
			// waiting for a result, whereas Facebook switches only in its logout callback.
			switchLayouts(twitterConnectedLayout,twitterConnectLayout);
		} else if (v == mixiDisconnectButton) {
			//mixi disconnect
    		mixiConnector.logout();
    		switchLayouts(mixiConnectedLayout,this.mixiConnectLayout);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	    // Facebook login and permission requests return through this callback, and the active
	    // session, when one exists, must receive the result for them to complete. With no session,
	    // the result goes only to the base class.
	    Session session = Session.getActiveSession();
	    if (session != null) {
	    	session.onActivityResult(this, requestCode, resultCode, data);
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
