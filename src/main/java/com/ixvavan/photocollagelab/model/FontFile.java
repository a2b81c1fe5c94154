package com.ixvavan.photocollagelab.model;

/**
 * A font of assets/fonts: its display name and its asset path.
 */
public class FontFile {

	private String name;

	private String file;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
