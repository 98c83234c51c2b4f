/*
 * SAX callbacks that assemble TransferTask objects from nested XML. A person element opens a task,
 * and the basic, method and group elements inside it fill that task. endElement then appends the
 * task to the list PersonParser reads through getPersons. The current task is kept in a field, so
 * child elements apply to the most recently opened person.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PersonSaxHandler extends DefaultHandler {
	
	final PersonParser parser;
	
	private List<TransferTask> persons;
	/**
	 * Task opened by the latest person start tag. basic, method and group elements write into it,
	 * so they must come after a person start tag.
	 */
	private TransferTask person;
	
	PersonSaxHandler(PersonParser parser) {
		super();
		
		this.parser = parser;
		persons = new ArrayList<TransferTask>();
	}

	public List<TransferTask> getPersons() {
		return persons;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		// Only person end tags matter. basic, method and group are complete at their start tag
		// because all their data is in attributes.
		if (localName.equals("person")) {
			persons.add(person);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Creates an empty task; its fields come from the basic child element, not from attributes
		// of person itself.
		if (localName.equals("person")) {
			person = new TransferTask();
			
			
			
		} else if (localName.equals("basic")) { 

			String action = attributes.getValue("id_action");
			String id = attributes.getValue("id_contact");
			String name = attributes.getValue("name");
			String note = attributes.getValue("note");
			String customRingtone = attributes.getValue("custom_ringtone");
			String starred = attributes.getValue("starred");
			
			// Same mapping as PersonParser's JSON path, but a blank or missing attribute leaves
			// the setter uncalled instead of setting 0 or empty text.
			if (action != null && !action.trim().equals("")) {
				person.setTotal(Integer.parseInt(action));
			}
			
			if (id != null && !id.trim().equals("")) {
				person.setProgress(Integer.parseInt(id));
			}
				
			if (name != null && !name.trim().equals("")) {
				person.setName(name);
			}
			
			if (note != null && !note.trim().equals("")) {
				person.setPath(note);
			}
			
			if (customRingtone != null && !customRingtone.trim().equals("")) {
				person.setLabel(customRingtone);
			}
			
			if (starred != null && !starred.trim().equals("")) {
				person.setRetries(Integer.parseInt(starred));
			}
			
		} else if (localName.equals("method")) {
			String action = attributes.getValue("id_action");
			String method = attributes.getValue("id_method");
			String kind = attributes.getValue("kind");
			String type = attributes.getValue("type");
			
			String label = attributes.getValue("label");
			String data1 = attributes.getValue("data1");
			String data2 = attributes.getValue("data2");
			
			String isPrimary = attributes.getValue("isprimary");
			
			// Each method element becomes a TransferState in the layout
			// ContactsUpdater.updateMethod reads. kind through setFailed selects the table, type
			// goes through setSkipped, data1 and data2 through setDetail and setHint, isprimary
			// through setCode, and id_method through setDone as the row id.
			TransferState contactMethod = new TransferState();
			
			if (action != null && !action.trim().equals("")) {
				contactMethod.setTotal(Integer.parseInt(action));
			}

			if (method != null && !method.trim().equals("")) {
				contactMethod.setDone(Integer.parseInt(method));
			}

			if (kind != null && !kind.trim().equals("")) {
				contactMethod.setFailed(Integer.parseInt(kind));
			}
				
			if (type != null && !type.trim().equals("")) {
				contactMethod.setSkipped(Integer.parseInt(type)); 
			}
			
			if (label != null && !label.trim().equals("")) {
				contactMethod.setText(label);
			}
			
			if (data1 != null && !data1.trim().equals("")) {
				contactMethod.setDetail(data1);
			}
			
			if (data2 != null && !data2.trim().equals("")) {
				contactMethod.setHint(data2);
			}

			if (isPrimary != null && !isPrimary.trim().equals("")) {
				contactMethod.setCode(Integer.parseInt(isPrimary));
			}
			
			// Appended right away, so methods keep their document order within their person.
			person.getItems().add(contactMethod);
			
		} else if (localName.equals("group")) {
			String action = attributes.getValue("id_action");
			String method = attributes.getValue("id_method");
			String group = attributes.getValue("id_group");
			
			// Holds action, method id and group id as first, second and third. A missing attribute
			// leaves that setter uncalled.
			IntTriple ti = new IntTriple();

			if (action != null && !action.trim().equals("")) {
				ti.setFirst(Integer.parseInt(action));
			}

			if (method != null && !method.trim().equals("")) {
				ti.setSecond(Integer.parseInt(method));
			}
							
			if (group != null && !group.trim().equals("")) {
				ti.setThird(Integer.parseInt(group));
			}
			
			person.getErrors().add(ti);
		}		
	}

}
