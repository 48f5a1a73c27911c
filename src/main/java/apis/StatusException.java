package apis;

import com.google.android.gms.common.api.Status;

/**
 * A failed API call, with the status that it ended in.
 */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
