/*
 * Callback for FacebookHelper.login: success gets the opened session, and failure gets any other
 * state plus the exception.
 */
package com.cf.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

public interface LoginListener {
    public void onLoginSuccess(Session session, SessionState state);

    public void onLoginFailure(Session session, SessionState state, Exception exception);
}
