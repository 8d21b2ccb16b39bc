/*
 * Callback for FacebookHelper.logout: success comes after the session is closed and its token
 * cleared, and failure reports a session that did not open.
 */
package com.cf.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

public interface LogoutListener {
    public void onLogoutSuccess(Session session, SessionState state);
    
    public void onLogoutFailure(Session session, SessionState state, Exception exception);
    
}
