/*
 * Hosts a libGDX game in an Android activity and supplies the platform actions the game asks for:
 * saving progress, confirmation dialogs, Facebook sharing and invites, ads, web links and an
 * in-game promotional banner. onCreate builds an anonymous MyGame whose overrides the game calls.
 * Work on Android views or dialogs is moved onto the UI thread with runOnUiThread, and work on the
 * game's stage or screens goes back to the render thread with Gdx.app.postRunnable. Level progress
 * lives in one private SharedPreferences file under the key "ActualLevel", shared by the load,
 * save and last-level methods. Facebook login results reach the session through onActivityResult.
 */
package com.misavia.canyouescapehorror;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dralazo.canyouescapemorelevelsbanner.Banner;
import com.dralazo.canyouescapemorelevelsbanner.BannerListener;
import com.dralazo.canyouescapemorelevelsbanner.BannerRequest;
import com.dralazo.canyouescapemorelevelsbanner.BitmapHelper;
import com.dralazo.canyouescapemorelevelsbanner.CanYouEscapeBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AndroidApplication {
	
	
	
	/**
	 * Banner ad placed along the bottom of the layout; it is created and loaded at the end of
	 * onCreate.
	 */
	protected AdView adView;
	/**
	 * Shows interstitials; its callVideo override opens a walkthrough video for the current level.
	 */
	AdmobHelper admobHelper;
	/**
	 * Anonymous MyGame built in onCreate. callVideo reads it when it runs, so it must already be
	 * assigned by then.
	 */
	private MyGame game;
	UIMessages uiMessages;
	/**
	 * Name of the SharedPreferences file, so every level read and write in this class hits the
	 * same file.
	 */
	public String preferencesFileName;
    /**
     * View returned by initializeForView: the game's drawing surface, placed in the layout below.
     */
    View gameView;
	/**
	 * Root container holding the game view and the ad banner.
	 */
	RelativeLayout layout;
	
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	// Order matters here: the helpers and the game object must exist before initialize and
    	// initializeForView, and the layout must hold both views before setContentView.
    	super.onCreate(savedInstanceState);
    	uiMessages = new UIMessages(this);
    	admobHelper = new AdmobHelper(this){
    		@Override
    		public void callVideo(){
    		    String linkVideo = "";
    	    	
    	        // Each of levels 1 to 10 selects its own walkthrough video. The link is opened
    	        // with an ACTION_VIEW intent, so any installed app that handles that URI can play
    	        // it.
    	        switch(game.levelIndex)
    	        {
    	            case 1:
    	            	linkVideo = "http://youtu.be/mZCjRfi3suo";
    	                break;
    	            case 2:
    	            	linkVideo = "http://youtu.be/m0_DrnpFQAU";
    	                break;
    	            case 3:
    	            	linkVideo = "http://youtu.be/6Fz23QNI25I";
    	            	break;
    	            case 4:
    	            	linkVideo = "http://youtu.be/4VLElZysV9E";
    	                break;
    	            case 5:
    	            	linkVideo = "http://youtu.be/UpfqDLfOdi0";
    	                break;
    	            case 6:
    	            	linkVideo = "http://youtu.be/0FGwjcJneHQ";
    	                break;
    	            case 7:
    	            	linkVideo = "http://youtu.be/oYE-SqJHkiQ";
    	                break;
    	            case 8:
    	            	linkVideo = "http://youtu.be/U95z3WlVQ6Q";
    	                break;
    	            case 9:
    	            	linkVideo = "http://youtu.be/vPKPCL_lznM";
    	                break;
    	            case 10:
    	            	linkVideo = "http://youtu.be/JmLjq_1dWCk";
    	                break;
    	        }
    	        
		        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkVideo));
		        startActivity(intent);  
    		}
    	};
    	// The package name with a fixed suffix appended, e.g. "com.misavia.canyouescapehorror"
    	// gives "com.misavia.canyouescapehorrormisavia".
    	preferencesFileName = this.getPackageName() + "misavia";
    	layout = new RelativeLayout(this);
    	layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));			    	
    	
    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
    	// Requests an OpenGL ES 2.0 context from the libGDX Android backend.
    	cfg.useGL20 = true;        
    	
    	game = new MyGame(){
    		@Override
    		public void loadCurrentLevel()
    		{
    			SharedPreferences prefs = getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE); 
    			// Falls back to level 1 when nothing has been saved yet, for example on first
    			// launch.
    			levelIndex = prefs.getInt("ActualLevel", 1);
    		}
    		
    		@SuppressLint("NewApi")
			@Override
    		public void saveCurrentLevel()
    		{
    			SharedPreferences   settings = getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
    			SharedPreferences.Editor editor = settings.edit();
    			
    			try {
    				// Stores the installed versionCode beside the level. If the package lookup
    				// throws, the stack trace is printed and only the level is written.
    				editor.putInt("versionCode", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);    				
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
    			editor.putInt("ActualLevel", levelIndex);
                // apply writes asynchronously and exists from API 9 (Gingerbread) on, so older
                // devices fall back to the blocking commit; the SuppressLint annotation silences
                // the lint check for that call.
                if (Build.VERSION_CODES.GINGERBREAD <= android.os.Build.VERSION.SDK_INT) {
                    editor.apply();
                } else {
                    editor.commit();
                }    			
    		}  
    		
    		@Override
    		public void gameResetAlert()
    		{
    			// Dialogs must be built on the UI thread, so the builder runs inside a Runnable
    			// posted there. The calling game thread returns at once without waiting for the
    			// player's answer.
    			Runnable r = new Runnable() {
					public void run() {			
						AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

						alert.setTitle("Game reset");
						alert.setMessage("Are you sure to reset the game?");

						alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						  // The reset is saved before returning to the main menu, so it persists
						  // even if the app is closed next. The screen changes on the render thread.
						  levelIndex = 1;
						  saveCurrentLevel(); 
						  Gdx.app.postRunnable(new Runnable() {
							  public void run() {
								  game.setScreen(scrMainMenu);
							  }
						  });
						  }
						});

						alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int whichButton) {
						    // Canceled.
						  }
						});
						
						alert.show();
					}
    			};		        
    		    
    		    MainActivity.this.runOnUiThread(r); 
    		}
    		

    		
    		@Override
    		public void endGame()
    		{
    			Runnable r = new Runnable() {
					public void run() {			
						AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

						alert.setTitle("Exit game");
						alert.setMessage("Are you sure to quit the game?");

						alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						  // Finishing the activity ends the game; the No button only closes the
						  // dialog.
						  MainActivity.this.finish();
						  }
						});

						alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int whichButton) {
						    // Canceled.
						  }
						});
						
						alert.show();
					}
    			};		        
    		    
    		    MainActivity.this.runOnUiThread(r);     			
    		}
    		
    		@Override
    		public void inviteFriends()
    		{
    			// The game calls this from its render thread; the session and its dialogs need the UI thread.
    			MainActivity.this.runOnUiThread(new Runnable() {
    			public void run() {
    			// Passing true lets openActiveSession show the login UI. The callback can fire for
    			// several state changes, and it does work only once the session is open.
    			Session.openActiveSession(MainActivity.this, true, new Session.StatusCallback() {
    			@Override
    			public void call(final Session session, SessionState state, Exception exception) {
    				if (session.isOpened()) {
			    		
    			    	// Yes invites up to fifty random friends. The friend list is fetched on a
    			    	// new thread because getFifthyFacebookRandomFriends blocks on the network,
    			    	// and the request dialog is then shown back on the UI thread.
    			    	DialogInterface.OnClickListener postiveButtonListener = new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    						  new Thread(new Runnable() {
         						@Override
         						public void run() {
         			    			Bundle params = new Bundle();
         			    			params.putString("message",  MainActivity.this.getResources().getString(R.string.social_invite_message));
         		    				params.putString("to", MainActivity.this.getFifthyFacebookRandomFriends(session));
         		    				MainActivity.this.runOnUiThread(new Runnable() {
         		    					@Override
         		    					public void run() {
         		    						callFacebookRequestDialog(session, params);
         								}
         							});
         							
         							
         						}
         					  }).start();
    						}
    					};
    					
    					
    					// No opens the same request dialog without a "to" list.
    					DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    							
    				    		
    			    			Bundle params = new Bundle();
    			    			params.putString("message",  MainActivity.this.getResources().getString(R.string.social_invite_message));
		    					
    							callFacebookRequestDialog(session, params);
    						}
    					};

						uiMessages.showAlertDialog(getString(R.string.facebook_invite_friends_dialog_title), getString(R.string.facebook_invite_friends_dialog_message), getString(R.string.yes), postiveButtonListener, getString(R.string.no), negativeButtonListener, null, true);	

    				    		
    				}
    			}
			});
    			}
    			});
    		}
    		
    		@Override
    		public int getLastLevel()
    		{
    			SharedPreferences prefs = getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE); 
    			// Reads the same file and key as loadCurrentLevel, with the same default of 1, but
    			// returns the value instead of setting levelIndex.
    			return prefs.getInt("ActualLevel", 1);
    		}
    		
    		@Override
        	public void updateScoreLevel(int level)
    		{
    			new ParseHelper(MainActivity.this).updateUserCurrentLevel(level);
    		}
    		
    		@Override
        	public void getFacebookRanking()
    		{
    			// The ranking is shown by a separate activity rather than inside the game view.
    			startActivity(new Intent(MainActivity.this, FacebookRankingLoginActivity.class));
    		}
    		
    		@Override
    		public void moreGames()
    		{
    			// Both the dialog and its WebView are created on the UI thread.
    			MainActivity.this.runOnUiThread(new Runnable() {
             		@Override
             		public void run() {
             			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

    					alert.setTitle("More Games");
    					
    					// The page loads inside a WebView embedded in the dialog. The
    					// WebViewClient reloads followed links in that same view rather than
    					// handing them to an external browser.
    					WebView webView = new WebView(MainActivity.this); 
    					webView.loadUrl(MainActivity.this.getString(R.string.more_games_url)); 	
    					webView.setWebViewClient(new WebViewClient() { 
    			            @Override 
    			            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
    			                view.loadUrl(url); 
    			                return true; 
    			            } 
    			        }); 
    			        

    			        alert.setView(webView); 
    					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
              			     public void onClick(DialogInterface dialog, int id) {
              			          dialog.dismiss();
              			     }
              			});
    					
    					alert.show();     			
             		}     			 
                });
    		}
    		
    		@Override
    		public void likeUs()
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_page_url))));
    		}
    		
    		@Override
    		public void rateUs()
    		{
    			// app_url is a format string, and the package name fills its placeholder to build
    			// the store link.
    			String link = getString(R.string.app_url, getPackageName());
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    		}
    		
    		@Override
    		public void playWalkthrought()
    		{
    			Runnable r = new Runnable() {
    		        public void run() {
    		        	// This method and showAdmobOnNextLevel differ only in the flag given to
    		        	// showVideoAfterAdmob before the interstitial is requested: true here,
    		        	// false there. Both run on the UI thread.
    		        	admobHelper.showVideoAfterAdmob(true);
    		        	admobHelper.showAdMobInterstitial();
    		        }
    		    };		        
    		    
    		    MainActivity.this.runOnUiThread(r);    			
    		}
    		
    		@Override
    		public void showAdmobOnNextLevel()
    		{
    			Runnable r = new Runnable() {
    		        public void run() {
    		        	
    		        	admobHelper.showVideoAfterAdmob(false);
    		        	admobHelper.showAdMobInterstitial();
    		        }
    		    };		        
    		    
    		    MainActivity.this.runOnUiThread(r);    			
    		}
    		
    		@Override
    		public void loadMoreLevelsGameBanner(final Stage stage)
    		{
    			// The banner loader reports back through the listener. On failure the listener
    			// does nothing, so no button is added to the stage.
    			CanYouEscapeBanner canYouEscapeBanner = new CanYouEscapeBanner();
    		  	 
    			canYouEscapeBanner.setBannerListener(new BannerListener() {
			    	 
    				
    				@Override
    			    public void onReceiveBanner(final Bitmap bannerBitmap, final Banner bannerData) {										
    					
    					BitmapHelper bitmapHelper = new BitmapHelper();
    					// The bitmap is encoded to bytes so libGDX can decode it into a Pixmap
    					// right away. The Texture needs the GL context, so it is built in the
    					// runnable posted to the render thread.
    					byte[] bannerBitmapByteArray = bitmapHelper.bitmapToByteArray(bannerBitmap);    			        			        	
    					final Pixmap bannerPixmap = new Pixmap(bannerBitmapByteArray, 0, bannerBitmapByteArray.length);	
    			    	
    			    	
			        	Gdx.app.postRunnable(new Runnable(){
			        		@Override
			        		public void run()
			        		{

		        		    	Texture bannerTexture = new Texture(bannerPixmap);
		        		    	// The pixmap is freed once the texture has been created from it.
		        		    	bannerPixmap.dispose();
		        		    	bannerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		        		    	//crear boton
		        		    	ImageButton.ImageButtonStyle bannerImageButtonStyle = new ImageButton.ImageButtonStyle();
		        		    	
		        		    	Sprite bannerUpSprite = new Sprite(bannerTexture);
		        		    	bannerImageButtonStyle.up = new SpriteDrawable(bannerUpSprite);
		        		    	
		        		    	Sprite bannerDownSprite = new Sprite(bannerTexture);
		        		    	// The pressed state reuses the same texture tinted dark gray, so
		        		    	// one downloaded image serves both button states.
		        		    	bannerDownSprite.setColor(Color.DARK_GRAY);
		        		    	bannerImageButtonStyle.down = new SpriteDrawable(bannerDownSprite);
		        		    	
		        		    	ImageButton bannerImageButton = new ImageButton(bannerImageButtonStyle);
		        		    	// Centers the button horizontally in the right third of the stage
		        		    	// and vertically in the band from y = 159 to y = 854. Example: a
		        		    	// stage width of 480 and a 120x200 button give x = 320 + (160 -
		        		    	// 120) / 2 = 340 and y = 159 + (695 - 200) / 2 = 406.5.
		        		    	bannerImageButton.setPosition(stage.getWidth() * 2.0f / 3.0f + (stage.getWidth() / 3.0f - bannerImageButton.getWidth()) / 2.0f, 159.0f + (695 - bannerImageButton.getHeight()) / 2.0f);
		        		    	
		        		    	bannerImageButton.addListener(new ClickListener()
		        		    	{
		        		    		@Override
		        		    	    public void clicked(InputEvent event, float x, float y)
		        		    	    {
		        		        		// A tap opens the store URI that came with the banner
		        		        		// data.
		        		        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.getStoreUri())));	
		        		    	    }
		        		    	});
		        		    	
		        		    	stage.addActor(bannerImageButton);
			        		}
			        	});
    			    }
    				@Override
    			    public void onFailedToReceiveBanner(BannerRequest bannerRequest) {
    			    }
    			});
    			
    			// The banner id and source URL both come from string resources.
    			canYouEscapeBanner.loadBanner(new BannerRequest(getString(R.string.more_levels_banner_id), getString(R.string.more_levels_banner_url)));
    		}
    		@Override
    		public void shareOnFacebook()
    		{
    			Runnable r = new Runnable() {
    		        public void run() {
    		        	Bundle parameters = new Bundle();
         				parameters.putString("name", getString(R.string.app_name));
         				parameters.putString("caption", "Wow! I reached level " + game.levelIndex + "!, try this awesome game!");
         				
         				parameters.putString("link", getString(R.string.app_url, getPackageName()));
         				
         				Session.openActiveSession(MainActivity.this, true, new Session.StatusCallback() {
         			    	// callback when session changes state
         			    	@Override
         			    	public void call(Session session, SessionState state, Exception exception) {
         			              if (session.isOpened()) {
         			            	// As in inviteFriends, the feed dialog is built and shown only
         			            	// after the session is open.
         			            	WebDialog.FeedDialogBuilder feedBuilder =
      	            	                new WebDialog.FeedDialogBuilder(MainActivity.this,
      	            	                    session, parameters);
      	            	            WebDialog feedDialog = feedBuilder.build();
      	            	            feedDialog.show();
         			              }											            	         			              
         			    	}
         			    });
		        	}		        		
    		    };		        
    		    
    		    MainActivity.this.runOnUiThread(r); 
    		}    			    		
    	};
    	
        initialize(game, cfg);
        
        gameView = initializeForView(game, true);        
        
        String id = getString(R.string.admob_banner_id);
        adView = new AdView(this, AdSize.BANNER, id);		        
	    adView.setVisibility(View.VISIBLE);
	    
	    
	    RelativeLayout.LayoutParams  layoutParamsAdmob = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);			        
        // The ad is pinned to the bottom edge while the game view fills the whole parent. The ad
        // is added second, so it is drawn over the bottom of the game.
        layoutParamsAdmob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        
        RelativeLayout.LayoutParams  layoutParamsGame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);			        
        layoutParamsGame.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        layout.addView(gameView, layoutParamsGame);   
	    layout.addView(adView, layoutParamsAdmob);
        
	    setContentView(layout);	        
	    
	    // Loads the banner with a default AdRequest.
	    adView.loadAd(new AdRequest());                      

    }
    
    @Override
	protected void onResume(){
    	// The toast shows on every resume, including the first start, before the libGDX backend
    	// resumes in super.onResume.
    	Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
		
		super.onResume();
	}
    
    private void callFacebookRequestDialog(Session session, Bundle params)
    {
    	// Builds the invite dialog from the session and params. The completion listener ignores
    	// both the returned values and any error.
    	WebDialog requestsDialog = (
                new WebDialog.RequestsDialogBuilder(MainActivity.this,
                    session,
                    params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values,
                        FacebookException error) {
                    	
                    }

                })
                .build();
            requestsDialog.show();
    }
    
    /**
     * Must run off the UI thread: executeAndWait blocks until the friends request finishes and its
     * callback has filled the list.
     */
    private String getFifthyFacebookRandomFriends(Session session)
    {
    	final ArrayList<String> friendArrayListIds = new ArrayList<String>();
    	Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {

    		@Override
    		public void onCompleted(List<GraphUser> users, Response response) {
    			// A failed request passes no list, and no friend is selected.
    			if (users == null) return;
    			// select up to fifty random friends
    			Collections.shuffle(users);
    			// Takes the first min(50, size) entries of the shuffled list. For example, 120
    			// friends give 50 random ids, and 30 friends give all 30.
    			int count = 50;
    			if(users.size()  <= 50)
    				count = users.size();
    			
    			for(int i = 0; i < count; i++)
    	        {
                	GraphUser currentUser = users.get(i);
                	friendArrayListIds.add(currentUser.getId());
    	        }
    			

  			  
    		}
    	}).executeAndWait();

    	// Returns the list's toString form: ids separated by comma and space inside square
    	// brackets, or "[]" when none were collected.
    	return friendArrayListIds.toString();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// The Facebook login flow returns through this callback. Forwarding the result lets the
    	// active session finish opening; the step is skipped when no session exists.
    	if (Session.getActiveSession() != null)
    		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);   
    }
    

}
