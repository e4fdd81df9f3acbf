package com.teldenex.commons.enums;

/**
 * @enumeration MSProjectFile
 * 
 *              <p>
 *              Used to educe the different file types supported by Microsoft
 *              Project
 */
public enum MSProjectFile {

	/**
	 * The flag tells whether the format can be written, so MPP and MPT are read-only here.
	 * Extensions are stored without a leading dot.
	 */
	MPP("mpp", false),

	MPT("mpt", false),

	MPX("mpx", true),

	MSPDI("xml", true);

	private MSProjectFile(String extension, boolean canBeWritten) {
		this.extension = extension;
		this.canBeWritten = canBeWritten;
	}

	private final String extension;

	private final boolean canBeWritten;

	public String getExtension() {
		return this.extension;
	}

	public boolean isCanBeWritten() {
		return this.canBeWritten;
	}

}
