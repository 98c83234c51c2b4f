package unnamed;

/** A view or fragment that loads its data again when the user asks (NoDataView's reload). */
public interface DataLoadable {
	void reload();
}
