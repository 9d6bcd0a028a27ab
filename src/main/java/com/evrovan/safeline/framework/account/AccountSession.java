/*
 * Read-only account view that request code, such as AuthenticatedRequestHandler, uses to authorize
 * and sign calls.
 */
package com.evrovan.safeline.framework.account;

public interface AccountSession {
	public String getUserId();
	public String getToken();
	public String getBindNumber();
	public boolean isLoggedIn();
	public String getAppKey();
	public String getAppSecret();
}
