package exceptions;

import android.os.Build;

import common.AppHelper;
import throwables.ThrowableStrategy;

public class SuppressingStrategy extends ThrowableStrategy {
	@Override
	public final void addSuppressed(Throwable cause, Throwable exception) {
		AppHelper.checkParameterNotNull(cause, "cause");
		AppHelper.checkParameterNotNull(exception, "exception");
		Integer sdkVersion = SearchCallback.sdkVersion;
		// Throwable.addSuppressed exists only from API 19. Older releases fall back to the base
		// strategy, and an unknown version uses the direct call.
		if (sdkVersion != null && sdkVersion < Build.VERSION_CODES.KITKAT) {
			super.addSuppressed(cause, exception);
		} else {
			cause.addSuppressed(exception);
		}
	}
}
