package com.ixvavan.photocollagelab;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
