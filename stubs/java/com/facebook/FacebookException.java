package com.facebook;

/** Stand-in for the Facebook SDK 3 FacebookException (sign-in service, not rebuilt). */
public class FacebookException extends RuntimeException {
}
