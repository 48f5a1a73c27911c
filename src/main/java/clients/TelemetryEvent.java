package clients;

/**
 * One method call's telemetry: its method, status and error codes, timing, calling module and
 * entry point, and the client version.
 */
public final class TelemetryEvent {
    public final int methodId;
    public final int statusCode;
    public final int errorCode;
    public final long intervalMillis;
    public final long timeMillis;
    public final String moduleId;
    public final String entryPoint;
    public final int clientVersion;

    public TelemetryEvent(int methodId, int statusCode, int errorCode, long intervalMillis,
                          long timeMillis, String moduleId, String entryPoint, int clientVersion) {
        this.methodId = methodId;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.intervalMillis = intervalMillis;
        this.timeMillis = timeMillis;
        this.moduleId = moduleId;
        this.entryPoint = entryPoint;
        this.clientVersion = clientVersion;
    }
}
