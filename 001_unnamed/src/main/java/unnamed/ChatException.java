/*
 * Adds no behaviour: its three constructors pass nothing, a Throwable or a NetworkResponse to
 * MyReceiverProxy.
 */
package unnamed;

public class ChatException extends MyReceiverProxy {

    public ChatException() {
        super();
    }

    public ChatException(Throwable throwable) {
        super(throwable);
    }

    public ChatException(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
