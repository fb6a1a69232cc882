/*
 * Reads and writes container settings through admin requests: each call builds a JSON request
 * under group "CONMGNT" with its own operation code and returns the reply from the inherited send.
 */
package jex.agent.conmgnt.util;

import jex.agent.JexAgentUtil;
import jex.agent.server.util.JexAbstractAdminUtil;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONObject;

/**
 * 기능 : Container 관리 클래스<br>
 */
public class CONMgntUtil extends JexAbstractAdminUtil {

	public static CONMgntUtil createCONMgntUtil(String prjId, String boxId, String agentId)
	{
		return new CONMgntUtil(prjId, boxId, agentId);
	}

	/**
	 * Private, so instances come only from createCONMgntUtil.
	 */
	private CONMgntUtil(String prjId, String boxId, String agentId) {
		super(prjId, boxId, agentId);
	}
	

	public JSONObject getContainerInfo() throws JexException, JexBIZException {
		JSONObject request = JexAgentUtil.createJSON("CONMGNT", "CM0001");
		return send(request);
	}

	public JSONObject setContainerInfo(JSONObject json) throws JexException, JexBIZException {
		JSONObject request = JexAgentUtil.createJSON("CONMGNT", "CM0002");
		// Caller's entries are added after the request header is built.
		request.putAll(json);
		return send(request);
	}

}
