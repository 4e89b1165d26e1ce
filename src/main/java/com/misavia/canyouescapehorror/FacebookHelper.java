package com.misavia.canyouescapehorror;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.parse.ParseFacebookUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook calls of the ranking screen, made with the session Parse logged in with.
 */
public class FacebookHelper {
	private final Activity activity;

	public FacebookHelper(Activity activity) {
		this.activity = activity;
	}

	public void openInviteFriendsDialog() {
		Bundle params = new Bundle();
		params.putString("message", activity.getString(R.string.social_invite_message));
		new WebDialog.RequestsDialogBuilder(activity, ParseFacebookUtils.getSession(), params).build().show();
	}

	/**
	 * Blocks the calling thread until the friends request finishes, so it must not run on the UI
	 * thread.
	 */
	public ArrayList<String> getFriendsIds(Session session) {
		final ArrayList<String> friendsIds = new ArrayList<String>();
		Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				// A failed request passes no list.
				if (users == null) return;
				for (GraphUser user : users) {
					friendsIds.add(user.getId());
				}
			}
		}).executeAndWait();
		return friendsIds;
	}
}
