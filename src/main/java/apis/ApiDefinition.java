package apis;

/**
 * An API that connections are made to.
 */
public final class ApiDefinition {
    /**
     * The client side of a connection to the API.
     */
    public interface ApiClient {
    }
}
