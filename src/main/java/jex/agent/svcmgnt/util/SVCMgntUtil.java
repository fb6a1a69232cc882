/*
 * Client-side admin helper that sends SVCMGNT requests S001 to S007 through the inherited send,
 * for a target given by project, box and agent. The two list requests, S001 and S006, first
 * register a DataSyncInfo in DataSyncManager and send its UUID and JOB_TP, so a later inbound sync
 * can be checked against that entry. The entry is removed if building or sending the request
 * fails. Other requests carry records or a sync id. Business errors either become error-tagged
 * record lists or a false return, with the code and message kept on the instance.
 */
package jex.agent.svcmgnt.util;

import jex.agent.JexAgentUtil;
import jex.agent.server.util.JexAbstractAdminUtil;
import jex.agent.svcmgnt.domain.MSVCMGNTS002In;
import jex.agent.svcmgnt.domain.MSVCMGNTS002Out;
import jex.agent.svcmgnt.domain.MSVCMGNTS003In;
import jex.agent.svcmgnt.domain.MSVCMGNTS005In;
import jex.agent.svcmgnt.domain.MSVCMGNTS005Out;
import jex.agent.svcmgnt.domain.MSVCMGNTS007In;
import jex.agent.svcmgnt.domain.MSVCMGNTS007Out;
import jex.agent.svcmgnt.svc.DataSyncInfo;
import jex.agent.svcmgnt.svc.DataSyncManager;
import jex.data.JexRecordDataList;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.util.DateTime;
import jex.util.JexDomainUtil;
import jex.util.seq.JexSequence;
import jex.util.seq.impl.JexMemorySeq;

public class SVCMgntUtil extends JexAbstractAdminUtil {
	private static JexSequence SEQ = new JexMemorySeq("SYNC_UID", 999);
	private String _strErrorMessage = null;
	private String _strErrorCode = null;

	public static SVCMgntUtil createSVCMgntUtil(String prjId, String boxId, String agentId) {
		return new SVCMgntUtil(prjId, boxId, agentId);
	}

	private SVCMgntUtil(String prjId, String boxId, String agentId) {
		super(prjId, boxId, agentId);
	}

	public String createUUID() {
		// The id is "S" plus the current time in YYYYMMDDHH24MISS form plus this class's sequence
		// format.
		return "S" + DateTime.getInstance().getDate("YYYYMMDDHH24MISS") + SEQ.getSeqFormat();
	}

	public JSONObject getMessageInfos(String prjId, String comTp) throws JexException, JexBIZException {
		return getMessageInfos(prjId, comTp, null);
	}

	public JSONObject getMessageInfos(String prjId, String comTp, JSONObject userHeader) throws JexException, JexBIZException {
		String strJobId = "MSG_" + comTp;
		// The early check reports the job id in a JexBIZException. createDataSyncInfo repeats the
		// check under its lock and throws JexRuntimeException on a race, which the catch below
		// wraps.
		if (DataSyncManager.isSyncData(prjId, strJobId)) {
			throw new JexBIZException("DSYNC001", new String[]{strJobId});
		}
		DataSyncInfo info = null;
		try {
			info = DataSyncManager.createDataSyncInfo(prjId, strJobId);
			JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S006");
			request.put("COM_TP", comTp);
			request.put("PRJ_ID", prjId);
			request.put("JOB_TP", strJobId);
			request.put("UUID", info.getUUId());
			JexAgentUtil.putUserHeader(request, userHeader);

			// On success the entry stays registered, so it blocks another sync of the same key
			// until it leaves INIT or PROCESS or is removed.
			return send(request);
		} catch (Throwable t) {
			// info is still null when createDataSyncInfo itself threw, so another caller's active
			// entry is left in place.
			if (info != null)
				DataSyncManager.removeSyncData(info);
			// Every failure, including a JexBIZException from send, reaches the caller wrapped as
			// JexException.
			throw new JexException(t);
		}
	}


