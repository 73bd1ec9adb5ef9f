/*
 * Shows saved devices as a list and wires three tap targets on each row. Each bind hands the row's
 * DeviceSnapshot to the data-bound layout. It then gives the row, the find icon and the delete
 * icon a DeviceActionListener with codes 0, 1 and 2. Diffing uses DeviceDiffCallback type 0: rows
 * match by address and are redrawn when the connected flag or the name changes.
 */
package app.keymap;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import app.databinding.AbstractDeviceItemBinding;
import app.databinding.DeviceItemSwipeBinding;
import app.keymap.mapping.DeviceSnapshot;
import app.device.settings.ConnectionObserver;

public final class DeviceAdapter extends ListAdapter {

    /**
     * Each holder supplies the fragment for one tap kind (connect, find or delete); any of them
     * may stay null, and that tap is then ignored.
     */
    public ConnectionObserver connectHolder;
    public ConnectionObserver scanHolder;
    public ConnectionObserver deleteHolder;

    public DeviceAdapter() {
        super(new DeviceDiffCallback(0));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AbstractDeviceItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_device, parent, false);
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;

        DeviceSnapshot device = (DeviceSnapshot) getItem(position);

        // The binding inflated from item_device is the swipe binding class, whose item and
        // dirtyFlags fields are set directly.
        DeviceItemSwipeBinding itemBinding = (DeviceItemSwipeBinding) holder.binding;
        itemBinding.item = (DeviceSnapshot) getItem(position);
        // item is assigned first, then flag bit 1 is set under the binding's own monitor, before
        // the pending bindings run.
        synchronized (itemBinding) {
            itemBinding.dirtyFlags |= 1L;
        }
        // 标记数据变更后刷新绑定
        synchronized (itemBinding) {
        }
        itemBinding.executePendingBindings();

        // New listeners are made on every bind, so a recycled row always points at the snapshot it
        // now shows.
        holder.binding.deviceLayout.setOnClickListener(new DeviceActionListener(this, device, 0));

        holder.binding.findIcon.setOnClickListener(new DeviceActionListener(this, device, 1));

        holder.binding.deleteIcon.setOnClickListener(new DeviceActionListener(this, device, 2));
    }
}
