/*
 * Base type for a status row bound with the data binding library. It holds the current
 * DeviceSnapshot and the row's icon, title and subtitle views, which a subclass finds in the
 * inflated layout and then fills.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.keymap.mapping.DeviceSnapshot;

public abstract class AbstractStatusItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public DeviceSnapshot item;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView subtitleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractStatusItemBinding(View root, ImageView icon, TextView titleText, TextView subtitleText) {
        super(null, root, 0);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
