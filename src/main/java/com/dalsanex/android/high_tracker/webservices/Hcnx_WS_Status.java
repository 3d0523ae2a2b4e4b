package com.dalsanex.android.high_tracker.webservices;

/**
 * Base of the status returned by the tracker web services: a numeric id and a text label.
 */
public abstract class Hcnx_WS_Status {

	public abstract int getStatus_id();

	public abstract String getStatus_label();

	public abstract void setStatus_id(int status_id);

	public abstract void setStatus_label(String status_label);
}
