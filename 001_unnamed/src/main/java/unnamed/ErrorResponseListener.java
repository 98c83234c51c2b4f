/*
 * Callback with one method that receives a MyReceiverProxy when a response fails.
 */
package unnamed;

public interface ErrorResponseListener {
	void onErrorResponse(MyReceiverProxy error);
}
