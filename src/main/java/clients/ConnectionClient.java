package clients;

/**
 * A client that connects to a service; connectionInfo is null until the service has answered,
 * and pending while it is connecting. T is the type of the service's interface.
 */
public class ConnectionClient<T> implements apis.ApiDefinition.ApiClient {
    public final int clientVersion;
    public ConnectionInfo connectionInfo;
    public boolean pending;

    public ConnectionClient(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public boolean isPending() {
        return pending;
    }
}
