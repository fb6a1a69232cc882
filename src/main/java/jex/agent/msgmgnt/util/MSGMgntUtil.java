/*
 * Wraps the agent's message-management requests: each public method builds a JSON request tagged
 * "MSGMGNT" with its own operation code (MSG001 to MSG005), passes it to the inherited send, and
 * maps any "REC" array in the reply back into typed records. Business errors (JexBIZException) are
 * reported in one of two ways. The list-returning methods return an empty list marked with error
 * data. The boolean methods return false and store the code and message in instance fields read
 * through the getters. MSG002 and MSG003 both carry a SYNC_UUID, which createUUID can supply.
 */
package jex.agent.msgmgnt.util;

import jex.agent.JexAgentUtil;
import jex.agent.msgmgnt.domain.MMSGMGNT001In;
import jex.agent.msgmgnt.domain.MMSGMGNT001Out;
import jex.agent.msgmgnt.domain.MMSGMGNT002In;
import jex.agent.msgmgnt.domain.MMSGMGNT004In;
import jex.agent.msgmgnt.domain.MMSGMGNT004Out;
import jex.agent.msgmgnt.domain.MMSGMGNT005In;
import jex.agent.msgmgnt.domain.MMSGMGNT005Out;
import jex.agent.server.util.JexAbstractAdminUtil;
import jex.data.JexRecordDataList;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.util.DateTime;
import jex.util.JexDomainUtil;
import jex.util.seq.JexSequence;
import jex.util.seq.impl.JexMemorySeq;

public class MSGMgntUtil extends JexAbstractAdminUtil 
{
	/**
	 * Static, so every instance and every createUUID call draws from this one in-memory sequence.
	 */
	private static JexSequence SEQ = new JexMemorySeq("SYNC_UID", 999);

	/*
	 * >>>>>>>>>>>>>>>>>>>>>>>>>> 생성자
	 */

	private MSGMgntUtil(String prjId, String boxId, String agentId)
	{
		super(prjId, boxId, agentId);
	}

	/**
	 * The constructor is private, so this factory is the only way to obtain an instance.
	 */
	public static MSGMgntUtil createMSGMgntUtil(String prjId, String boxId, String agentId)
	{
		return new MSGMgntUtil(prjId, boxId, agentId);
	}

