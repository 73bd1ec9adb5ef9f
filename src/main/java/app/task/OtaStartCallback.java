/*
 * Receives the OTA library's upgrade events and reaches the update screen through target, cast to
 * OtaUpgradeClickListener, and its activity. Every event is logged under the activity's tag.
 * Progress, stop and error events also change the dateUpdate progress button in the activity's
 * binding.
 */
package app.task;

import android.util.Log;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.selviro.melody.R;
import com.selviro.melody.ui.OtaUpgradeActivity;

import app.databinding.OtaUpgradeBinding;
import app.listener.OtaUpgradeClickListener;

/**
 * Progress of the vendor OTA started from the update screen (kind 10: target is the screen's
 * OtaUpgradeClickListener): shown on the progress button, success at 100, failure on error.
 */
public final class OtaStartCallback implements IUpgradeCallback {
    public final int kind;
    public final Object target;

    public OtaStartCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private OtaUpgradeActivity activity() {
        // Every callback goes through this cast, so a target of another type fails with
        // ClassCastException at the first event.
        return ((OtaUpgradeClickListener) this.target).activity;
    }

    @Override
    public void onStartOTA() {
        Log.d(activity().tag, "onStartOTA");
    }

    @Override
    public void onNeedReconnect(String address, boolean needReconnect) {
        Log.d(activity().tag, "onNeedReconnect mac = " + address + " isNeedReconnect = " + needReconnect);
    }

    @Override
    public void onProgress(int type, float progress) {
        // Math.round rounds halves up, so 99.5 gives 100 and the button reads "100%", but the
        // success text below is not shown.
        int percent = Math.round(progress);
        OtaUpgradeBinding binding = (OtaUpgradeBinding) activity().binding;
        binding.dateUpdate.setProgress(percent);
        binding.dateUpdate.setText(percent + "%");
        // Compares the raw float, so only exactly 100 replaces the percentage with the success
        // text.
        if (progress == 100) {
            binding.dateUpdate.setText(activity().getString(R.string.upgrade_success));
        }
    }

    @Override
    public void onStopOTA() {
        // Stopping shows the same success text as reaching 100.
        Log.d(activity().tag, "onStopOTA");
        ((OtaUpgradeBinding) activity().binding).dateUpdate.setText(activity().getString(R.string.upgrade_success));
    }

    @Override
    public void onCancelOTA() {
        Log.d(activity().tag, "onCancelOTA");
    }

    @Override
    public void onError(BaseError error) {
        // The failure text replaces the percentage, but the bar keeps its last progress value.
        Log.d(activity().tag, "onError + " + error);
        ((OtaUpgradeBinding) activity().binding).dateUpdate.setText(activity().getString(R.string.upgrade_failed));
    }
}
