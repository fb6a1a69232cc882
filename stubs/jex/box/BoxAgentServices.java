/*
 * Stand-in for the remote box's agent services (the JEX runtime's, not in this code).
 * Run by jex.agent.server.JexAgentServer with stubs/box.properties; state in memory.
 */
package jex.box;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jex.agent.JexAgentUtil;
import jex.agent.annotation.JexAgentService;
import jex.agent.annotation.JexAgentWork;
import jex.agent.service.IJexAgentService;
import jex.exception.JexBIZException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.resource.net.socket.JexSocketReader;
import jex.sys.JexSystemConfig;

public class BoxAgentServices {
	/** 저장된 레코드 : 서비스/그룹 -> 키 -> 레코드 (SVCMGNT S006 이 MSGMGNT 의 메시지를 읽으므로 공유) */
	static final Map<String, Map<String, JSONObject>> STORE = new ConcurrentHashMap<String, Map<String, JSONObject>>();
	/** 전송 후 커밋 전 레코드 : 서비스/그룹/SYNC_UUID -> 레코드 */
	static final Map<String, JSONArray> STAGED = new ConcurrentHashMap<String, JSONArray>();

	static Map<String, JSONObject> records(String svcId, String group) {
		return STORE.computeIfAbsent(svcId + "/" + group, k -> new ConcurrentHashMap<String, JSONObject>());
	}

	static JSONObject answer(JSONArray rec) {
		JSONObject json = new JSONObject();
		json.put("REC", rec);
		return json;
	}

	public static abstract class Base implements IJexAgentService {
		public void initiation() {
		}

		public void destroy() {
		}
	}

	@JexAgentService(id="CONMGNT", name="컨테이너관리 (box stand-in)")
	public static class ConMgnt extends Base {
		private final JSONObject _settings = new JSONObject();

		@JexAgentWork(id="CM0001", name="컨테이너 설정 조회")
		public synchronized JSONObject cm0001(JSONObject input) {
			JSONObject json = new JSONObject();
			json.putAll(_settings);
			return json;
		}

		@JexAgentWork(id="CM0002", name="컨테이너 설정 변경")
		public synchronized JSONObject cm0002(JSONObject input) {
			_settings.putAll(input);
			_settings.remove(JexAgentUtil.HEADER);
			return cm0001(input);
		}
	}

	@JexAgentService(id="JEXMONT", name="모니터링 (box stand-in)")
	public static class JexMont extends Base {
		/** 실행 중인 사용자는 설정 box/user/<UUID> (TRACE 내용) */
		private final Set<String> _stopped = ConcurrentHashMap.newKeySet();

		private String running(JSONObject input) throws JexBIZException {
			String uuid = input.getString("UUID");
			String trace = JexSystemConfig.get("box/user", uuid);
			if (trace == null || _stopped.contains(uuid)) {
				throw new JexBIZException("JMON0001", new String[]{"실행 중인 사용자가 없습니다 : " + uuid});
			}
			return trace;
		}

		@JexAgentWork(id="JMON001", name="사용자 TRACE 조회")
		public JSONObject jmon001(JSONObject input) throws JexBIZException {
			JSONObject json = new JSONObject();
			json.put("TRACE", running(input));
			return json;
		}

		@JexAgentWork(id="JMON002", name="사용자 중지")
		public JSONObject jmon002(JSONObject input) throws JexBIZException {
			running(input);
			_stopped.add(input.getString("UUID"));
			return new JSONObject();
		}
	}

	/**
	 * 그룹별로 키 item 에 따라 레코드를 보관 : 확인, 전송, 커밋, 변경, 삭제
	 */
	public static abstract class RecordStore extends Base {
		private final String _strSvcId;
		private final String _strGroupKey;
		private final String _strIdKey;
		private final String _strCommitError;

		RecordStore(String svcId, String groupKey, String idKey, String commitError) {
			_strSvcId = svcId;
			_strGroupKey = groupKey;
			_strIdKey = idKey;
			_strCommitError = commitError;
		}

		private Map<String, JSONObject> records(JSONObject input) {
			return BoxAgentServices.records(_strSvcId, input.getString(_strGroupKey));
		}

		private String staged(JSONObject input) {
			return _strSvcId + "/" + input.getString(_strGroupKey) + "/" + input.getString("SYNC_UUID");
		}

		/** 저장된 것과 다른 레코드 */
		JSONObject check(JSONObject input) {
			Map<String, JSONObject> records = records(input);
			JSONArray array = new JSONArray();
			for (Object obj : input.getJSONArray("REC")) {
				JSONObject rec = (JSONObject) obj;
				if (!rec.equals(records.get(rec.getString(_strIdKey)))) {
					array.add(rec);
				}
			}
			return answer(array);
		}

		JSONObject send(JSONObject input) {
			STAGED.put(staged(input), input.getJSONArray("REC"));
			return new JSONObject();
		}

		JSONObject commit(JSONObject input) throws JexBIZException {
			JSONArray array = STAGED.remove(staged(input));
			if (array == null) {
				throw new JexBIZException(_strCommitError, new String[]{"전송된 데이터가 없습니다 : " + input.getString("SYNC_UUID")});
			}
			Map<String, JSONObject> records = records(input);
			for (Object obj : array) {
				records.put(((JSONObject) obj).getString(_strIdKey), (JSONObject) obj);
			}
			return new JSONObject();
		}

