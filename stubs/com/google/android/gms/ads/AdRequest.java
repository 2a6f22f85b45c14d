/*
 * Stand-in for the ads SDK's ad request, which no registry here serves. It carries nothing: no ad
 * is ever loaded with it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder {

		/**
		 * Ignores deviceId, unlike the SDK, which registers the test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
