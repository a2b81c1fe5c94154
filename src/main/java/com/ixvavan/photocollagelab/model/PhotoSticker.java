package com.ixvavan.photocollagelab.model;

/**
 * One sticker category: its name and the main and thumbnail image URLs of its stickers.
 */
public class PhotoSticker {

	private String name;

	private String[] urlMain;

	private String[] urlThum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getUrlMain() {
		return urlMain;
	}

	public void setUrlMain(String[] urlMain) {
		this.urlMain = urlMain;
	}

	public String[] getUrlThum() {
		return urlThum;
	}

	public void setUrlThum(String[] urlThum) {
		this.urlThum = urlThum;
	}
}
