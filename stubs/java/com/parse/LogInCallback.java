package com.parse;

/** Stand-in for Parse's LogInCallback (game server, not rebuilt). */
public interface LogInCallback {
	void done(ParseUser user, ParseException e);
}
