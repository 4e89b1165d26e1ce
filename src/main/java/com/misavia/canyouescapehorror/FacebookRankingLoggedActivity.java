/*
 * Shows a ranking of the player and their Facebook friends who have a Parse user, highest
 * currentLevel first, with buttons to log out and to invite friends. onCreate wires the buttons
 * and shows a progress dialog. A background thread then collects the friends' ids plus the
 * player's own id and builds a ParseQueryAdapter that queries users by those ids. The adapter
 * reaches the list, and the dialog closes, on the UI thread. Each row starts its own thread to
 * download a profile picture, and the row's view tag keeps a reused row from showing the wrong
 * player's photo.
 */
package com.misavia.canyouescapehorror;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.parse.ParseFacebookUtils;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class FacebookRankingLoggedActivity extends Activity {
    private ParseHelper parseHelper;
    private FacebookHelper facebookHelper;
    private UIMessages uiMessages;

    private Button facebookLogoutButton;
    private Button inviteFriendsButton;
    private ListView facebookRankingListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_ranking_logged_activity);

        this.parseHelper = new ParseHelper(this);
        this.facebookHelper = new FacebookHelper(this);
        this.uiMessages = new UIMessages(this);

        this.facebookLogoutButton = (Button) findViewById(R.id.logoutButton);
        this.facebookLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Parse user is cleared before the login screen opens, and finish removes this
                // screen so Back cannot return to a ranking for a logged-out player.
                ParseUser.logOut();
                startActivity(new Intent(FacebookRankingLoggedActivity.this, FacebookRankingLoginActivity.class));
                finish();
            }
        });

        this.inviteFriendsButton = (Button) findViewById(R.id.inviteFriendsButton);
        this.inviteFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookHelper.openInviteFriendsDialog();
            }
        });

        this.facebookRankingListView = (ListView) findViewById(R.id.facebookRankingListView);

        uiMessages.showProgressDialog(getString(R.string.loading_progress_title),
                getString(R.string.loading_progress_message));

        // Both Facebook calls block on the network, so they run off the UI thread, and the list
        // and dialog are only changed later through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<String> facebookFriendsIds = facebookHelper.getFriendsIds(ParseFacebookUtils.getSession());

                // executeAndWait returns only after the callback has run, so the player's own id
                // is already in the list when the query factory reads it.
                Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser graphUser, Response response) {
                        // A failed request passes no user; the ranking then lists the friends only.
                        if (graphUser != null) facebookFriendsIds.add(graphUser.getId());
                    }
                }).executeAndWait();

                // The query keeps only users whose facebookId is in the collected list and sorts
                // them by level, so players at levels 7, 3 and 1 are listed top to bottom in that
                // order.
                final ParseQueryAdapter<ParseUser> adapter = new ParseQueryAdapter<ParseUser>(FacebookRankingLoggedActivity.this, new ParseQueryAdapter.QueryFactory<ParseUser>() {
                    public ParseQuery<ParseUser> create() {
                        ParseQuery<ParseUser> query = ParseUser.getQuery();

                        query.whereContainedIn("facebookId", facebookFriendsIds);
                        query.orderByDescending("currentLevel");

                        return query;
                    }
                }) {
                    @Override
                    public View getItemView(ParseUser object, View v, ViewGroup parent) {
                        // The ListView passes back a recycled row as v, so a new row is inflated
                        // only when v is null.
                        if (v == null) {
                            v = View.inflate(FacebookRankingLoggedActivity.this, R.layout.ranking_listview_item_row, null);
                        }

                        TextView userNameView = (TextView) v.findViewById(R.id.userName);
                        userNameView.setText(object.getString("username"));

                        TextView currentScoreView = (TextView) v.findViewById(R.id.currentScore);
                        // Joining with "" turns the Number into text, and a user with no
                        // currentLevel shows the text "null".
                        currentScoreView.setText("" + object.getNumber("currentLevel"));

                        final ImageView userPhoto = (ImageView) v.findViewById(R.id.userPhoto);
                        final String facebookId = object.getString("facebookId");
                        // A reused row drops the last player's photo, and only a download for the
                        // player it shows now may set one.
                        userPhoto.setImageDrawable(null);
                        userPhoto.setTag(facebookId);

                        // Every time a row is bound, another download thread starts, including
                        // when the row is scrolled back into view.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    URL photoUrl = new URL("http://graph.facebook.com/" + facebookId + "/picture?width=64&height=64");
                                    final Bitmap profilePicture;
                                    try (InputStream photoStream = photoUrl.openConnection().getInputStream()) {
                                        profilePicture = BitmapFactory.decodeStream(photoStream);
                                    }

                                    // Views may only be changed on the UI thread. The tag check
                                    // drops the photo if the row was reused for another player
                                    // while the download ran.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (facebookId.equals(userPhoto.getTag())) userPhoto.setImageBitmap(profilePicture);
                                        }
                                    });
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        return v;
                    }
                };

                runOnUiThread(new Runnable() {
                    public void run() {
                        uiMessages.dismissProgressDialog();
                        facebookRankingListView.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }
}