	public JSONObject getBIZServiceList(String prjId) throws JexException, JexBIZException {
		return getServiceList(prjId, "BIZ", null);
	}

	public JSONObject getBIZServiceList(String prjId, JSONObject userHeader) throws JexException, JexBIZException {
		return getServiceList(prjId, "BIZ", userHeader);
	}

	public JSONObject getWebServiceList(String prjId) throws JexException, JexBIZException {
		return getWebServiceList(prjId, null);
	}

	public JSONObject getWebServiceList(String prjId, JSONObject userHeader) throws JexException, JexBIZException {
		return getServiceList(prjId, "WEB", userHeader);
	}

	private JSONObject getServiceList(String prjId, String type, JSONObject userHeader) throws JexException, JexBIZException {
		// The job id is "SVC_BIZ" or "SVC_WEB", so a project can run one BIZ and one WEB list sync
		// at the same time.
		String strJobId = "SVC_" + type;
		if (DataSyncManager.isSyncData(prjId, strJobId)) {
			throw new JexBIZException("DSYNC001", new String[]{strJobId});
		}
		DataSyncInfo info = null;
		try {
			info = DataSyncManager.createDataSyncInfo(prjId, strJobId);
			JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S001");
			request.put("PRJ_ID", prjId);
			request.put("SVC_TP", type);
			request.put("JOB_TP", strJobId);
			request.put("UUID", info.getUUId());
			JexAgentUtil.putUserHeader(request, userHeader);

			return send(request);
		} catch (Throwable t) {
			if (info != null)
				DataSyncManager.removeSyncData(info);
			throw new JexException(t);
		}
	}

	public JexRecordDataList<MSVCMGNTS002Out> checkBIZDataSync(JexRecordDataList<MSVCMGNTS002In> rec) throws JexBIZException, JexException {
		return checkDataSync("BIZ", rec);
	}

	public JexRecordDataList<MSVCMGNTS002Out> checkWebDataSync(JexRecordDataList<MSVCMGNTS002In> rec) throws JexBIZException, JexException {
		return checkDataSync("WEB", rec);
	}

	/**
	 * This request registers nothing in DataSyncManager. A JexBIZException from send becomes a
	 * list carrying the error data, and other JexExceptions propagate.
	 */
	private JexRecordDataList<MSVCMGNTS002Out> checkDataSync(String type, JexRecordDataList<MSVCMGNTS002In> input) throws JexBIZException, 
			JexException {
		JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S002");
		request.put("SVC_TP", type);

		request.put("REC", JexAgentUtil.toJSONArray(input));
		try {
			JSONObject response = send(request);
			JSONArray recs = response.getJSONArray("REC");
			return JexAgentUtil.toJexRecord(recs, MSVCMGNTS002Out.class);
		} catch (JexBIZException je) {
			JexRecordDataList<MSVCMGNTS002Out> rec = new JexRecordDataList<MSVCMGNTS002Out>();
			JexDomainUtil.setErrorData(rec, je.getCode(), je.getMessage(), je);
			return rec;
		}
	}

	public boolean commitBIZServiceData(String id) throws JexBIZException, JexException {
		return commitServiceData("BIZ", id);
	}

	public boolean commitWEBServiceData(String id) throws JexException {
		return commitServiceData("WEB", id);
	}

	/**
	 * A business error sets the error fields and returns false. The fields are not cleared on
	 * success, so read them only after a false return.
	 */
	private boolean commitServiceData(String type, String id) throws JexException {
		JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S004");
		request.put("SVC_TP", type);

		request.put("SYNC_UUID", id);
		try {
			send(request);
			return true;
		} catch (JexBIZException je) {
			this._strErrorCode = je.getCode();
			this._strErrorMessage = je.getMessage();
		}
		return false;
	}

