package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Contacts in PersonParser's form, <persons><person><basic/><method/>..<group/>..</person>..</persons>,
 * followed by the SIM card's <sim name number/> entries; as JSON {"persons":[..],"sims":[..]}.
 */
public class ContactWriter2 {
	public static String contactsToString(List contacts, List simContacts, boolean xml) {
		try {
			JSONArray persons = new JSONArray();
			XmlWriter w = new XmlWriter("persons");
			for (Object o : contacts) {
				TransferTask p = (TransferTask) o;
				JSONObject person = new JSONObject().put("id_contact", p.getProgress()).put("name", p.getName())
						.put("note", p.getPath()).put("custom_ringtone", p.getLabel()).put("starred", p.getRetries());
				w.start("person").start("basic").attr("id_contact", p.getProgress()).attr("name", p.getName())
						.attr("note", p.getPath()).attr("custom_ringtone", p.getLabel()).attr("starred", p.getRetries())
						.end("basic");
				JSONArray methods = new JSONArray();
				for (Object m : p.getItems()) {
					TransferState s = (TransferState) m;
					methods.put(new JSONObject().put("id_method", s.getDone()).put("kind", s.getFailed())
							.put("type", s.getSkipped()).put("label", s.getText()).put("data1", s.getDetail())
							.put("data2", s.getHint()).put("isprimary", s.getCode()));
					w.start("method").attr("id_method", s.getDone()).attr("kind", s.getFailed())
							.attr("type", s.getSkipped()).attr("label", s.getText()).attr("data1", s.getDetail())
							.attr("data2", s.getHint()).attr("isprimary", s.getCode()).end("method");
				}
				JSONArray groups = new JSONArray();
				for (Object g : p.getErrors()) {
					IntTriple t = (IntTriple) g;
					groups.put(new JSONObject().put("id_method", t.getSecond()).put("id_group", t.getThird()));
					w.start("group").attr("id_method", t.getSecond()).attr("id_group", t.getThird()).end("group");
				}
				w.end("person");
				persons.put(person.put("methods", methods).put("groups", groups));
			}
			JSONArray sims = new JSONArray();
			for (Object o : simContacts) {
				StringPair s = (StringPair) o;
				sims.put(new JSONObject().put("name", s.getFirst()).put("number", s.getSecond()));
				w.start("sim").attr("name", s.getFirst()).attr("number", s.getSecond()).end("sim");
			}
			String doc = w.finish();
			return xml ? doc : new JSONObject().put("persons", persons).put("sims", sims).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String contactCountToString(int contacts, int sims, boolean xml) {
		if (xml) {
			return new XmlWriter("persons").attr("count", contacts).attr("simcount", sims).finish();
		}
		return "{\"count\":" + contacts + ",\"simcount\":" + sims + "}";
	}
}