		/** 목록 중 있는 레코드 */
		JSONObject update(JSONObject input) {
			Map<String, JSONObject> records = records(input);
			JSONArray array = new JSONArray();
			for (Object obj : input.getJSONArray("REC")) {
				if (records.containsKey(((JSONObject) obj).getString(_strIdKey))) {
					array.add(obj);
				}
			}
			return answer(array);
		}

		/** 목록 중 있는 레코드를 삭제 */
		JSONObject remove(JSONObject input) {
			Map<String, JSONObject> records = records(input);
			JSONArray array = new JSONArray();
			for (Object obj : input.getJSONArray("REC")) {
				if (records.remove(((JSONObject) obj).getString(_strIdKey)) != null) {
					array.add(obj);
				}
			}
			return answer(array);
		}
	}

	@JexAgentService(id="MSGMGNT", name="메시지관리 (box stand-in)")
	public static class MsgMgnt extends RecordStore {
		public MsgMgnt() {
			super("MSGMGNT", "GRP_ID", "CODE", "MSG00301");
		}

		@JexAgentWork(id="MSG001", name="메시지 동기화 확인")
		public JSONObject msg001(JSONObject input) {
			return check(input);
		}

		@JexAgentWork(id="MSG002", name="메시지 전송")
		public JSONObject msg002(JSONObject input) {
			return send(input);
		}

		@JexAgentWork(id="MSG003", name="메시지 커밋")
		public JSONObject msg003(JSONObject input) throws JexBIZException {
			return commit(input);
		}

		@JexAgentWork(id="MSG004", name="메시지 정보 변경")
		public JSONObject msg004(JSONObject input) {
			return update(input);
		}

		@JexAgentWork(id="MSG005", name="메시지 삭제")
		public JSONObject msg005(JSONObject input) {
			return remove(input);
		}
	}

	@JexAgentService(id="SVCMGNT", name="서비스관리 (box stand-in)")
	public static class SvcMgnt extends RecordStore {
		public SvcMgnt() {
			super("SVCMGNT", "SVC_TP", "SVC_ID", "S00401");
		}

		@JexAgentWork(id="S001", name="서비스 목록 요청")
		public JSONObject s001(JSONObject input) {
			return callback(input, "R001", records("SVCMGNT", input.getString("SVC_TP")));
		}

		@JexAgentWork(id="S006", name="메시지 목록 요청")
		public JSONObject s006(JSONObject input) {
			return callback(input, "R006", records("MSGMGNT", input.getString("COM_TP")));
		}

		/**
		 * 응답 후 box/callback 의 Agent 에 연결하여 목록을 보낸다 : 시작, PROCESS, COMPLETE (각각 OK 를 읽음)
		 */
		private JSONObject callback(final JSONObject input, final String workId, final Map<String, JSONObject> records) {
			new Thread(new Runnable() {
				public void run() {
					JexSocketReader reader = null;
					try {
						reader = new JexSocketReader(JexSystemConfig.get("box", "callback"));
						JSONObject json = JexAgentUtil.createJSON("SVCMGNT", workId);
						json.put("PRJ_ID", input.get("PRJ_ID"));
						json.put("JOB_TP", input.get("JOB_TP"));
						json.put("UUID", input.get("UUID"));
						JexAgentUtil.putUserHeader(json, JexAgentUtil.getUserHeader(input));
						exchange(reader, json);

						json = JexAgentUtil.createJSON("SVCMGNT", workId);
						json.put("STEP", "PROCESS");
						json.put("TOT_CNT", records.size());
						JSONArray array = new JSONArray();
						array.addAll(records.values());
						json.put("REC", array);
						exchange(reader, json);

						json = JexAgentUtil.createJSON("SVCMGNT", workId);
						json.put("STEP", "COMPLETE");
						exchange(reader, json);
					} catch (Exception e) {
						System.err.println("box callback " + workId + " : " + e);
					} finally {
						if (reader != null) {
							reader.close();
						}
					}
				}
			}).start();
			return new JSONObject();
		}

		private void exchange(JexSocketReader reader, JSONObject json) throws IOException, JexBIZException {
			JexAgentUtil.sendData(reader, json, true);
			JexAgentUtil.checkError(JexAgentUtil.toJSON(reader));
		}

		@JexAgentWork(id="S002", name="서비스 동기화 확인")
		public JSONObject s002(JSONObject input) {
			return check(input);
		}

		@JexAgentWork(id="S003", name="서비스 전송")
		public JSONObject s003(JSONObject input) {
			return send(input);
		}

		@JexAgentWork(id="S004", name="서비스 커밋")
		public JSONObject s004(JSONObject input) throws JexBIZException {
			return commit(input);
		}

		@JexAgentWork(id="S005", name="서비스 메모리 변경")
		public JSONObject s005(JSONObject input) {
			return update(input);
		}

		@JexAgentWork(id="S007", name="서비스 삭제")
		public JSONObject s007(JSONObject input) {
			return remove(input);
		}
	}
}
