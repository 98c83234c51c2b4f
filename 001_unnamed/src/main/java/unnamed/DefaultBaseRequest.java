/*
 * Adds no behaviour to MyReceiverProxy; both constructors only pass through to the superclass.
 */
package unnamed;

public class DefaultBaseRequest extends MyReceiverProxy {
    public DefaultBaseRequest(NetworkResponse response) {
        super(response);
    }

    public DefaultBaseRequest() { }
}
