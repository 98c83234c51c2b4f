/*
 * Writes and reads a stream header made of a version byte of 1 followed by the name in modified
 * UTF-8, through an ObjectOutputStream and an ObjectInputStream. Size is set from the content's
 * data length but is neither written nor read, so a header read from a stream has size 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

class ProtocolHeader {

	public String name;
	public long size;

	private ProtocolHeader()
	{
		
	}
	public ProtocolHeader(String name, AddAppReceiverProxy content)
	{
		this.name = name;
		
		this.size = content.data.length;
	}
	
	public static ProtocolHeader readHeader(InputStream paramInputStream)
			throws IOException {
		ProtocolHeader localProtocolHeader = new ProtocolHeader();
		
		ObjectInputStream localObjectInputStream = new ObjectInputStream(
				paramInputStream);

		// Any first byte other than 1 makes the read fail with an IOException.
		if ((int) localObjectInputStream.readByte() != 1)
		{
			throw new IOException();
		}

		localProtocolHeader.name = localObjectInputStream.readUTF();
		
		return localProtocolHeader;
	}
	
	public AddAppReceiverProxy toFileContent(byte[] paramArrayOfByte)
	{
		AddAppReceiverProxy localAddAppReceiverProxy = new AddAppReceiverProxy();
		
		localAddAppReceiverProxy.data = paramArrayOfByte;
		
		return localAddAppReceiverProxy;
	}
	
	/**
	 * Logs the exception and returns false instead of throwing when writing fails.
	 */
	public boolean writeHeader(OutputStream paramOutputStream)
	{
		boolean bool = false;
		try
		{
			ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(
					paramOutputStream);
			
			localObjectOutputStream.writeByte(1);
			
			localObjectOutputStream.writeUTF(this.name);
			
			localObjectOutputStream.flush();
			
			bool = true;
		}
		catch (IOException localIOException)
		{
			Logger.debug("%s", new Object[] { localIOException.toString() });
		}

		return bool;
	}
}
