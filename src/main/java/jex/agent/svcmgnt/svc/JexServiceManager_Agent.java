/*
 * Agent service SVCMGNT receives streamed service data on the current socket. Works R001 and R006
 * both run process, which first matches the request's PRJ_ID, JOB_TP and UUID against the
 * DataSyncManager entry. It then reads JSON messages and writes each message's STEP into that
 * shared entry. REC batches go to a listener whose class is loaded by name from configuration.
 * PROCESS, COMPLETE and ERROR messages are each acknowledged, and COMPLETE or ERROR ends the
 * stream. Any failure marks the entry ERROR, tells the listener and sends an error reply, and the
 * reader is closed in every case.
 */
package jex.agent.svcmgnt.svc;

import java.io.IOException;

import jex.agent.JexAgentUtil;
import jex.agent.annotation.JexAgentService;
import jex.agent.annotation.JexAgentWork;
import jex.agent.service.IJexAgentService;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.resource.net.socket.JexSocketReader;
import jex.sys.JexSystemConfig;
import jex.util.StringUtil;

@JexAgentService(id="SVCMGNT",name="서비스관리")
public class JexServiceManager_Agent implements IJexAgentService {

	public void initiation() {
	}

	public void destroy() {
	}

	/**
	 * The class named in config must implement IServiceUpdateListener and have a public no-arg
	 * constructor. Otherwise process catches the exception with listener still null, so no
	 * endUpdate is called.
	 */
	protected IServiceUpdateListener createUpdateListener() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		String className = JexSystemConfig.get("agent/svcmgnt", "domainUpdate");
		if (StringUtil.isBlank(className))
			className = "jex.studio.agent.SysMgntDefaultUpdate";
		return (IServiceUpdateListener) Class.forName(className).newInstance();
	}

	@JexAgentWork(id="R006", name="IMO & IDO 서비스 정보를 업데이트")
	public JSONObject r006(JSONObject input) throws JexException, JexBIZException, IOException {
		process(input);
		// The reply has already been written to the socket by process, so nothing is returned
		// here.
		return null;
	}

	@JexAgentWork(id="R001", name="서비스 정보를 업데이트")
	public JSONObject r001(JSONObject input) throws JexException, JexBIZException, IOException {
		process(input);
		return null;
	}

	protected void process(JSONObject input) throws JexException, JexBIZException, IOException {
		JexSocketReader reader = null;
		DataSyncInfo info = null;
		String strJobTp = null;

		JSONObject userHeader = null;
		IServiceUpdateListener listener = null;
		try {
			listener = createUpdateListener();

			reader = JexAgentUtil.getJexSocketReader();

			strJobTp = input.getString("JOB_TP");
			String strUUId = input.getString("UUID");
			String strPrjId = input.getString("PRJ_ID");
			userHeader = JexAgentUtil.getUserHeader(input);

			info = DataSyncManager.getDataSyncInfo(strPrjId, strJobTp);
			if ((info == null) || (!info.getUUId().equals(strUUId))) {
				// Clearing info means that, if sendError throws, the catch block cannot mark an
				// unrelated sync entry as ERROR.
				info = null;
				sendError(reader, input, "S00601", "동기화 정보가 맞지 않습니다.");
				return;
			}

			sendOK(reader, input);
			info._nMaxCount = 0;
			JSONObject json = null;
			String strStep = null;
			DataSyncStep step = null;
			JSONArray array = null;

			listener.initUpdate(strJobTp, userHeader);
			while ((json = JexAgentUtil.toJSON(reader)) != null) {
				strStep = json.getString("STEP");

				// An unknown or missing STEP makes valueOf throw, and the catch block turns that
				// into an S0060E reply. A known step other than the three below, such as INIT, is
				// recorded but not acknowledged.
				step = DataSyncStep.valueOf(strStep);
				info._step = step;

				if (step == DataSyncStep.PROCESS) {
					// TOT_CNT is optional, and the latest non-blank value replaces the total.
					if (!StringUtil.isBlank(json.get("TOT_CNT"))) {
						info._nMaxCount = StringUtil.toInt(json.get("TOT_CNT"));
					}

					// When REC is missing or not an array, the listener is skipped but the message
					// is still acknowledged.
					if (json.get("REC") instanceof JSONArray) {
						array = json.getJSONArray("REC");
						listener.update(strJobTp, userHeader, array);
						info._nProcessCount += array.size();
					}
					sendOK(reader, input);
				} else if (step == DataSyncStep.COMPLETE) {
					listener.endUpdate(strJobTp, userHeader);
					sendOK(reader, input);
					break;
				} else if (step == DataSyncStep.ERROR) {
					listener.endUpdate(strJobTp, userHeader, null);
					sendOK(reader, input);
					break;
				}

			}
			// A break leaves json non-null, so null here means the stream closed before a COMPLETE
			// or ERROR message arrived.
			if (json == null) {
				throw new IOException("COMPLETE 전에 연결이 끊겼습니다.");
			}

			JexAgentUtil.getWorkId(json);
		} catch (Throwable t)
		{
			// Marking the entry ERROR makes isSyncData false for this key, so a new sync can be
			// created afterwards.
			if (info != null) {
				info._step = DataSyncStep.ERROR;
			}
			if (listener != null) {
				listener.endUpdate(strJobTp, userHeader, t);
			}
			sendError(reader, input, "S0060E", StringUtil.toString(t));
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	private void sendError(JexSocketReader reader, JSONObject request, String errorCd, String errmsg) throws IOException {
		JSONObject json = new JSONObject();
		// Replies copy the request's header, and the same helper is used for every reply in the
		// stream.
		JexAgentUtil.setHeader(json, JexAgentUtil.getHeader(request));
		JexAgentUtil.setErrorCode(json, errorCd, errmsg);
		JexAgentUtil.sendData(reader, json, true);
	}

	private void sendOK(JexSocketReader reader, JSONObject request) throws IOException {
		JSONObject json = new JSONObject();
		JexAgentUtil.setHeader(json, JexAgentUtil.getHeader(request));
		JexAgentUtil.sendData(reader, json, true);
	}
}
