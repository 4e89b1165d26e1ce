/*
 * Login screen. The button starts ParseHelper's Facebook login, and the onLoginFinished override
 * opens the ranking screen once the player's data is saved. onActivityResult hands the Facebook
 * login result to ParseFacebookUtils so that the login can complete.
 */
package com.misavia.canyouescapehorror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.parse.ParseFacebookUtils;

public class FacebookRankingLoginActivity extends Activity {
    private ParseHelper parseHelper;
    private Button facebookLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_ranking_login_activity);

        this.parseHelper = new ParseHelper(this) {
            @Override
            public void onLoginFinished() {
                startActivity(new Intent(FacebookRankingLoginActivity.this, FacebookRankingLoggedActivity.class));
                // Closing this screen keeps Back from returning to the login after a successful
                // login.
                finish();
            }
        };

        this.facebookLoginButton = (Button) findViewById(R.id.loginButton);
        this.facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseHelper.loginParseFacebookUser();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this call, the result from the Facebook login screen would never reach the Parse
        // login callback.
        ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
    }
}
