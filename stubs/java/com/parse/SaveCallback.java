package com.parse;

/** Stand-in for Parse's SaveCallback (game server, not rebuilt). */
public interface SaveCallback {
	void done(ParseException e);
}
