package com.belmeto.sdk.models.common;

/**
 * This class extends status information. No functionality at this time.
 * 
 */
public class DescriptionExtension {

	/**
	 * Description.
	 * 
	 * @param info
	 *            the status info
	 * @return always null
	 */
	static public String Description(StatusInfo info) {
		// Ignores its argument and returns null for every input, including a null info.
		return null;
	}
}
