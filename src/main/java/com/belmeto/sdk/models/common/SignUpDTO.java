/*
 * Pairs a user's details with login details for sign-up; the fields are public, also reachable
 * through accessors, and both start null.
 */
package com.belmeto.sdk.models.common;

public class SignUpDTO {
	public UserDetails userDetails;
	public LoginDetails loginInformation;
	
	
	public LoginDetails getLoginInformation() {
		return loginInformation;
	}
	public void setLoginInformation(LoginDetails loginInformation) {
		this.loginInformation = loginInformation;
	}
	public UserDetails getUserDetails() {
		return userDetails;
	}
	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}
}
