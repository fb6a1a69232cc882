/*
 * Reads per-project monitoring snapshots from the shared JexMonitringData pools, asks agents to
 * stop a user or return a trace, and turns title-row record arrays into JSON objects. Each pool
 * reader takes the shared lock, picks a group pool by key (BOXMONT, SVCMONT or CONMONT), then this
 * project's map inside it, and releases the lock in finally. Agent commands are built with
 * JexAgentUtil.createJSON and sent through the base class's send.
 */
package jex.agent.jexmon.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import jex.agent.JexAgentUtil;
import jex.agent.monitoring.agent.JexMonitringData;
import jex.agent.server.util.JexAbstractAdminUtil;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.log.JexLogFactory;
import jex.log.JexLogger;
import jex.util.JexUtil;

public class JexMONUtil extends JexAbstractAdminUtil
{
	private final static JexLogger LOG = JexLogFactory.getLogger(JexMONUtil.class);

	public static JexMONUtil createMONUtil(String prjId)
	{
		return new JexMONUtil(prjId);
	}


	/**
	 * Only the project id is supplied; the two other base-class arguments are null.
	 */
	protected JexMONUtil(String prjId)
	{
		super(prjId, null, null);
	}


	/**
	 * Key for container entries in the CONMONT project map, e.g. box "B1" and agent "A2" give
	 * "B1_A2".
	 */
	private String toPutId(String boxId, String agentId) {
		return boxId + "_" + agentId;
	}

	public JSONObject getBoxInfo(String boxId) throws JexBIZException, JexException {

		try {
			// The lock is taken inside the try, so the finally releases it on every exit,
			// including the early null returns.
			JexMonitringData.getInstance().getLock();

			LOG.debug(getProjectId() + "::" + boxId);
			// 이 위치에서 BOXINFO를 가져옴.
			Map<String, Map<String, Object>> groupPool = JexMonitringData.getInstance().getPool("BOXMONT");
			// Null comes back both when the pool is absent and when this project has no entry, so
			// callers must handle null as well as an unknown box.
			if (groupPool == null) {
				LOG.debug("getBoxInfo 1 :: null");
				return null;
			}
			Map<String, Object> boxPool = groupPool.get(getProjectId());
			if (boxPool == null) {
				LOG.debug("getBoxInfo 2 :: " + groupPool);
				return null;
			}
			
			LOG.debug("getBoxInfo 3 :: " + boxPool);

			return (JSONObject)boxPool.get(boxId);
		} finally {
			JexMonitringData.getInstance().unLock();
		}

	}


	public JSONArray getServiceInfos() throws JexBIZException, JexException {

		try {
			JexMonitringData.getInstance().getLock();

			JSONArray result = new JSONArray();
			// Unlike the other readers, missing pools yield an empty array rather than null.
			Map<String, Map<String, Object>> groupPool = JexMonitringData.getInstance().getPool("SVCMONT");

			if (groupPool == null) {
				return result;
			}
			Map<String, Object> boxPool = groupPool.get(getProjectId());
			if (boxPool == null) {
				return result;
			}

			Iterator<String> ite = boxPool.keySet().iterator();
			String strId = null;
			while (ite != null && ite.hasNext()) {
				strId = ite.next();
				// Each value in this project's map is an array of service records, and all of them
				// are concatenated.
				JSONArray array = (JSONArray)boxPool.get(strId);
				if( array != null ) {
					result.addAll(array);
				}
			}

			// Ascending by ST_TM, with 0 passed as the fallback when the value is absent; null
			// elements sort last, e.g. ST_TM 300, null, 100 becomes 100, 300, null.
			Collections.sort(result, new Comparator<Object>() {
				@Override
				public int compare(Object arg0, Object arg1) {
					if( arg0 == null ) return 1;
					if( arg1 == null ) return -1;
					JSONObject json1 = (JSONObject) arg0;
					JSONObject json2 = (JSONObject) arg1;
	
					long lTime1 = JexUtil.toLong(json1.get("ST_TM"), 0L);
					long lTime2 = JexUtil.toLong(json2.get("ST_TM"), 0L);
					return (lTime1 == lTime2) ? 0 : (lTime1 > lTime2) ? 1 : -1;
				}
			});
	
			return result;
		} finally {
			JexMonitringData.getInstance().unLock();
		}
	}



	/**
	 * The JMON002 response is not read.
	 */
	public void stopUser(String boxId, String agentId, String uuid) throws JexBIZException, JexException 	{
		JSONObject request = JexAgentUtil.createJSON("JEXMONT", "JMON002");
		request.put("UUID", uuid);
		send(getProjectId(), boxId, agentId, request);
	}

	public String getTrace(String boxId, String agentId, String uuid) throws JexBIZException, JexException 	{
		JSONObject request = JexAgentUtil.createJSON("JEXMONT", "JMON001");
		request.put("UUID", uuid);
		JSONObject response = send(getProjectId(), boxId, agentId, request);
		// Takes TRACE from the JMON001 response.
		return response.getString("TRACE");
	}
	
	
	public JSONObject getContainerInfo(String boxId, String agentId) throws JexBIZException, JexException {

		try {
			JexMonitringData.getInstance().getLock();
			
			LOG.debug(getProjectId() + "::" + boxId + "::" + agentId);

			// 이 위치에서 Container 정보를 가져옴.
			Map<String, Map<String, Object>> groupPool = JexMonitringData.getInstance().getPool("CONMONT");
			if (groupPool == null) {
				LOG.debug("getContainerInfo 1 :: null");
				return null;
			}
			Map<String, Object> boxPool = groupPool.get(getProjectId());
			if (boxPool == null) {
				LOG.debug("getContainerInfo 2 :: " + groupPool);
				return null;
			}
			
			LOG.debug("getContainerInfo 3 :: " + boxPool.get(toPutId(boxId, agentId)));

			return (JSONObject)boxPool.get(toPutId(boxId, agentId));
		} finally {
			JexMonitringData.getInstance().unLock();
		}

	}

	
	// userValues 는 key, value 순서의 쌍으로 각 레코드에 추가됨
	public static JSONArray toNormalArray(JSONArray records, String...userValues)
	{
		JSONArray result = new JSONArray();

		// Element 0 is the title row, so fewer than two elements means no data rows.
		if( records.size() < 2 )
		{
			return result;
		}

		JSONArray arrayTitle = (JSONArray) records.get(0);
		Object obj = null;
		JSONArray rec = null;
		JSONObject json = null;
		for(int i=1; i<records.size(); i++)
		{
			obj = records.get(i);
			// Data rows may arrive as JSON array text, parsed here, or already as a JSONArray.
			if( obj instanceof String ) {
				rec = JSONObject.fromArray( (String) obj );
			}
			else {
				rec = (JSONArray) obj;
			}
			json = new JSONObject();
			
			result.add(json);
			for(int j=0; j<rec.size(); j++ )
			{
				// Column j takes its key from title j, e.g. titles ["ID","NM"] and row ["1","x"]
				// give {"ID":"1","NM":"x"}; values are stored as strings.
				json.put(arrayTitle.getString(j), rec.getString(j));
			}
			
			if( userValues != null ) {
				// Read two at a time, so ("SRC","db","ENV","dev") adds SRC=db and ENV=dev to every
				// record, replacing any column of the same name.
				for(int j=0; j< userValues.length; j+=2 ) {
					json.put(  userValues[j], userValues[j+1]);
				}
			}
		}
		if( LOG.isDebug() ) {
			LOG.debug( "toNormalArray :: " + result);
		}
		return result;
		
	}
	
}
