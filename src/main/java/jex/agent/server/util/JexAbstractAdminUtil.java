/*
 * Base for clients that send one request to a remote agent and read one reply. An instance holds
 * default project, box and agent ids. Each send opens a new connection to the address configured
 * for box_agent, writes the request, reads one line, closes, then raises JexBIZException if the
 * reply header carries an error.
 */
package jex.agent.server.util;

import java.io.EOFException;

import jex.agent.JexAgentUtil;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONObject;
import jex.resource.net.socket.JexSocketReader;
import jex.sys.JexSystemConfig;

/**
 * 기능 : 원격 Box 의 Agent 를 관리하는 유틸의 상위 클래스<br>
 * Agent 주소는 설정 agent/address/&lt;BOX_ID&gt;_&lt;AGENT_ID&gt; (host:port) 에서 읽는다.
 */
public abstract class JexAbstractAdminUtil {
	private final String _strPrjId;
	private final String _strBoxId;
	private final String _strAgentId;

	protected JexAbstractAdminUtil(String prjId, String boxId, String agentId) {
		_strPrjId = prjId;
		_strBoxId = boxId;
		_strAgentId = agentId;
	}

	public String getProjectId() {
		return _strPrjId;
	}

	public JSONObject send(JSONObject json) throws JexException, JexBIZException {
		return send(_strPrjId, _strBoxId, _strAgentId, json);
	}

	/**
	 * 요청을 보내고 응답 하나를 읽는다. 응답에 오류코드가 있으면 JexBIZException.
	 */
	public JSONObject send(String prjId, String boxId, String agentId, JSONObject json) throws JexException, JexBIZException {
		JexSocketReader reader = null;
		JSONObject response = null;
		try {
			// The address key joins the box and agent ids, for example box B01 and agent A1 give
			// key B01_A1.
			reader = new JexSocketReader(JexSystemConfig.get("agent/address", boxId + "_" + agentId));
			JexAgentUtil.sendData(reader, json, true);
			response = JexAgentUtil.toJSON(reader);
		} catch (Exception e) {
			throw new JexException(e);
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		// A null reply means the agent closed the connection without writing a line.
		if (response == null) {
			throw new JexException(new EOFException("Agent 응답이 없습니다 : " + boxId + "_" + agentId));
		}
		JexAgentUtil.checkError(response);
		return response;
	}
}
