package com.google.ads;

/** Stand-in for the legacy AdMob SDK's AdSize (ad service, not rebuilt). */
public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
