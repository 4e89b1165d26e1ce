package com.misavia.canyouescapehorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.parse.ParseUser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Facebook ranking: login, the ranking list, logout, invite, and the player's level kept on Parse. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Test
	public void loginButtonLogsNewPlayerInAndOpensRanking() {
		Session.setPlayer("1001", "Ann");
		FacebookRankingLoginActivity login = Robolectric.buildActivity(FacebookRankingLoginActivity.class).setup().get();

		login.findViewById(R.id.loginButton).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The dialog is still up because the login callback is only posted to the main looper; the
		// idle below runs it.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(progress.isShowing());
		ParseUser player = ParseUser.getCurrentUser();
		assertEquals("Ann", player.getString("username"));
		assertEquals("1001", player.getString("facebookId"));
		// A player on a first login starts at level 1.
		assertEquals(1, player.getNumber("currentLevel"));
		assertEquals(FacebookRankingLoggedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void rankingListsPlayerAndFriendsByLevelButNotStranger() throws Exception {
		saveUser("Cid", "2003", 3);
		saveUser("Bob", "2002", 5);
		saveUser("Eve", "2004", 9);
		// Ann's friends are 2002 (Bob) and 2003 (Cid). Eve's id 2004 is not among them, so her
		// level 9 must not appear.
		FacebookRankingLoggedActivity ranking = openRanking(logIn("2001", "Ann", "2002", "2003"));

		ListView list = (ListView) ranking.findViewById(R.id.facebookRankingListView);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.userName)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.currentScore)).getText()).append(';');
		}
		// Rows run by level, highest first: Bob 5, Cid 3, then Ann at the level 1 she got on first
		// login.
		assertEquals("Bob 5;Cid 3;Ann 1;", rows.toString());
	}

	@Test
	public void rankingLoadsWhenTheProfileRequestFails() throws Exception {
		saveUser("Dan", "6002", 4);
		Intent intent = logIn("6001", "Ann", "6002");
		// Session keeps the player in a package-private static field, so it is reached by
		// reflection. The finally block puts it back so later tests still sign in.
		Field player = Session.class.getDeclaredField("player");
		player.setAccessible(true);
		Object signedIn = player.get(null);
		player.set(null, null);	// the profile request now answers no user, as when it fails
		try {
			FacebookRankingLoggedActivity ranking = openRanking(intent);

			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			ListView list = (ListView) ranking.findViewById(R.id.facebookRankingListView);
			// The list still fills, but with one row, where a working profile request gives two:
			// Ann's and Dan's.
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			player.set(null, signedIn);
		}
	}

	@Test
	public void reusedRowDropsThePhotoOfThePlayerItShowedBefore() throws Exception {
		saveUser("Bob", "7002", 5);
		ListView list = (ListView) openRanking(logIn("7001", "Ann", "7002")).findViewById(R.id.facebookRankingListView);
		// Row 0 is Bob, whose level 5 outranks Ann's 1.
		View row = list.getAdapter().getView(0, null, list);
		ImageView photo = (ImageView) row.findViewById(R.id.userPhoto);
		photo.setImageBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));	// Bob's photo, downloaded

		list.getAdapter().getView(1, row, list);	// the row now shows Ann, whose photo can't be downloaded here

		// The reused view must not go on showing Bob's bitmap beside Ann's name.
		assertNull(photo.getDrawable());
	}

	@Test
	public void logoutReturnsToLoginWithNoCurrentUser() throws Exception {
		FacebookRankingLoggedActivity ranking = openRanking(logIn("3001", "Ann"));

		ranking.findViewById(R.id.logoutButton).performClick();

		assertNull(ParseUser.getCurrentUser());
		assertEquals(FacebookRankingLoginActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void inviteButtonOpensRequestsDialog() throws Exception {
		FacebookRankingLoggedActivity ranking = openRanking(logIn("4001", "Ann"));

		ranking.findViewById(R.id.inviteFriendsButton).performClick();

		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("apprequests", shadowOf(dialog).getTitle().toString());
		assertEquals(ranking.getString(R.string.social_invite_message), dialog.getParameters().getString("message"));
	}

	@Test
	public void passingLevelWhileLinkedRaisesPlayersLevel() {
		logIn("5001", "Ann");
		MyGame game = GameDriver.game(GameDriver.start());

		game.gotoNextLevel();
		GameDriver.frames(300);

		// Passing one level moves the saved level from 1 to 2.
		assertEquals(2, ParseUser.getCurrentUser().getNumber("currentLevel"));
	}

	/** Logs the player in through the login screen and returns the intent it starts the ranking with. */
	private static Intent logIn(String id, String firstName, String... friendIds) {
		Session.setPlayer(id, firstName, friendIds);
		FacebookRankingLoginActivity login = Robolectric.buildActivity(FacebookRankingLoginActivity.class).setup().get();
		login.findViewById(R.id.loginButton).performClick();
		// Runs the login callback posted to the main looper. Without this, no activity would have
		// been started yet, and the returned intent would be null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(login).getNextStartedActivity();
	}

	/** Starts the ranking and waits until its list is filled. */
	private static FacebookRankingLoggedActivity openRanking(Intent intent) throws InterruptedException {
		FacebookRankingLoggedActivity ranking = Robolectric.buildActivity(FacebookRankingLoggedActivity.class, intent).setup().get();
		ListView list = (ListView) ranking.findViewById(R.id.facebookRankingListView);
		// The adapter is set only once results posted to the main looper have run, so each pass
		// sleeps 10 ms and then idles the looper. After 500 passes (about 5 s) it returns anyway,
		// and the adapter may still be null.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ranking;
	}

	private static void saveUser(String name, String facebookId, int level) {
		ParseUser user = new ParseUser();
		user.setUsername(name);
		user.put("facebookId", facebookId);
		user.put("currentLevel", level);
		user.saveInBackground();
	}
}
