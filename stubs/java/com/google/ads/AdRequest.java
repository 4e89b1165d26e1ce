package com.google.ads;

/** Stand-in for the legacy AdMob SDK's AdRequest (ad service, not rebuilt): carries nothing. */
public class AdRequest {
}
