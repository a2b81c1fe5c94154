package com.ixvavan.photocollagelab.editor.sticker;

/**
 * Tag of a sticker grid cell: the URL of the sticker's main image.
 */
public class StickerHolder {

	public String url;
}
