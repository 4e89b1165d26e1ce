/*
 * Exercises the menus, options, sound, saved progress and Android features such as dialogs,
 * intents and ads, with each test starting a fresh MainActivity through open. The helpers read the
 * state that tests check: saved progress in shared preferences, the next started activity, the
 * latest alert dialog, the play count of the level-up sound and whether the background music
 * plays. Taps and key presses go through GameDriver, so each one lets frames run before the next
 * assertion.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.GameDriver.back;
import static com.misavia.canyouescapehorror.GameDriver.frames;
import static com.misavia.canyouescapehorror.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import com.badlogic.gdx.utils.IntArray;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The menus, options, sound and the Android shell, played from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Set by open, which each test calls first.
	 */
	MainActivity activity;
	MyGame game;

	void open(int savedLevel) {
		// A value of zero or less saves nothing, so the game starts from whatever progress a fresh
		// test environment holds; the first test expects level 1 in that case.
		if (savedLevel > 0) prefs().edit().putInt("ActualLevel", savedLevel).commit();
		activity = GameDriver.start();
		game = GameDriver.game(activity);
	}

	static SharedPreferences prefs() {
		// Uses the same file name and ActualLevel key that LevelPlay.play writes to, so both set
		// the progress the game starts from.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.misavia.canyouescapehorrormisavia", Context.MODE_PRIVATE);
	}

	String opened() {
		// Takes the next queued start request off Robolectric's list, so each call sees a newer
		// intent and gets null once none is left; the result joins action and data with a space.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getDataString();
	}

	void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Lets frames run so the game has acted on the dialog choice before the test asserts.
		frames(300);
	}

	int nextLevelSounds() {
		// Reads the private streamIds array of the nextlevel sound; tests compare its size before
		// and after an action and expect one more entry for each play.
		return ((IntArray) ReflectionHelpers.getField(game.sfxManager.getSound("nextlevel"), "streamIds")).size;
	}

	boolean music() {
		return game.sfxManager.getMusic("halloweenBkg").isPlaying();
	}

	void toMainMenuFromLevel() {
		tap(game.scrActualLvl.btnOptions);
		tap(game.scrOptions.btnBackMainMenu);
	}

	@Test
	public void startShowsMainMenuInLayoutWithAdAndPleaseWait() {
		open(0);
		assertSame(game.scrMainMenu, game.getScreen());
		assertEquals(1, game.levelIndex);
		assertSame(activity.layout, activity.gameView.getParent());
		assertSame(activity.layout, activity.adView.getParent());
		assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playStartsSavedLevelWithMusic() {
		open(2);
		assertFalse(music());
		tap(game.scrMainMenu.btnPlayGame);
		assertTrue(game.getScreen() instanceof Level_2);
		assertTrue(music());
	}

	@Test
	public void levelSelectLocksLevelsBeyondProgress() {
		open(2);
		tap(game.scrMainMenu.btnLevelSelect);
		LevelSelectScreen select = game.scrLevelSelect;
		assertSame(select, game.getScreen());
		// With level 2 saved, blockedLevel[0] must be off stage while [1] and [8] are on it;
		// btnLevel[2] must not leave the screen, while btnLevel[1] opens Level_2.
		assertNull(select.blockedLevel[0].getStage());
		assertSame(select, select.blockedLevel[1].getStage());
		assertSame(select, select.blockedLevel[8].getStage());

		tap(select.btnLevel[2]);
		assertSame(select, game.getScreen());
		tap(select.btnLevel[1]);
		assertTrue(game.getScreen() instanceof Level_2);
	}

	@Test
	public void levelSelectBackButtonAndBackKeyReturnToMenu() {
		open(0);
		tap(game.scrMainMenu.btnLevelSelect);
		tap(game.scrLevelSelect.backButton);
		assertSame(game.scrMainMenu, game.getScreen());
		tap(game.scrMainMenu.btnLevelSelect);
		back();
		assertSame(game.scrMainMenu, game.getScreen());
	}

	@Test
	public void moreGamesShowsWebViewFromMenuAndOptions() {
		open(0);
		tap(game.scrMainMenu.btnMoreGames);
		assertMoreGames();
		tap(game.scrMainMenu.btnOptions);
		tap(game.scrOptions.btnMoreGames);
		assertMoreGames();
	}

	void assertMoreGames() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("More Games", shadowOf(dialog).getTitle());
		WebView web = (WebView) shadowOf(dialog).getView();
		assertEquals(activity.getString(R.string.more_games_url), shadowOf(web).getLastLoadedUrl());
		// Dismissing here means a later call finds a showing dialog only if the second button
		// really opened a new one.
		dialog.dismiss();
	}

	@Test
	public void infoShowsInfoScreenAndBackButtonOrKeyReturns() {
		open(0);
		tap(game.scrMainMenu.btnInfo);
		assertSame(game.scrInfo, game.getScreen());
		tap(game.scrInfo.backButton);
		assertSame(game.scrMainMenu, game.getScreen());
		tap(game.scrMainMenu.btnInfo);
		back();
		assertSame(game.scrMainMenu, game.getScreen());
	}

	@Test
	public void optionsRateUsAndLikeUsOpenTheirPages() {
		open(0);
		tap(game.scrMainMenu.btnOptions);
		tap(game.scrOptions.btnRateUs);
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.misavia.canyouescapehorror", opened());
		tap(game.scrOptions.btnLikeUs);
		assertEquals(Intent.ACTION_VIEW + " " + activity.getString(R.string.facebook_page_url), opened());
	}

	@Test
	public void inviteFriendsYesPreselectsFriendsNoPreselectsNone() throws InterruptedException {
		// Registers a player with friend ids 11 and 12, which the invite dialog's to parameter
		// must list.
		Session.setPlayer("1", "Ann", "11", "12");
		open(0);
		tap(game.scrMainMenu.btnOptions);
		tap(game.scrOptions.btnInviteFriends);
		assertEquals("Invite friends", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(AlertDialog.BUTTON_POSITIVE);
		// The friends are looked up on their own thread: wait in real time as well as in frames.
		for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof WebDialog); i++) {
			// Each round advances 50 ms of frames and sleeps 10 ms, for at most 200 rounds.
			frames(50);
			Thread.sleep(10);
		}
		Bundle params = ((WebDialog) ShadowDialog.getLatestDialog()).getParameters();
		// The regex accepts the two ids in either order.
		assertTrue(params.getString("to").matches("\\[(11, 12|12, 11)\\]"));
		assertEquals(activity.getString(R.string.social_invite_message), params.getString("message"));
		ShadowDialog.getLatestDialog().dismiss();

		tap(game.scrOptions.btnInviteFriends);
		click(AlertDialog.BUTTON_NEGATIVE);
		Dialog requests = ShadowDialog.getLatestDialog();
		assertTrue(requests instanceof WebDialog && requests.isShowing());
		// Declining the preselection still opens a request dialog, but without a to parameter.
		assertFalse(((WebDialog) requests).getParameters().containsKey("to"));
	}

	@Test
	public void optionsBackReturnsToMenuOrRunningLevel() {
		open(0);
		tap(game.scrMainMenu.btnOptions);
		tap(game.scrOptions.backButton);
		assertSame(game.scrMainMenu, game.getScreen());

		tap(game.scrMainMenu.btnPlayGame);
		LevelScreen level = game.scrActualLvl;
		tap(level.btnOptions);
		assertSame(game.scrOptions, game.getScreen());
		tap(game.scrOptions.backButton);
		assertSame(level, game.getScreen());

		toMainMenuFromLevel();
		assertSame(game.scrMainMenu, game.getScreen());
		// Leaving for the main menu through options must also mark the game as not running.
		assertFalse(game.gameIsRunning);
		tap(game.scrMainMenu.btnOptions);
		back();
		assertSame(game.scrMainMenu, game.getScreen());
	}

	@Test
	public void soundOffStopsMusicAndOnPlaysNextLevelSound() {
		open(0);
		tap(game.scrMainMenu.btnPlayGame);
		assertTrue(music());
		toMainMenuFromLevel();
		tap(game.scrMainMenu.btnSound);
		assertFalse(game.soundIsAvailable);
		assertFalse(music());
		tap(game.scrMainMenu.btnPlayGame);
		// With sound off, starting a level must not start the music again.
		assertFalse(music());

		toMainMenuFromLevel();
		int sounds = nextLevelSounds();
		tap(game.scrMainMenu.btnSound);
		assertTrue(game.soundIsAvailable);
		// Turning sound back on plays the nextlevel sound once.
		assertEquals(sounds + 1, nextLevelSounds());
	}

	@Test
	public void resetAsksAndOnlyYesSavesLevelOne() {
		open(4);
		tap(game.scrMainMenu.resetButton);
		assertEquals("Game reset", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Declining keeps both the game's level and the saved value at 4.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(4, game.levelIndex);
		assertEquals(4, prefs().getInt("ActualLevel", 0));

		tap(game.scrMainMenu.btnOptions);
		tap(game.scrOptions.btnReset);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, game.levelIndex);
		assertEquals(1, prefs().getInt("ActualLevel", 0));
		assertSame(game.scrMainMenu, game.getScreen());
	}

	@Test
	public void shareOnFacebookOpensFeedWithLevelCaption() {
		open(3);
		tap(game.scrMainMenu.facebookButton);
		Dialog feed = ShadowDialog.getLatestDialog();
		assertTrue(feed instanceof WebDialog && feed.isShowing());
		Bundle params = ((WebDialog) feed).getParameters();
		// The caption carries the saved level, which is 3 here.
		assertEquals("Wow! I reached level 3!, try this awesome game!", params.getString("caption"));
		assertEquals("market://details?id=com.misavia.canyouescapehorror", params.getString("link"));
	}

	@Test
	public void backOnMainMenuAsksAndYesFinishes() {
		open(0);
		back();
		assertEquals("Exit game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The exit dialog alone must not finish the activity; only its positive button does.
		assertFalse(activity.isFinishing());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void finishingLevelSavesOnlyNewProgressShowsAdAndNextLevel() {
		open(0);
		tap(game.scrMainMenu.btnPlayGame);
		int sounds = nextLevelSounds();
		game.gotoNextLevel();
		frames(300);
		assertEquals(sounds + 1, nextLevelSounds());
		// Going on from level 1 saves 2 and starts Level_2, the InterstitialAd log must show the
		// ad as shown, and no activity may be started.
		assertEquals(2, prefs().getInt("ActualLevel", 0));
		assertTrue(game.getScreen() instanceof Level_2);
		assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
		assertNull(opened());

		// Progress 5 is saved before level 1 is replayed, and after moving to level 2 the saved
		// value must stay 5: the test expects only progress beyond the saved value to be written.
		prefs().edit().putInt("ActualLevel", 5).commit();
		toMainMenuFromLevel();
		tap(game.scrMainMenu.btnLevelSelect);
		tap(game.scrLevelSelect.btnLevel[0]);
		game.gotoNextLevel();
		frames(300);
		assertTrue(game.getScreen() instanceof Level_2);
		assertEquals(5, prefs().getInt("ActualLevel", 0));

		// Setting levelIndex to 9 makes the next level 10, which is above 5 and so must be saved.
		game.levelIndex = 9;
		game.gotoNextLevel();
		frames(300);
		assertTrue(game.getScreen() instanceof Level_10);
		assertEquals(10, prefs().getInt("ActualLevel", 0));

		// A second activity started afresh must load 10 from the preferences.
		assertEquals(10, GameDriver.game(GameDriver.start()).levelIndex);
	}

	@Test
	public void walkthroughShowsAdThenLevelVideo() {
		open(2);
		tap(game.scrMainMenu.btnPlayGame);
		tap(game.scrActualLvl.btnWalkthrough);
		// A single tap must both show the ad and open the walkthrough video link.
		assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
		assertEquals(Intent.ACTION_VIEW + " http://youtu.be/m0_DrnpFQAU", opened());
	}
}
