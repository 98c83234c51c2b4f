/*
 * SAX handler that turns an install-record reply into FiveStringRecord entries in a TitledList.
 * Each entity start creates a record and appends it at once. The text of each known child element
 * is buffered from its start tag and stored on the current record at its end tag. The text of code
 * becomes the list title.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class InstallRecordHandler extends DefaultHandler {
	final InstallRecordApi owner;
	private CharArrayWriter buffer;
	private TitledList result;
	private List entities;
	private FiveStringRecord currentEntity;

	public InstallRecordHandler(InstallRecordApi api,
			TitledList result) {
		this.owner = api;
		this.result = result;
		this.entities = new ArrayList();
		// The list is attached before parsing, so records added later are visible through result.
		result.setItems(entities);
	}

	public void characters(char[] ch, int start, int length) {
		if (this.buffer == null)
			return;
		this.buffer.write(ch, start, length);
	}

	/**
	 * Fields are mapped by position rather than by name: installDate goes to id, installType to
	 * name, softName to type, mobile to url and installFailed to note.
	 */
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("code"))
			this.result.setTitle(this.buffer.toString());
		else if (localName.equals("installDate"))
			this.currentEntity.id = this.buffer.toString();
		else if (localName.equals("installType"))
			this.currentEntity.name = this.buffer.toString();
		else if (localName.equals("softName"))
			this.currentEntity.type = this.buffer.toString();
		else if (localName.equals("mobile"))
			this.currentEntity.url = this.buffer.toString();
		else if (localName.equals("installFailed"))
			this.currentEntity.note = this.buffer.toString();
	}

	/**
	 * Each tracked element starts a fresh buffer, so text from one value never carries into the
	 * next. Untracked elements keep the current buffer, so whitespace between elements is appended
	 * to it but discarded when the next tracked element replaces it.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("code"))
			this.buffer = new CharArrayWriter();
		else if (localName.equals("entity")) {
			this.currentEntity = new FiveStringRecord();
			this.entities.add(this.currentEntity);
		} else if (localName.equals("installDate"))
			this.buffer = new CharArrayWriter();
		else if (localName.equals("installType"))
			this.buffer = new CharArrayWriter();
		else if (localName.equals("softName"))
			this.buffer = new CharArrayWriter();
		else if (localName.equals("mobile"))
			this.buffer = new CharArrayWriter();
		else if (localName.equals("installFailed"))
			this.buffer = new CharArrayWriter();
	}

}
