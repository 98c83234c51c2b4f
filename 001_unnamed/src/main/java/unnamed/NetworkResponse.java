package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Data and headers returned from a network request.
 */
public class NetworkResponse {
    /**
     * Creates a new network response.
     * @param statusCode the HTTP status code
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     * @param notModified True if the server returned a 304 and the data was already in cache
     */
    public NetworkResponse(int statusCode, byte[] data, Map headers,
            boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    /**
     * Shorthand for status 200, an empty header map (not null) and not-modified false.
     */
    public NetworkResponse(byte[] data) {
        this(200, data, Collections.emptyMap(), false);
    }
    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final Map headers;

    /** True if the server returned a 304 (Not Modified). */
    public final boolean notModified;
}
