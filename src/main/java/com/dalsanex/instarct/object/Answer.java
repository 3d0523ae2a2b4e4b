/*
 * Holds one server reply: an error code, its message, and a response of any type.
 */
package com.dalsanex.instarct.object;

public class Answer {

	public int errorCode = 0;
	public String errorMsg = "";
	public Object response = null;

	public Answer(int errorCode,String errorMsg,Object response)
	{
		this.errorCode=errorCode;
		this.errorMsg=errorMsg;
		this.response=response;
	}

}
