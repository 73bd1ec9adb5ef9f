/*
 * Scans by forwarding to the shared scanner of the Nordic scanner-compat library: startScan begins
 * a scan that reports to a ScanCallback, and attachCallback ends it when given that same callback.
 * setState and setTypeface only store their arguments in the fields. createSession always throws.
 */
package app.scan;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.List;

import app.connect.ConnectionCallbacks;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Scanner helper that runs scans through the Nordic scanner-compat library. state and typeface
 * keep the last values set.
 */
public class LegacyDeviceHelper extends DeviceHelper {
    public int state;
    public Typeface typeface;
    public boolean typefaceBold;

    @Override
    public void setState(int state) {
        this.state = state;
    }

    /**
     * A scanner helper builds no API client.
     */
    @Override
    public ConnectionCallbacks createSession(Context context, Looper looper, ClientSettings clientConfig, Object clientOptions, GoogleApiClient.ConnectionCallbacks connectionListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Callers get an exception instead of a null client, so a wrong use fails at this call.
        throw new UnsupportedOperationException("The scanner helper builds no API client");
    }

    @Override
    public void setTypeface(Typeface typeface, boolean bold) {
        this.typeface = typeface;
        this.typefaceBold = bold;
    }

    @Override
    public void startScan(List list, ScanSettings scanSettings, ScanCallback callback, Handler handler) {
        // getScanner() returns the library's shared scanner, so the scan started here is the one
        // attachCallback later stops; the handler sets the thread that results are delivered on.
        BluetoothLeScannerCompat.getScanner().startScan(list, scanSettings, callback, handler);
    }

    /**
     * Stops the scan that reports to the callback.
     */
    @Override
    public void attachCallback(ScanCallback callback) {
        // The scanner matches the scan by its callback object, so only the instance passed to
        // startScan stops it; a new callback object stops nothing.
        BluetoothLeScannerCompat.getScanner().stopScan(callback);
    }
}
