/*
 * Builds one StatusInfo per group element: id_action is stored with setStatus, id_group with
 * setProgress and title with setMessage. The entry joins the list on the group end tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GroupSaxHandler extends DefaultHandler {
	
	final GroupParser parser;
	
	private List<StatusInfo> groups;
	private StatusInfo group;
	
	GroupSaxHandler(GroupParser parser) {
		super();
		
		this.parser = parser;
		groups = new ArrayList<StatusInfo>();
	}

	public List<StatusInfo> getGroups() {
		return groups;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("group")) {
			groups.add(group);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
			if (localName.equals("group")) { 
				group = new StatusInfo();
				
				String action = attributes.getValue("id_action");
				String id = attributes.getValue("id_group");
				String title = attributes.getValue("title");
									
				// Blank or missing attributes are skipped. A non-numeric id_action or id_group
				// throws from parseInt and stops the parse, so GroupParser returns only the groups
				// already closed.
				if (action != null && !action.trim().equals("")) {
					group.setStatus(Integer.parseInt(action));
				}
					
				if (id != null && !id.trim().equals("")) {
					group.setProgress(Integer.parseInt(id));
				}
				
				if (title != null && !title.trim().equals("")) {
					group.setMessage(title);
				}
			}		
	}

}
