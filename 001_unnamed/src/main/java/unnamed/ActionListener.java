/*
 * Callback that passes a value and an integer type code to a listener.
 */
package unnamed;

public interface ActionListener {

	void onAction(Object value, int type);
}
