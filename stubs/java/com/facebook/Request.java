package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 Request (sign-in service, not rebuilt): answers with the player
 * and friends set on Session, without any network. executeAsync answers on the main thread.
 */
public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Runnable answer;

	private Request(Runnable answer) {
		this.answer = answer;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(new Runnable() {
			public void run() {
				callback.onCompleted(Session.player, new Response());
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(new Runnable() {
			public void run() {
				callback.onCompleted(new ArrayList<GraphUser>(Session.friends), new Response());
			}
		});
	}

	public void executeAndWait() {
		answer.run();
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
