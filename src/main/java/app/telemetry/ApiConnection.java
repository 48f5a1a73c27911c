package app.telemetry;

/**
 * One API's connection: its client, and how many method calls it has made.
 */
public class ApiConnection<O> {
    public final apis.ApiDefinition.ApiClient client;
    public int callCount;

    public ApiConnection(apis.ApiDefinition.ApiClient client) {
        this.client = client;
    }
}
