/*
 * Callback for FacebookHelper.postPhoto, chosen by whether the response carries an error.
 */
package com.cf.facebook;

import com.facebook.Response;

public interface PostListener {
    public void onPostSuccess(Response response);

    public void onPostFailure(Response response);
}
