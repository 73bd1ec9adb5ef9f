/*
 * Base type for a device row bound with the data binding library. It holds the current
 * DeviceSnapshot and final references to seven child views. A subclass finds those views in the
 * inflated row, passes them to this constructor and later fills them from the snapshot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.keymap.mapping.DeviceSnapshot;

public abstract class AbstractDeviceItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    /**
     * Snapshot shown in the row. setVariable assigns it and executeBindings reads it when
     * rebinding, so it stays null until the first assignment.
     */
    public DeviceSnapshot item;

    public final ConstraintLayout deviceLayout;

    public final ImageView deleteIcon;

    public final ImageView statusIcon;

    public final ImageView findIcon;

    public final ConstraintLayout connectionContainer;

    public final TextView nameText;

    public final TextView addressText;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractDeviceItemBinding(View root, ConstraintLayout deviceLayout, ImageView deleteIcon,
            ImageView statusIcon, ImageView findIcon, ConstraintLayout connectionContainer, TextView nameText,
            TextView addressText) {
        super(null, root, 0);
        this.deviceLayout = deviceLayout;
        this.deleteIcon = deleteIcon;
        this.statusIcon = statusIcon;
        this.findIcon = findIcon;
        this.connectionContainer = connectionContainer;
        this.nameText = nameText;
        this.addressText = addressText;
    }
}
