package jex.agent.svcmgnt.svc;

import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;

public abstract interface IServiceUpdateListener {
	public void initUpdate(String paramString, JSONObject paramJSONObject) throws JexException, JexBIZException;

	public void update(String paramString, JSONObject paramJSONObject, JSONArray paramJSONArray) throws JexException, JexBIZException;

	public void endUpdate(String paramString, JSONObject paramJSONObject) throws JexException, JexBIZException;

	public void endUpdate(String paramString, JSONObject paramJSONObject, Throwable paramThrowable) throws JexException, JexBIZException;
}
