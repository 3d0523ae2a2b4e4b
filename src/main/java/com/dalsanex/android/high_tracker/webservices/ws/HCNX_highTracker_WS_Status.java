/*
 * Holds a web-service result as an integer status id and a text label, and implements the
 * accessors of Hcnx_WS_Status. The constants list the known ids and some matching labels. NO_ERROR
 * is -1 rather than 0, and ERROR_PARTICIPATION and ERROR_EMAIL_UNKNOWN have no label constant.
 */
package com.dalsanex.android.high_tracker.webservices.ws;

import com.dalsanex.android.high_tracker.webservices.Hcnx_WS_Status;

public class HCNX_highTracker_WS_Status extends Hcnx_WS_Status {
	
	private int status;
	private String label;

	public static final int NO_ERROR=-1;
	public static final int ERROR_NO_RESULT=1;
	public static final int ERROR_ACCOUNT_EXIST=5;
	public static final int ERROR_PARTICIPATION=7;
	public static final int ERROR_EMAIL_UNKNOWN=10;
	
	public static final int ERROR_WS_MODE=100;
	public static final int ERROR_PARAMETERS=101;
	public static final int ERROR_SAX=102;
	public static final int ERROR_HTTP=103;
	public static final int ERROR_TYPE_OFFER=104;
	
	
	
	public static final String LABEL_NO_ERROR="ok";
	public static final String LABEL_ERROR_NO_RESULT="Aucun resultat";
	public static final String LABEL_ERROR_ACCOUNT_EXIST="email et/ou pseudo li? a un compte";
	
	public static final String LABEL_ERROR_WS_MODE="Mode decommunication inconnu";
	public static final String LABEL_ERROR_PARAMETERS="Parameter is null";
	public static final String LABEL_ERROR_SAX="Sax Error";
	public static final String LABEL_ERROR_HTTP="Http error";
	public static final String LABEL_ERROR_TYPE_OFFER="erreur type offre";
	
	
	 /**
	  * Leaves status at 0 and label null until the setters are called. 0 is not one of the id
	  * constants.
	  */
	 public HCNX_highTracker_WS_Status(){
		 
	 }
	 
	public HCNX_highTracker_WS_Status(int status, String label){
		
		this.status=status;
		this.label=label;
	}
		
	@Override
	public int getStatus_id() {
		return status;
	}

	@Override
	public String getStatus_label() {
		return label;
	}
	
	/**
	 * Setters overwrite the value without any check. The GetPriority handler calls them once for
	 * each CODE or LABEL text chunk.
	 */
	@Override
	public void setStatus_id(int status_id) {
		status =status_id;
	}

	@Override
	public void setStatus_label(String status_label) {
		label =status_label;
	}

}
