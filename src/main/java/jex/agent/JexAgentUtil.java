/*
 * Builds and reads the agent message format: a JSON object whose _HEADER object carries SVC_ID and
 * WORK_ID, plus ERR_CD and ERR_MSG on failure, with an optional _USER_HEADER object beside it. It
 * turns record lists into JSON arrays through each item's getter and back through each item's
 * setter, recursing into RECORD items. Messages go over a JexSocketReader as one JSON object per
 * line. A per-thread slot holds the connection being served; JexAgentServer sets it before running
 * a work method and clears it afterwards.
 */
package jex.agent;

import java.io.IOException;

import jex.data.JexRecordDataList;
import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.resource.net.socket.JexSocketReader;
import jex.util.JexMethodInfo;
import jex.util.StringUtil;

/**
 * 기능 : Agent 전문(JSON) 유틸<br>
 * 헤더는 _HEADER (SVC_ID, WORK_ID, 오류시 ERR_CD, ERR_MSG), 사용자 헤더는 _USER_HEADER 에 둔다.
 */
public class JexAgentUtil {
	public static final String HEADER = "_HEADER";
	public static final String USER_HEADER = "_USER_HEADER";

	/**
	 * Each thread sees only the reader it set itself. It holds that reader until it is set to
	 * null, which the server does in a finally block.
	 */
	private static final ThreadLocal<JexSocketReader> _reader = new ThreadLocal<JexSocketReader>();

	public static JSONObject createJSON(String svcId, String workId) {
		JSONObject header = new JSONObject();
		header.put("SVC_ID", svcId);
		header.put("WORK_ID", workId);
		JSONObject json = new JSONObject();
		json.put(HEADER, header);
		return json;
	}

	public static JSONObject getHeader(JSONObject json) {
		return (JSONObject) json.get(HEADER);
	}

	/**
	 * Stores a new object holding the given header's entries, so later puts on the message's
	 * header leave the caller's object unchanged. A null header gives an empty header.
	 */
	public static void setHeader(JSONObject json, JSONObject header) {
		JSONObject copy = new JSONObject();
		if (header != null) {
			copy.putAll(header);
		}
		json.put(HEADER, copy);
	}

	public static void setErrorCode(JSONObject json, String code, String msg) {
		// Creates an empty header when none exists, so the two puts below do not run on null.
		if (getHeader(json) == null) {
			setHeader(json, null);
		}
		getHeader(json).put("ERR_CD", code);
		getHeader(json).put("ERR_MSG", msg);
	}

	/**
	 * 응답 헤더에 오류코드가 있으면 그 코드와 메시지로 JexBIZException.
	 */
	public static void checkError(JSONObject response) throws JexBIZException {
		JSONObject header = getHeader(response);
		// A header with no ERR_CD, or one that StringUtil.isBlank accepts, counts as success.
		if (header != null && !StringUtil.isBlank(header.get("ERR_CD"))) {
			throw new JexBIZException(header.getString("ERR_CD"), new String[]{header.getString("ERR_MSG")});
		}
	}

	public static String getWorkId(JSONObject json) {
		// Unlike getHeader, this tolerates a null message and a missing header, returning null in
		// both cases.
		JSONObject header = (json == null) ? null : getHeader(json);
		return (header == null) ? null : header.getString("WORK_ID");
	}

	public static void putUserHeader(JSONObject json, JSONObject userHeader) {
		// A null user header adds no key, so _USER_HEADER stays absent rather than null.
		if (userHeader != null) {
			json.put(USER_HEADER, userHeader);
		}
	}

	public static JSONObject getUserHeader(JSONObject json) {
		return (JSONObject) json.get(USER_HEADER);
	}

	/**
	 * 레코드의 각 item 을 getter 로 읽어 JSON 으로 만든다. RECORD item 은 JSONArray 가 된다.
	 */
	public static JSONArray toJSONArray(JexRecordDataList<? extends JexIMOData> list) throws JexException {
		JSONArray array = new JSONArray();
		if (list == null) {
			return array;
		}
		try {
			for (JexIMOData rec : list) {
				JSONObject json = new JSONObject();
				for (JexIMODataItem item : rec.get_JexDataItems()) {
					// Reads each item through the getter registered for its id. A RECORD item's
					// list is converted recursively, and a null nested list becomes an empty
					// array.
					Object value = rec.get_MethodInfo(item.getId()).getGetter().invoke(rec);
					json.put(item.getId(), item.isRecord() ? toJSONArray((JexRecordDataList<? extends JexIMOData>) value) : value);
				}
				array.add(json);
			}
		} catch (ReflectiveOperationException e) {
			throw new JexException(e);
		}
		return array;
	}

	/**
	 * JSON 레코드를 도메인 클래스의 setter 로 채운다. RECORD item 은 resource 의 클래스로 만든다.
	 */
	public static <T extends JexIMOData> JexRecordDataList<T> toJexRecord(JSONArray array, Class<T> cls) throws JexException {
		JexRecordDataList<T> list = new JexRecordDataList<T>();
		if (array == null) {
			return list;
		}
		try {
			for (Object obj : array) {
				JSONObject json = (JSONObject) obj;
				// The record class needs a no-argument constructor that newInstance can call.
				T rec = cls.newInstance();
				for (JexIMODataItem item : rec.get_JexDataItems()) {
					Object value = json.get(item.getId());
					if (item.isRecord()) {
						// A RECORD item's resource names its element class. A missing key gives a
						// null array, which becomes an empty list.
						value = toJexRecord((JSONArray) value, Class.forName(item.getResource()).asSubclass(JexIMOData.class));
					} else if (value != null) {
						// Non-record values reach the setter as strings: JSON number 5 is passed
						// as "5". Null stays null.
						value = value.toString();
					}
					JexMethodInfo info = rec.get_MethodInfo(item.getId());
					rec.invokeValue(rec, info.getSetter(), value);
				}
				list.add(rec);
			}
		} catch (Exception e) {
			throw new JexException(e);
		}
		return list;
	}

	/**
	 * 한 줄의 JSON 을 읽는다. 스트림의 끝이면 null.
	 */
	public static JSONObject toJSON(JexSocketReader reader) throws IOException {
		String line = reader.readLine();
		return (line == null) ? null : JSONObject.fromObject(line);
	}

	public static void sendData(JexSocketReader reader, JSONObject json, boolean flush) throws IOException {
		// Passing false for flush lets a caller write several lines and flush once.
		reader.writeLine(json.toJSONString(), flush);
	}

	/**
	 * 현재 쓰레드가 처리 중인 연결
	 */
	public static JexSocketReader getJexSocketReader() {
		return _reader.get();
	}

	public static void setJexSocketReader(JexSocketReader reader) {
		_reader.set(reader);
	}
}
