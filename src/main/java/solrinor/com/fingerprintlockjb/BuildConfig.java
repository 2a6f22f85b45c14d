package solrinor.com.fingerprintlockjb;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
