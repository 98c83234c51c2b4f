package unnamed;

/**
 * Told which step of the share bar (0 share, 1 receive) the user picked.
 */
public interface StepChangeListener {

	void onTabSelected(int index);
}
