/*
 * Gson fills these fields from the JSON keys URL, Name, Count, Thumb and Main. There are no
 * setters, so values arrive only through deserialization, and an absent key leaves null or 0.
 */
package com.ixvavan.photocollagelab.model;

import com.google.gson.annotations.SerializedName;

public class Directory {
	
	@SerializedName("URL")
	private String url;
	
	@SerializedName("Name")
	private String name;
	
	@SerializedName("Count")
	private int count;
	
	@SerializedName("Thumb")
	private String thumb;
	
	@SerializedName("Main")
	private String main;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public String getThumb() {
		return thumb;
	}

	public String getMain() {
		return main;
	}
	
	
	
}
