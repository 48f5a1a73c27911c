package app.telemetry;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the live API connections by key and the handler that takes their telemetry messages.
 */
public class ApiManager {
    public final Handler handler;
    public final Map<ApiKey<?>, ApiConnection<?>> connections = new ConcurrentHashMap<>();
    public boolean telemetryAllowed;

    public ApiManager(Handler handler, boolean telemetryAllowed) {
        this.handler = handler;
        this.telemetryAllowed = telemetryAllowed;
    }

    public boolean canReportTelemetry() {
        return telemetryAllowed;
    }
}
