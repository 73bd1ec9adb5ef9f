package app.connect;

import com.google.android.gms.common.api.Status;

public class ConnectException extends Exception {

    public final Status status;


    public ConnectException(Status status) {
        super(status.b + ": " + (status.c == null ? "" : status.c));

        this.status = status;
    }
}
