package com.facebook;

/** Stand-in for the Facebook SDK 3 SessionState (sign-in service, not rebuilt). */
public enum SessionState {
	OPENED
}
