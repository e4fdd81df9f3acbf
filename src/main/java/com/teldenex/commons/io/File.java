/*
 * Deprecated wrapper around a java.io.File that reads and writes whole contents in 4096-byte
 * packets. The String variants convert with the platform default charset and delegate to the byte
 * methods. Each of those opens its own stream per call and closes it in a finally block.
 */
package com.teldenex.commons.io;

import com.teldenex.commons.check.Assert;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

@Deprecated
public class File {
	private static final Logger logger = Logger.getLogger(File.class);
	
	private final java.io.File file;
	
	private static final int PACKET_SIZE = 4096;
	
	public File(String path) {
		file = new java.io.File(path);
	}
	
	public File(java.io.File f) {
		file = f;
	}
	
	public java.io.File getInnerFile() {
		return file;
	}

	public void setContent(String content) throws IOException {
		setContent(content.getBytes());
	}
	
	public void setContent(byte[] contents) throws IOException {
		
		Assert.notNull(contents);
		
		// Example for 10000 bytes: the loop writes 4096, 4096, then 1808 and stops because 1808 is
		// less than PACKET_SIZE; an empty array writes nothing and leaves an empty file.
		int nbr, offset = 0;
		FileOutputStream fos = new FileOutputStream(file);
		
		try {
			do {
				nbr = Math.min(contents.length - offset, PACKET_SIZE);
				
				fos.write(contents, offset, nbr);
				offset += PACKET_SIZE;
				
			} while (nbr == PACKET_SIZE);
			
		} catch (IOException e) {
			// The exception is logged and rethrown, and the finally block still closes the stream.
			logger.error("Could not write to file");
			throw e;
		} finally {
			fos.close();
		}
	}
	
	public byte[] getByteContent() throws IOException {
		
		FileInputStream fis = getInputStream();
		
		try {
			// The stream is opened before this check, so a missing file fails with
			// FileNotFoundException first.
			if(file.length() > Integer.MAX_VALUE) {
				throw new IOException("File is too big for this convenience method (" + 
								file.length() + " bytes)."
						);
			}
			
			byte buffer[] = new byte[(int) file.length()];
			
			int nbr, offset = 0;
			byte packet[] = new byte[PACKET_SIZE];
			
			// For a 10000-byte file, packets land at offsets 0, 4096 and 8192, and the 1808-byte
			// read ends the loop; at an exact multiple, the final read returns -1 and copies
			// nothing.
			do {
				nbr = fis.read(packet);
				if(nbr > 0) {
					System.arraycopy(packet, 0, buffer, offset, nbr);
				}
				offset += PACKET_SIZE;
			} while(nbr == PACKET_SIZE);
					
			return buffer;
		} finally {
			fis.close();
		}
	}

	public String getContent() throws IOException {
		return new String(getByteContent());
	}
	
	public FileInputStream getInputStream() throws FileNotFoundException {
		return new FileInputStream(file);
	}

	public String getFileName() {
		return file.getName();
	}
}
