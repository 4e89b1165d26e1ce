package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 Session (sign-in service, not rebuilt): a session opens at once
 * as the signed-in player set by setPlayer (by default id "1", first name "Player", no friends).
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	static volatile GraphUser player = new GraphUser("1", "Player");
	static volatile List<GraphUser> friends = new ArrayList<GraphUser>();
	private static Session activeSession;

	/** Sets the player that the next sessions sign in as, and the ids of the player's friends. */
	public static void setPlayer(String id, String firstName, String... friendIds) {
		List<GraphUser> list = new ArrayList<GraphUser>();
		for (String friendId : friendIds)
			list.add(new GraphUser(friendId, "Friend " + friendId));
		player = new GraphUser(id, firstName);
		friends = list;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		activeSession = new Session();
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		// No login activity is ever started, so there is no result to take.
		return false;
	}

	public boolean isOpened() {
		return true;
	}
}
