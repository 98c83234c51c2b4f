/*
 * Reads contact records, given as XML or as a JSON array, into TransferTask objects; parse chooses
 * the format from its flag. Each task carries the basic contact fields, a list of TransferState
 * entries for its phones and other methods, and a list of IntTriple entries for its group
 * memberships. ContactsUpdater.updateMethod reads the TransferState fields in this same layout, so
 * this file and PersonSaxHandler must map keys to setters the same way.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonParser {
	
	private List<TransferTask> parseXml(InputStream input) {
		
		PersonSaxHandler sxh = new PersonSaxHandler(this);
		
		List<TransferTask> persons = null;
		
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
				// feature not supported by this parser implementation
			}

			SAXParser saxParser = factory.newSAXParser();

	        saxParser.parse(input, sxh);
	        
			input.close();
			
			persons = sxh.getPersons();

		} catch (Exception ex) {
			
			ex.printStackTrace();
			
			// After an XML failure, only the persons whose end tag was reached are returned.
			persons = sxh.getPersons();
		}
		
		return persons;
	}
	
	private List<TransferTask> parseJson(InputStream input) {
	
		List<TransferTask> persons = new ArrayList<TransferTask>();
		
		try {
			// The whole stream is read as text first. Any exception from reading, from JSON syntax
			// or from a non-object element ends parsing and returns the persons completed so far.
			JSONArray root = new JSONArray(StringUtils.readString(input));					
			int count = root.length();
			for (int i = 0; i < count; i++) {
				TransferTask person = new TransferTask();
				
				JSONObject oc = (JSONObject) root.get(i);
				
				// Missing keys default to 0 or the empty string through the opt getters, so a
				// person without id_contact gets contact id 0.
				int contactAction = oc.optInt("id_action");
				int contactId = oc.optInt("id_contact");
				String name = oc.optString("name");
				String note = oc.optString("note");
				String customRingtone = oc.optString("custom_ringtone");				
				int starred = oc.optInt("starred");
				
				JSONArray methods = oc.optJSONArray("methods");
				
				// Same mapping as PersonSaxHandler's basic element: id_action to setTotal,
				// id_contact to setProgress, note to setPath, custom_ringtone to setLabel and
				// starred to setRetries.
				person.setTotal(contactAction);
				person.setProgress(contactId);
				person.setName(name);
				person.setPath(note);
				person.setLabel(customRingtone);
				person.setRetries(starred);
				
				// methods and groups are optional arrays. optJSONArray returns null when the key
				// is missing or is not an array, and the person is still added without those
				// entries.
				if (methods != null) {
					int mc = methods.length();
					for (int j = 0; j < mc; j++) {
						TransferState method = new TransferState();						
						JSONObject obj = (JSONObject) methods.get(j);						
						
						int action = obj.optInt("id_action");
						int idMethod = obj.optInt("id_method");
						int kind = obj.optInt("kind");
						int type = obj.optInt("type");
						String label = obj.optString("label");
						String data1 = obj.optString("data1");
						String data2 = obj.optString("data2");
						int isPrimary = obj.optInt("isprimary");
						
						// kind goes to setFailed because ContactsUpdater.updateMethod switches on
						// getFailed. type goes to setSkipped, data1 to setDetail, data2 to
						// setHint, isprimary to setCode, and id_method to setDone, which is the
						// row id that gets updated.
						method.setTotal(action);						
						method.setDone(idMethod);
						method.setFailed(kind);
						method.setSkipped(type);
						method.setText(label);
						method.setDetail(data1);
						method.setHint(data2);
						method.setCode(isPrimary);						
						
						person.getItems().add(method);
					}
				}
				
				JSONArray groups = oc.optJSONArray("groups");
				if (groups != null) {
					int mc = groups.length();
					for (int j = 0; j < mc; j++) {
						IntTriple group = new IntTriple();
						JSONObject obj = (JSONObject) groups.get(j);
						
						int action = obj.optInt("id_action");
						int idMethod = obj.optInt("id_method");
						int idGroup = obj.optInt("id_group");
						
						// Each membership is an IntTriple of action, method id and group id, in
						// that order, appended to getErrors.
						group.setFirst(action);
						group.setSecond(idMethod);
						group.setThird(idGroup);
						
						person.getErrors().add(group);
					}
				}
				
				persons.add(person);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return persons;
	}
	
	/**
	 * When xml is true the stream goes through PersonSaxHandler; when false it must hold a JSON
	 * array at the top level.
	 */
	public List<TransferTask> parse(InputStream input, boolean xml) {
		
		return xml ? parseXml(input) : parseJson(input);
	}
}
