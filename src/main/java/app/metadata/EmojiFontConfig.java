package app.metadata;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * Where the emoji font is to be loaded from: the font request for the system font provider, and
 * the application context to ask it with.
 */
public final class EmojiFontConfig {
    public final Context context;
    public final FontRequest fontRequest;

    public EmojiFontConfig(Context context, FontRequest fontRequest) {
        this.context = context.getApplicationContext();
        this.fontRequest = fontRequest;
    }
}
