package com.parse;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Collection;

/**
 * Stand-in for Parse's ParseFacebookUtils (game server and sign-in, not rebuilt): logIn opens the
 * Facebook stand-in's session and signs in the Parse user of its player, created on first login.
 * The callback is answered on the main thread.
 */
public final class ParseFacebookUtils {
	public static void logIn(Collection<String> permissions, Activity activity, final LogInCallback callback) {
		Session.openActiveSession(activity, true, new Session.StatusCallback() {
			public void call(Session session, SessionState state, Exception exception) {
				Request.newMeRequest(session, new Request.GraphUserCallback() {
					public void onCompleted(GraphUser player, Response response) {
						final ParseUser user = ParseUser.logInWithFacebook(player.getId());
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								callback.done(user, null);
							}
						});
					}
				}).executeAndWait();
			}
		});
	}

	public static Session getSession() {
		return Session.getActiveSession();
	}

	public static boolean isLinked(ParseUser user) {
		return user.authFacebookId != null;
	}

	public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
		// logIn never leaves the app, so there is nothing to finish.
	}
}
