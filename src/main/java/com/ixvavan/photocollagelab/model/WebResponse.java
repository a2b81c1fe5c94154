/*
 * Gson wrapper whose "Directory" JSON array becomes a Directory list; the list stays null when the
 * key is absent.
 */
package com.ixvavan.photocollagelab.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WebResponse {
	
	@SerializedName("Directory")
	private ArrayList<Directory> directorys;

	public ArrayList<Directory> getDirectorys() {
		return directorys;
	}
	
	
}
