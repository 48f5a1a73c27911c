package clients;

/**
 * Holds the telemetry config that applies to every connection; null until one is set.
 */
public final class RootTelemetryConfigManager {
    private static final RootTelemetryConfigManager instance = new RootTelemetryConfigManager();

    public RootTelemetryConfig config;

    public static RootTelemetryConfigManager getInstance() {
        return instance;
    }
}
