/*
 * Wraps the Facebook SDK Session API for login, logout, a login check, and posting a photo with a
 * message to the user's photos. Each method works on the SDK's active session, opening one when
 * needed, and reports results through the listener interfaces. Login and logout allow the login
 * UI; the check and the post open a session without it. The loggedIn field remembers an open
 * session seen on any call.
 */
package com.cf.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

public class FacebookHelper {
	/**
	 * Set to true once an open session is seen; nothing in this class sets it back to false.
	 */
	boolean loggedIn = false;
    public void login(final Activity activity, final LoginListener listener){
        if (null == listener) {
            throw new NullPointerException("LoginListener is null! "
                    + "Please set LoginListener.");
        }
        // Any state that is not open is passed to onLoginFailure together with the exception.
        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            // callback when session changes state
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (state.isOpened()) {
                	listener.onLoginSuccess(session, state);
                } else {
                	listener.onLoginFailure(session, state, exception);
                }
            }
	    });
    }
	
	public void logout(final Activity activity, final LogoutListener listener){
        if (null == listener) {
            throw new NullPointerException("LogoutListener is null! "
                    + "Please set LogoutListener.");
        }
        // Logout first opens the session, with login UI allowed, and only once it is open closes
        // it and clears the saved token.
        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            // callback when session changes state
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (state.isOpened()) {
                	session.closeAndClearTokenInformation();
                	listener.onLogoutSuccess(session, state);
                } else {
                	listener.onLogoutFailure(session, state, exception);
                }
            }
        });	
    }
	
	public boolean ensureLoggedIn(Activity activity) {
		Session session = Session.getActiveSession();
		
		if (session == null) {
			// The session opens asynchronously, so this call returns the current value of
			// loggedIn, and a true set by the callback shows up on a later call.
			Session.openActiveSession(activity, false, new Session.StatusCallback() {
			// callback when session changes state
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (session.isOpened()) {
						loggedIn = true;
					}
				}
			});
		} else if (session.isOpened()) {
			loggedIn = true;
		}
		
		return loggedIn;
				
	}
	
	public void postPhoto(final Activity activity, String message, Bitmap bm, final PostListener listener) {
		if (null == listener) {
			throw new NullPointerException("PostListener is null! "
					+ "Please set PostListener.");
		}
		if (null == bm) {
			throw new NullPointerException("Bitmap is null! "
					+ "Please set Bitmap.");
		}
		final Session session;
		session = Session.getActiveSession();
		
		final Bundle bundle = new Bundle();

		bundle.putParcelable("source", bm);
		bundle.putString("message", message);
		// Without an active session, one is opened without UI and the photo is sent only if it
		// opens; otherwise the listener is never called.
		if (session == null) {
			Session.openActiveSession(activity, false, new Session.StatusCallback() {
			// callback when session changes state
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (session.isOpened()) {
						sendPhotoRequest(session, bundle, listener);
					}
				}
			});
		} else {
			sendPhotoRequest(session, bundle, listener);
		}
	}
	
	protected void sendPhotoRequest(Session session, Bundle bundle, final PostListener listener) {
		if (null == listener) {
			throw new NullPointerException("PostListener is null! "
					+ "Please set PostListener.");
		}
		// Builds the request on the current active session rather than the session argument, posts
		// to me/photos, and reports success when the response carries no error.
		Request request = new Request(Session.getActiveSession(), "me/photos", bundle, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {

				if (null == response.getError()) {
					listener.onPostSuccess(response);
				} else {
					listener.onPostFailure(response);
				}

			}
		});

		request.executeAsync();
	}
	
	public void requestPublishPermission(final Activity activity) {
		Session session = Session.getActiveSession();
		if (null != session) {
			if (!hasPublishPermission()) {
				// Asks for publish_actions only when an active session lacks it; with no session
				// nothing happens.
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, Arrays.asList("publish_actions")));
			}
		}
	}
	
	protected boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// Returns false when there is no active session or its permission list lacks
		// publish_actions.
		return session != null && session.getPermissions().contains("publish_actions");
	}
}
