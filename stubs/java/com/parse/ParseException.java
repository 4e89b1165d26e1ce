package com.parse;

/** Stand-in for Parse's ParseException (game server, not rebuilt). */
public class ParseException extends Exception {
}
