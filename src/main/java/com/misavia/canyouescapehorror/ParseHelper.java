package com.misavia.canyouescapehorror;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps Parse login through Facebook and level syncing for one activity. Callers override
 * onLoginFinished to act after login.
 */
public class ParseHelper {
    private final Activity activity;
    private final UIMessages uiMessages;

    public ParseHelper(Activity activity) {
        this.activity = activity;
        this.uiMessages = new UIMessages(activity);
    }

    public void loginParseFacebookUser() {
        uiMessages.showProgressDialog(activity.getString(R.string.login_progress_title),
                activity.getString(R.string.login_progress_message));

        // Asks for friend access because the ranking lists friends by their Facebook ids.
        List<String> permissions = Arrays.asList("user_friends");

        ParseFacebookUtils.logIn(permissions, activity, new LogInCallback() {

            @Override
            public void done(final ParseUser parseUser, ParseException err) {
                // When no user comes back, only the dialog is closed and onLoginFinished is never
                // called.
                if (parseUser == null) {
                    // Facebook login was cancelled or failed
                    uiMessages.dismissProgressDialog();
                } else {
                    // User logged in or created though Facebook
                    // In both cases update its name from Facebook

                    Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser graphUser, Response response) {
                            // A failed request passes no user, and the login ends unfinished.
                            if (graphUser == null) {
                                uiMessages.dismissProgressDialog();
                                return;
                            }
                            parseUser.setUsername(graphUser.getFirstName());

                            // The facebookId and starting level 1 are written only on first login,
                            // so returning players keep their saved level. The username is
                            // refreshed on every login.
                            if (parseUser.isNew()) {
                                // New user, set its facebook id and current level
                                parseUser.put("facebookId", graphUser.getId());
                                parseUser.put("currentLevel", 1);
                            }

                            parseUser.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    // A failed save ends the login unfinished, as the player's data
                                    // was not stored.
                                    uiMessages.dismissProgressDialog();
                                    if (e == null) onLoginFinished();
                                }
                            });
                        }
                    }).executeAsync();
                }
            }
        });
    }

    /**
     * Does nothing unless a Parse user is logged in and linked to Facebook.
     */
    public void updateUserCurrentLevel(int currentLevel) {
        if (isUserLoggedAndLinked()) {
            ParseUser.getCurrentUser().put("currentLevel", currentLevel);
            ParseUser.getCurrentUser().saveInBackground();
        }
    }

    public boolean isUserLoggedAndLinked() {
        return (ParseUser.getCurrentUser() != null && ParseFacebookUtils.isLinked(ParseUser.getCurrentUser()));
    }

    public void onLoginFinished() {
        // You should override this method on your callers in order to run your own code after a call to loginParseFacebookUser() finishes.
    }
}
