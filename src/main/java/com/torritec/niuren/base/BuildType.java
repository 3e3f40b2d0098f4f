package com.torritec.niuren.base;

/**
 * App.initAppConfig picks the preview config for any value other than RELEASE.
 */
public enum BuildType {
	DEBUG("debug"), GAMMA("gamma"), RELEASE("release");

	private String label;

	private BuildType(String label) {
		this.label = label;
	}
}
