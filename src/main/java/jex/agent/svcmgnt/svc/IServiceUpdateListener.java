/*
 * Receives records that are pushed to the agent: process calls initUpdate once, then update for
 * each REC batch, then one endUpdate form; the Throwable form is used when the stream ends with
 * ERROR or fails.
 */
package jex.agent.svcmgnt.svc;

import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;

public interface IServiceUpdateListener {
	public void initUpdate(String jobTp, JSONObject userHeader) throws JexException, JexBIZException;

	public void update(String jobTp, JSONObject userHeader, JSONArray records) throws JexException, JexBIZException;

	public void endUpdate(String jobTp, JSONObject userHeader) throws JexException, JexBIZException;

	public void endUpdate(String jobTp, JSONObject userHeader, Throwable t) throws JexException, JexBIZException;
}
