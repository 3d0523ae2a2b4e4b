package com.selvelor.conversion;

/**
 * Body of a {"data":{"successful":..}} reply.
 */
public class MBApiManagerSuccessResponse {

	private final Boolean success;

	public MBApiManagerSuccessResponse(Boolean _success) {
		success = _success;
	}

	public Boolean getSuccess() {
		return success;
	}
}
