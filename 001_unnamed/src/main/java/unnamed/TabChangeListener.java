package unnamed;

/** Told which tab of a navigation bar was tapped (0 to 3). */
public interface TabChangeListener {
	void onTabSelected(int position);
}
