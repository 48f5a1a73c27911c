package app.telemetry;

/**
 * Names one API's connection in ApiManager.connections; O is the type of its options.
 */
public final class ApiKey<O> {
}
