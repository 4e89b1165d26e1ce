package com.facebook;

/** Stand-in for the Facebook SDK 3 Response (sign-in service, not rebuilt): carries nothing. */
public class Response {
}
