/*
 * Replaces the base lookup of the deprecated signatures field with a request for signing
 * certificates.
 */
package app.shape;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * From API 28 the provider's certificates come from its signing info.
 */
public class ProviderHelperApi28 extends ProviderHelper {
    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // A package that is not installed throws NameNotFoundException to the caller.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners();
    }
}
