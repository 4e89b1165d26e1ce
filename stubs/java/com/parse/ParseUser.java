package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Parse's ParseUser (game server, not rebuilt): saved users are kept in memory for
 * the life of the process, and ParseUser.getQuery() reads them. A saved callback is answered on
 * the main thread.
 */
public class ParseUser extends ParseObject {
	static final List<ParseUser> savedUsers = new CopyOnWriteArrayList<ParseUser>();
	private static ParseUser currentUser;

	String authFacebookId;
	private boolean isNew;

	/** The user signed in with this Facebook id: the saved one, or a new one saved now. */
	static ParseUser logInWithFacebook(String facebookUserId) {
		ParseUser user = null;
		for (ParseUser saved : savedUsers)
			if (facebookUserId.equals(saved.authFacebookId))
				user = saved;
		if (user == null) {
			user = new ParseUser();
			user.authFacebookId = facebookUserId;
			user.isNew = true;
			savedUsers.add(user);
		} else {
			user.isNew = false;
		}
		currentUser = user;
		return user;
	}

	public static ParseUser getCurrentUser() {
		return currentUser;
	}

	public static void logOut() {
		currentUser = null;
	}

	public static ParseQuery<ParseUser> getQuery() {
		return new ParseQuery<ParseUser>(savedUsers);
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public boolean isNew() {
		return isNew;
	}

	public void saveInBackground() {
		if (!savedUsers.contains(this))
			savedUsers.add(this);
	}

	public void saveInBackground(final SaveCallback callback) {
		saveInBackground();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.done(null);
			}
		});
	}
}
