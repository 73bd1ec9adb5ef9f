package app.keymap;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.v1_2;

import com.selviro.melody.R;

import app.databinding.AbstractDeviceItemBinding;
import binding.DeviceItemBinding;
import app.keymap.mapping.DeviceSnapshot;
import app.device.settings.ConnectionObserver;

public final class DeviceAdapter extends l0_2 {

    /**
     * The click listeners read these holders and do nothing while one is null, so assign them
     * before rows can be tapped.
     */
    public ConnectionObserver connectHolder;
    public ConnectionObserver scanHolder;
    public ConnectionObserver deleteHolder;

    public DeviceAdapter() {
        // Diff type 0 compares items as DeviceSnapshot objects.
        super(new DeviceDiffCallback(0));
    }


    @Override
    public v1_2 f(RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AbstractDeviceItemBinding binding = (AbstractDeviceItemBinding) androidx.databinding.g_2.v(inflater, R.layout.item_device, parent);
        return new DeviceViewHolder(binding);
    }

    /**
     * New listeners are made on every bind, so each one holds the current item and a reused row
     * never acts on a previous device.
     */
    @Override
    public void e(v1_2 viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;

        DeviceSnapshot device = (DeviceSnapshot) k(position);

        DeviceItemBinding bindingImpl = (DeviceItemBinding) holder.binding;
        bindingImpl.mItem = (DeviceSnapshot) k(position);
        // mItem is assigned first, then flag bit 1 is set under the binding's own monitor, before
        // x() runs.
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        // 标记数据变更后刷新绑定
        synchronized (bindingImpl) {
        }
        bindingImpl.x();

        DeviceActionListener connectAction = new DeviceActionListener(this, device, 0);
        holder.binding.deviceLayout.setOnClickListener(connectAction);

        DeviceActionListener findAction = new DeviceActionListener(this, device, 1);
        holder.binding.findIcon.setOnClickListener(findAction);

        DeviceActionListener deleteAction = new DeviceActionListener(this, device, 2);
        holder.binding.deleteIcon.setOnClickListener(deleteAction);
    }
}
