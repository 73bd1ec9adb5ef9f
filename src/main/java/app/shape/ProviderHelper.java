package app.shape;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signing certificates of the package of an emoji font provider (the helper type of
 * DeviceHelper.createEmojiConfig): this base reads PackageInfo.signatures, as before API 28; the
 * API 28 helper (ProviderHelperApi28) extends it.
 */
public class ProviderHelper {
    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
