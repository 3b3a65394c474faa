/*
 * Serializable holder for a culture name, a default flag and a resource name.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public class Language implements Serializable {

	private static final long serialVersionUID = 0L;
	/**
	 * Fields are public, so code may read or write them directly, skipping the accessors below;
	 * isDefault is false until set.
	 */
	public String cultureName;
	public boolean isDefault;
	public String resourceName;

	public String getCultureName() {
		return cultureName;
	}

	public void setCultureName(String cultureName) {
		this.cultureName = cultureName;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

}
