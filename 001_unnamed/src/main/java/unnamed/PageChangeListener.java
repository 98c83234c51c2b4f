package unnamed;

/**
 * Told which tab of the file navigation bar (0 apps, 1 images, 2 music, 3 video) the user picked.
 */
public interface PageChangeListener {

	void onTabSelected(int index);
}