	/**
	 * Builds an id as "M", then the current time as year, month, day, 24-hour hour, minute and
	 * second digits, then the sequence's formatted value, so ids made in the same second differ
	 * only in that suffix.
	 */
	public String createUUID()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("M");
		sb.append(DateTime.getInstance().getDate("YYYYMMDDHH24MISS"));
		sb.append(SEQ.getSeqFormat());
		return sb.toString();
	}

	/**
	 * checkMessageSync.
	 * - 메시지 작업 내역 조회
	 * @param groupId 모음 구분 
	 * @param rec IN 레코드 
	 * @return JexRecordDataList<MMSGMGNT001Out> MSG001 Out 리스트
	 * @throws JexBIZException, JexException 
	 */
	public JexRecordDataList<MMSGMGNT001Out> checkMessageSync(String groupId, JexRecordDataList<MMSGMGNT001In> rec) throws JexBIZException, JexException 
	{
		// Every request here starts from createJSON with the same "MSGMGNT" group and differs only
		// in operation code and payload fields.
		JSONObject json = JexAgentUtil.createJSON("MSGMGNT", "MSG001");
		json.put("GRP_ID", groupId); 
		json.put("REC", JexAgentUtil.toJSONArray(rec)); 

		try {
			JSONObject data = send(json);
			// The reply must contain a "REC" array; its entries are converted one by one into
			// MMSGMGNT001Out records.
			JSONArray recs = data.getJSONArray("REC");

			return JexAgentUtil.toJexRecord(recs, MMSGMGNT001Out.class);

		} catch (JexBIZException je)
		{
			JexRecordDataList<MMSGMGNT001Out> rtn = new JexRecordDataList<MMSGMGNT001Out>();
			// On a business error the caller gets an empty list carrying the error code, message
			// and exception, so an empty result must be checked for error data before it is read
			// as "no records".
			JexDomainUtil.setErrorData(rtn, je.getCode(), je.getMessage(), je);

			return rtn;
		}
	}

	/**
	 * sendMessageData.
	 * - 메시지 전송
	 * @param groupId 메시지 구분 
	 * @param uuid UUID 
	 * @param rec IN 레코드
	 * @return boolean 성공여부 
	 * @throws JexException
	 */
	public boolean sendMessageData(String groupId, String uuid, JexRecordDataList<MMSGMGNT002In> rec) throws JexException 
	{
		JSONObject json = JexAgentUtil.createJSON("MSGMGNT", "MSG002");
		json.put("GRP_ID", groupId); 
		json.put("SYNC_UUID", uuid); 
		json.put("REC", JexAgentUtil.toJSONArray(rec)); 

		try {
			// The reply body is ignored; reaching the next line without a JexBIZException is what
			// counts as success.
			send(json);

			return true;
		} catch (JexBIZException je)
		{
			// These fields are written only on failure and never cleared, so after a true return
			// they still hold whatever an earlier failure left.
			_strErrorCode = je.getCode(); _strErrorMessage = je.getMessage();
			return false;
		}
	}

	/**
	 * commitMessageData.
	 * - 메시지 커밋
	 * @param groupId 메시지 구분 
	 * @param uuid UUID
	 * @return boolean 성공여부
	 * @throws JexException 
	 */
	public boolean commitMessageData(String groupId, String uuid)  throws JexException 
	{
		JSONObject json = JexAgentUtil.createJSON("MSGMGNT", "MSG003");
		json.put("GRP_ID", groupId); 
		json.put("SYNC_UUID", uuid); 

		try {
			send(json);

			return true;
		} catch (JexBIZException je)
		{
			// Same error capture as sendMessageData; both boolean methods share the same pair of
			// fields.
			_strErrorCode = je.getCode(); _strErrorMessage = je.getMessage();
			return false;
		}
	}

	/**
	 * updateMessageInfo.
	 * - 메시지 정보를 변경한다.
	 * @param groupId 메시지 구분
	 * @param rec IN 레코드  
	 * @return JexRecordDataList<MMSGMGNT004Out> Out 리스트
	 * @throws JexException
	 */
	public JexRecordDataList<MMSGMGNT004Out> updateMessageInfo(String groupId, JexRecordDataList<MMSGMGNT004In> rec) throws JexException 
	{
		JSONObject json = JexAgentUtil.createJSON("MSGMGNT", "MSG004");
		json.put("GRP_ID", groupId); 
		json.put("REC", JexAgentUtil.toJSONArray(rec)); 

		try {
			JSONObject data = send(json);
			JSONArray recs = data.getJSONArray("REC");

			return JexAgentUtil.toJexRecord(recs, MMSGMGNT004Out.class);

		} catch (JexBIZException je)
		{
			JexRecordDataList<MMSGMGNT004Out> rtn = new JexRecordDataList<MMSGMGNT004Out>();
			// Same error-marked empty list as checkMessageSync.
			JexDomainUtil.setErrorData(rtn, je.getCode(), je.getMessage(), je);

			return rtn;
		}
	}

	/**
	 * removeMessage.
	 * - 메시지를 삭제한다.
	 * @param groupId 메시지 구분  
	 * @param rec IN 레코드  
	 * @return JexRecordDataList<MMSGMGNT005Out> Out 리스트
	 * @throws JexException 
	 */
	public JexRecordDataList<MMSGMGNT005Out> removeMessage(String groupId, JexRecordDataList<MMSGMGNT005In> rec) throws JexException 
	{
		JSONObject json = JexAgentUtil.createJSON("MSGMGNT", "MSG005");
		json.put("GRP_ID", groupId); 
		json.put("REC", JexAgentUtil.toJSONArray(rec)); 

		try {
			JSONObject data = send(json);
			JSONArray recs = data.getJSONArray("REC");

			return JexAgentUtil.toJexRecord(recs, MMSGMGNT005Out.class);

		} catch (JexBIZException je)
		{
			JexRecordDataList<MMSGMGNT005Out> rtn = new JexRecordDataList<MMSGMGNT005Out>();
			// Same error-marked empty list as checkMessageSync.
			JexDomainUtil.setErrorData(rtn, je.getCode(), je.getMessage(), je);

			return rtn;
		}
	}

	/**
	 * Set only by sendMessageData and commitMessageData; null until one of them fails.
	 */
	private String _strErrorCode = null; 
	private String _strErrorMessage = null; 
	
	public String getErrorCode() 
	{
		return _strErrorCode; 
	}

	public String getErrorMessage() 
	{
		return _strErrorMessage; 
	}
}
