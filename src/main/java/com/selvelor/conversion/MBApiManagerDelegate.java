/*
 * Callbacks for a conversion request's success, server error or failure.
 */
package com.selvelor.conversion;

public interface MBApiManagerDelegate {
	public void onSuccess(MBApiManagerSuccessResponse response);
	public void onError(MBApiManagerErrorResponse response);
	public void onFailure(Throwable error);
}
