package clients;

/**
 * What a connected client was told by the service, such as its method telemetry config.
 */
public final class ConnectionInfo {
    public final MethodTelemetryConfig telemetryConfig;

    public ConnectionInfo(MethodTelemetryConfig telemetryConfig) {
        this.telemetryConfig = telemetryConfig;
    }
}
