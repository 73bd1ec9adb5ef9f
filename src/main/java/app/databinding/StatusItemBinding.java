/*
 * Binds one status row from a DeviceSnapshot. The constructor maps the views, tags the root with
 * this binding and requests a first rebind. setVariable stores the item and sets bit 0.
 * executeBindings takes and clears the dirty bits under the lock and copies the item's status,
 * address and name into the icon and the two text views. No id table is passed, so the view array
 * comes only from what mapBindings finds in the layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.keymap.mapping.DeviceSnapshot;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.selviro.melody.BR;
import com.selviro.melody.R;

public final class StatusItemBinding extends AbstractStatusItemBinding {
    /**
     * Starts as -1 so every bit is dirty; the constructor then sets it to 0b10, the full-rebind
     * bit.
     */
    public long dirtyFlags = -1;

    public StatusItemBinding(View root) {
        // Four slots: 0 root layout, 1 icon, 2 subtitle text, 3 title text. The null table means
        // no views are mapped by id.
        this(root, bindViews(root, 4, null));
    }

    private static Object[] bindViews(View root, int count, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, count, null, viewsWithIds);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Takes and clears the pending bits in one locked step, so bits set during the rebind
        // survive and request another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        DeviceSnapshot item = this.item;

        String address = null;
        String name = null;
        int status = 0;

        // A null item leaves status 0 and both texts null, and those values are still written to
        // the views.
        if ((dirtyFlags & 0b11) != 0) {
            if (item != null) {
                status = item.status;
                address = item.address;
                name = item.name;
            }
        }

        if ((dirtyFlags & 0b11) != 0) {
            icon.setImageResource(status);
            TextViewBindingAdapter.setText(titleText, address);
            TextViewBindingAdapter.setText(subtitleText, name);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10;
        }
        requestRebind();
    }

    /**
     * The row has one variable, item (BR.item).
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        this.item = (DeviceSnapshot) variable;
        synchronized (this) {
            // Bit 0 marks the item as changed; requestRebind schedules executeBindings to apply
            // it.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
        return true;
    }

    /**
     * item is a plain object, so no observed field ever changes.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    private StatusItemBinding(View root, Object[] bindings) {
        // Slot 3 becomes titleText and slot 2 becomes subtitleText, so the array order differs
        // from the argument order.
        super(root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);

        icon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets the library find it again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 1 is set, so the first pass refreshes all views even before an item is
            // assigned.
            dirtyFlags = 0b10;
        }
        requestRebind();
    }
}
