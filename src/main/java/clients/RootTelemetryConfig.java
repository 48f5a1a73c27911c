/*
 * Carries the telemetry settings shared by every connection as values fixed in the constructor.
 */
package clients;

/**
 * The telemetry config for every connection.
 */
public final class RootTelemetryConfig {
    public final boolean enabled;
    public final boolean timingEnabled;
    public final int batchPeriodMillis;
    public final int maxMethodCalls;
    public final int featureId;

    /**
     * Arguments match by position only; the two booleans, or any two of the three ints, can be
     * swapped without a compile error.
     */
    public RootTelemetryConfig(boolean enabled, boolean timingEnabled, int batchPeriodMillis,
                               int maxMethodCalls, int featureId) {
        this.enabled = enabled;
        this.timingEnabled = timingEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodCalls = maxMethodCalls;
        this.featureId = featureId;
    }
}
