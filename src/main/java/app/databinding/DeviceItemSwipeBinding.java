/*
 * Binds one device row. The constructor maps the inflated views into an index array, hands them to
 * the base type, tags the root with this binding and requests a first rebind. setVariable stores a
 * DeviceSnapshot and raises a dirty bit. executeBindings then takes and clears the dirty bits and,
 * when either low bit is set, copies the snapshot's status, name, address and connection state
 * into the views. The dirtyFlags field is read and written under the binding's lock wherever it
 * changes after construction.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.keymap.mapping.DeviceSnapshot;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.selviro.melody.BR;
import com.selviro.melody.R;

public final class DeviceItemSwipeBinding extends AbstractDeviceItemBinding {
    /**
     * Maps view ids to their slots in the array built by mapBindings (slots 5 to 8). The
     * constructor reads slots 0 to 4 and 6 to 8; slot 5 is looked up but not passed on.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Pending-rebind bits: bit 0 means the item changed and bit 1 means a full rebind was
     * requested. The initial -1 marks every bit dirty until the constructor replaces it with 0b10.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.srl_item, 5);
        viewsWithIds.put(R.id.iv_find, 6);
        viewsWithIds.put(R.id.iv_delete, 7);
        viewsWithIds.put(R.id.cl_device, 8);
    }

    public DeviceItemSwipeBinding(View root) {
        // Nine slots, one for each view index from 0 to 8 used in the private constructor.
        this(root, bindViews(root, 9, viewsWithIds));
    }

    private static Object[] bindViews(View root, int count, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, count, null, viewsWithIds);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Takes and clears the pending bits under the lock as one step. A change that arrives
        // during the rebind therefore sets fresh bits and requests another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        DeviceSnapshot item = this.item;

        boolean connected = false;
        String address = null;
        String name = null;
        int status = 0;

        // Either bit 0 (new item) or bit 1 (full rebind) means the views must be refreshed. With a
        // null item the defaults stand: disconnected, status 0 and null texts.
        if ((dirtyFlags & 0b11) != 0) {
            if (item != null) {
                connected = item.connected;

                status = item.status;
                address = item.address;
                name = item.name;
            }

            // Record which connection state was bound.
            if ((dirtyFlags & 0b11) != 0) {
                dirtyFlags |= connected ? 8L : 4L;
            }
        }

        Drawable connectionContainerBackground = null;
        if ((dirtyFlags & 0b11) != 0) {
            // The container background follows the connection state. For example, connected true
            // picks bg_device_connected, while false or a null item picks bg_device_disconnected.
            connectionContainerBackground = AppCompatResources.getDrawable(this.connectionContainer.getContext(),
                    connected ? R.drawable.bg_device_connected : R.drawable.bg_device_disconnected);
        }

        if ((dirtyFlags & 0b11) != 0) {
            // status is passed straight through as a drawable resource id.
            statusIcon.setImageResource(status);
            connectionContainer.setBackground(connectionContainerBackground);
            TextViewBindingAdapter.setText(nameText, address);
            TextViewBindingAdapter.setText(addressText, name);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than OR-ing them, leaving only bit 1 so the next
            // executeBindings refreshes every view.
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
        // The cast throws ClassCastException if something other than a DeviceSnapshot is passed
        // for BR.item.
        this.item = (DeviceSnapshot) variable;
        synchronized (this) {
            // Bit 0 marks the item as changed; requestRebind then schedules executeBindings to
            // apply it.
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

    private DeviceItemSwipeBinding(View root, Object[] bindings) {
        // Slot indices: 8 device layout, 7 delete icon, 2 status icon, 6 find icon, 1 connection
        // container, 4 name text, 3 address text.
        super(root, (ConstraintLayout) bindings[8], (ImageView) bindings[7], (ImageView) bindings[2],
                (ImageView) bindings[6], (ConstraintLayout) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3]);

        statusIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        connectionContainer.setTag(null);
        nameText.setTag(null);
        addressText.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets the library find it again
        // from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 1 is set, so the first rebind fills every view even before any item
            // arrives.
            dirtyFlags = 0b10;
        }
        requestRebind();
    }
}
