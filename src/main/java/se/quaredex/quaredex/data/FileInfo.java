/*
 * Both values are set once in the constructor and exposed through getters. DataFiles.nextFileInfo
 * fills the stream from getResourceAsStream, which yields null when the resource is absent.
 */
package se.quaredex.quaredex.data;

import java.io.InputStream;

/**
 * Tuple of an InputStream and (possibly null) dxf-filename.
 *
 */
public class FileInfo {

	private final InputStream stream;
	private final String dxfFilename;

	public FileInfo(InputStream stream, String dxfFilename) {
		this.stream = stream;
		this.dxfFilename = dxfFilename;
	}

	public InputStream getInputStream() {
		return stream;
	}

	public String getDxfFilename() {
		return dxfFilename;
	}
}
