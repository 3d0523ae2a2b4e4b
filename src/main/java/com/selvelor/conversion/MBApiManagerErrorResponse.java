package com.selvelor.conversion;

/**
 * Body of a {"error":{"type":..,"message":..}} reply.
 */
public class MBApiManagerErrorResponse {

	private final String type;
	private final String message;

	public MBApiManagerErrorResponse(String _type, String _message) {
		type = _type;
		message = _message;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
