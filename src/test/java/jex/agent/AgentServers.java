/*
 * Starts the loopback servers the agent tests talk to, once per JVM, and publishes their addresses
 * and a user trace as system properties. Also provides helpers that build record lists carrying a
 * single key item and read the key values, or the error code, back. The records helper goes
 * through JexAgentUtil.toJexRecord and the ids helper through JexAgentUtil.toJSONArray, so
 * assertions exercise both directions of that mapping.
 */
package jex.agent;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import jex.agent.server.JexAgentServer;
import jex.data.JexRecordDataList;
import jex.data.imo.JexIMOData;
import jex.json.JSONArray;
import jex.json.JSONObject;

/**
 * 테스트용 : 빈 loopback 포트에 Agent (JexServiceManager_Agent) 와 Box stand-in 을 한 번 띄운다.
 * BOX1_AG1 은 Box, STUDIO_AG1 은 Agent, DOWN_AG1 은 닫힌 포트.
 */
public class AgentServers {
	/**
	 * Set only after every property is published. If start throws part way, it stays false and a
	 * later call tries again with new servers.
	 */
	private static boolean _started = false;

	public static synchronized void start() throws Exception {
		if (_started) {
			return;
		}
		// The nested service classes are named by their binary names, with '$' between the outer
		// and inner class.
		String box = "jex.box.BoxAgentServices$";
		// Port 0 lets the system choose a free port, and getPort reads back the one actually
		// bound.
		JexAgentServer boxServer = new JexAgentServer(0, box + "ConMgnt," + box + "JexMont," + box + "MsgMgnt," + box + "SvcMgnt").start();
		JexAgentServer agent = new JexAgentServer(0, "jex.agent.svcmgnt.svc.JexServiceManager_Agent").start();
		// A port taken and released at once has no listener afterwards, so connections to DOWN_AG1
		// are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("agent/address/BOX1_AG1", "127.0.0.1:" + boxServer.getPort());
		System.setProperty("agent/address/STUDIO_AG1", "127.0.0.1:" + agent.getPort());
		System.setProperty("agent/address/DOWN_AG1", "127.0.0.1:" + closed.getLocalPort());
		// List jobs the box sends back connect to this address, so they land in the agent's
		// listener.
		System.setProperty("box/callback", "127.0.0.1:" + agent.getPort());
		System.setProperty("box/user/U0001", "U0001 TRACE");
		_started = true;
	}

	/** key item 만 채운 레코드 목록 */
	public static <T extends JexIMOData> JexRecordDataList<T> records(Class<T> cls, String key, String... ids) throws Exception {
		// Each id becomes an object with only the key item set, and every other item is left
		// empty.
		JSONArray array = new JSONArray();
		for (String id : ids) {
			JSONObject json = new JSONObject();
			json.put(key, id);
			array.add(json);
		}
		return JexAgentUtil.toJexRecord(array, cls);
	}

	/** 레코드 목록의 key item 값들 (오류 목록이면 오류코드) */
	public static List<String> ids(JexRecordDataList<? extends JexIMOData> list, String key) throws Exception {
		List<String> ids = new ArrayList<String>();
		// The error code goes first, so a failed call compares as [code] followed by any records
		// it still carries.
		if (list.getErrorCode() != null) {
			ids.add(list.getErrorCode());
		}
		for (Object json : JexAgentUtil.toJSONArray(list)) {
			ids.add(((JSONObject) json).getString(key));
		}
		return ids;
	}
}
