/*
 * Stand-in for the ad library's AdRequest: the ad service is not part of this build, so a request
 * carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