	public boolean sendBIZServiceData(JexRecordDataList<MSVCMGNTS003In> rec, String uuid) throws JexException {
		return sendServiceData("BIZ", rec, uuid);
	}

	public boolean sendWEBServiceData(JexRecordDataList<MSVCMGNTS003In> rec, String uuid) throws JexException {
		return sendServiceData("WEB", rec, uuid);
	}

	/**
	 * This follows the same error handling as commitServiceData: a record batch tagged with the
	 * sync UUID, and false plus stored error fields on a business error.
	 */
	private boolean sendServiceData(String type, JexRecordDataList<MSVCMGNTS003In> rec, String uuid) throws JexException {
		JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S003");
		request.put("SVC_TP", type);

		request.put("SYNC_UUID", uuid);
		request.put("REC", JexAgentUtil.toJSONArray(rec));
		try {
			send(request);
			return true;
		} catch (JexBIZException je) {
			this._strErrorCode = je.getCode();
			this._strErrorMessage = je.getMessage();
		}
		return false;
	}

	public JexRecordDataList<MSVCMGNTS005Out> updateBIZServiceInfoMemory(JexRecordDataList<MSVCMGNTS005In> list) throws JexException {
		return updateServiceInfoMemory(list, "BIZ");
	}

	public JexRecordDataList<MSVCMGNTS005Out> updateWEBServiceInfoMemory(JexRecordDataList<MSVCMGNTS005In> list) throws JexException {
		return updateServiceInfoMemory(list, "WEB");
	}

	/**
	 * A business error becomes an error-tagged result list, as in checkDataSync.
	 */
	private JexRecordDataList<MSVCMGNTS005Out> updateServiceInfoMemory(JexRecordDataList<MSVCMGNTS005In> list, String type) throws JexException {
		JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S005");
		request.put("SVC_TP", type);
		request.put("REC", JexAgentUtil.toJSONArray(list));
		try {
			JSONObject response = send(request);
			JSONArray recs = response.getJSONArray("REC");
			return JexAgentUtil.toJexRecord(recs, MSVCMGNTS005Out.class);
		} catch (JexBIZException je) {
			JexRecordDataList<MSVCMGNTS005Out> rec = new JexRecordDataList<MSVCMGNTS005Out>();
			JexDomainUtil.setErrorData(rec, je.getCode(), je.getMessage(), je);
			return rec;
		}
	}

	public JexRecordDataList<MSVCMGNTS007Out> removeWEBService(JexRecordDataList<MSVCMGNTS007In> list) throws JexException {
		return removeService(list, "WEB");
	}

	public JexRecordDataList<MSVCMGNTS007Out> removeBIZService(JexRecordDataList<MSVCMGNTS007In> list) throws JexException {
		return removeService(list, "BIZ");
	}

	/**
	 * This uses the same request and response pattern as updateServiceInfoMemory, with request
	 * code S007.
	 */
	private JexRecordDataList<MSVCMGNTS007Out> removeService(JexRecordDataList<MSVCMGNTS007In> list, String type) throws JexException {
		JSONObject request = JexAgentUtil.createJSON("SVCMGNT", "S007");
		request.put("SVC_TP", type);
		request.put("REC", JexAgentUtil.toJSONArray(list));
		try {
			JSONObject response = send(request);
			JSONArray recs = response.getJSONArray("REC");
			return JexAgentUtil.toJexRecord(recs, MSVCMGNTS007Out.class);
		} catch (JexBIZException je) {
			JexRecordDataList<MSVCMGNTS007Out> rec = new JexRecordDataList<MSVCMGNTS007Out>();
			JexDomainUtil.setErrorData(rec, je.getCode(), je.getMessage(), je);
			return rec;
		}
	}

	/**
	 * Holds the code from the most recent failed commit or send call, or null if none has failed
	 * on this instance.
	 */
	public String getErrorCode() {
		return this._strErrorCode;
	}

	public String getErrorMessage() {
		return this._strErrorMessage;
	}
}
