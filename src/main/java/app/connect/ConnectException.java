/*
 * Exception that carries a Play services Status. Its message is the status code, ": " and the
 * status message, or only "8: " when that message is null.
 */
package app.connect;

import com.google.android.gms.common.api.Status;

public class ConnectException extends Exception {

    public final Status status;


    public ConnectException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));

        this.status = status;
    }
}
