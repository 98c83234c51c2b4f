package unnamed;

/** A row picked in a text list popup. */
public interface ItemSelectListener {
	void onItemSelected(int position);
}
