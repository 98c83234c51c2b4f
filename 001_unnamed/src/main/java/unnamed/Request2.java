package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An upload built from a stored OTG record: the record's server path and its fields in order. */
public class Request2 {
	public String path;
	public List values = new ArrayList();

	public void addFirstValue(String name, String value) {
		values.add(0, new RequestParam2(name, value));
	}
}
