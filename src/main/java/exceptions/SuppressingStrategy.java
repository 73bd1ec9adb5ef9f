/*
 * Attaches exception to cause as suppressed, calling Throwable.addSuppressed directly unless
 * SdkVersion.sdkVersion is known and below KitKat (API 19); in that case the inherited Kotlin
 * fallback runs instead.
 */
package exceptions;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.internal.PlatformImplementations;

public class SuppressingStrategy extends PlatformImplementations {
	@Override
	public final void addSuppressed(Throwable cause, Throwable exception) {
		Intrinsics.checkNotNullParameter(cause, "cause");
		Intrinsics.checkNotNullParameter(exception, "exception");
		Integer sdkVersion = SdkVersion.sdkVersion;
		if (sdkVersion != null && sdkVersion < Build.VERSION_CODES.KITKAT) {
			super.addSuppressed(cause, exception);
		} else {
			cause.addSuppressed(exception);
		}
	}
}
