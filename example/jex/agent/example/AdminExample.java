/*
 * Starts an agent server from its configuration inside this process, runs each management work
 * once for project PRJ1, box BOX1 and container AG1, and prints every answer. Monitoring records
 * are stored in the JexMonitringData singleton before JexMONUtil reads them. Message and service
 * data go through check, send under a fresh UUID, commit, update and remove, in that order. The
 * two list requests start sync jobs that are polled through DataSyncManager, and the server is
 * stopped in a finally block.
 */
package jex.agent.example;

import jex.agent.JexAgentUtil;
import jex.agent.conmgnt.util.CONMgntUtil;
import jex.agent.jexmon.util.JexMONUtil;
import jex.agent.monitoring.agent.JexMonitringData;
import jex.agent.msgmgnt.domain.MMSGMGNT001In;
import jex.agent.msgmgnt.domain.MMSGMGNT002In;
import jex.agent.msgmgnt.domain.MMSGMGNT004In;
import jex.agent.msgmgnt.domain.MMSGMGNT005In;
import jex.agent.msgmgnt.util.MSGMgntUtil;
import jex.agent.server.JexAgentServer;
import jex.agent.svcmgnt.domain.MSVCMGNTS002In;
import jex.agent.svcmgnt.domain.MSVCMGNTS003In;
import jex.agent.svcmgnt.domain.MSVCMGNTS005In;
import jex.agent.svcmgnt.domain.MSVCMGNTS007In;
import jex.agent.svcmgnt.svc.DataSyncManager;
import jex.agent.svcmgnt.svc.DataSyncStep;
import jex.agent.svcmgnt.util.SVCMgntUtil;
import jex.data.JexRecordDataList;
import jex.data.imo.JexIMOData;
import jex.exception.JexBIZException;
import jex.json.JSONObject;

/**
 * 예제 : Studio 처럼 Agent (jex.properties) 를 이 프로세스 안에서 띄우고,
 * Box stand-in (stubs/box.properties) 의 BOX1, AG1 에 각 작업을 한 번씩 호출하여 응답을 출력한다.
 */
public class AdminExample {

	/**
	 * Record lists are turned into text before printing: a list with error code C and message M
	 * prints as "C M", otherwise as a JSON array; any other answer prints by its toString.
	 */
	private static void print(String work, Object answer) throws Exception {
		if (answer instanceof JexRecordDataList) {
			JexRecordDataList<? extends JexIMOData> list = (JexRecordDataList<? extends JexIMOData>) answer;
			answer = (list.getErrorCode() != null) ? list.getErrorCode() + " " + list.getErrorMessage() : JexAgentUtil.toJSONArray(list);
		}
		System.out.println(work + " => " + answer);
	}

	/**
	 * Polls at most 100 times, 50 ms apart, so it waits about 5000 ms. It then prints whatever
	 * step was reached instead of failing, so a timeout shows as a step other than COMPLETE.
	 */
	private static void awaitJob(String prjId, String jobTp) throws Exception {
		for (int i = 0; i < 100 && DataSyncManager.getDataSyncInfo(prjId, jobTp).getStep() != DataSyncStep.COMPLETE; i++) {
			Thread.sleep(50);
		}
		print(jobTp + " job", DataSyncManager.getDataSyncInfo(prjId, jobTp).getStep());
	}

	public static void main(String[] args) throws Exception {
		JexAgentServer agent = JexAgentServer.createFromConfig().start();
		try {
			// 컨테이너 설정
			CONMgntUtil con = CONMgntUtil.createCONMgntUtil("PRJ1", "BOX1", "AG1");
			print("CM0002 setContainerInfo", con.setContainerInfo(JSONObject.fromObject("{\"MAX_THREAD\":\"20\"}")));
			print("CM0001 getContainerInfo", con.getContainerInfo());

			// 모니터링 : Box 보고를 넣고 읽는다
			JexMonitringData.getInstance().put("BOXMONT", "PRJ1", "BOX1", JSONObject.fromObject("{\"CPU\":\"12\",\"MEM\":\"40\"}"));
			// The container entry is keyed by the box and container ids joined with an underscore.
			JexMonitringData.getInstance().put("CONMONT", "PRJ1", "BOX1_AG1", JSONObject.fromObject("{\"THREAD\":\"5\"}"));
			JexMonitringData.getInstance().put("SVCMONT", "PRJ1", "BOX1", JexMONUtil.toNormalArray(JSONObject.fromArray("[[\"SVC_ID\",\"ST_TM\"],[\"SVC0002\",\"20261211100005\"],[\"SVC0001\",\"20261211100001\"]]"), "BOX_ID", "BOX1"));
			JexMONUtil mon = JexMONUtil.createMONUtil("PRJ1");
			print("getBoxInfo", mon.getBoxInfo("BOX1"));
			print("getContainerInfo", mon.getContainerInfo("BOX1", "AG1"));
			print("getServiceInfos", mon.getServiceInfos());

			// TRACE 와 중지
			try {
				print("JMON001 getTrace", mon.getTrace("BOX1", "AG1", "U0001"));
				// Runs only if getTrace did not throw; a JexBIZException from either call is
				// printed as its code and message, and the example goes on.
				mon.stopUser("BOX1", "AG1", "U0001");
				print("JMON002 stopUser", "U0001");
			} catch (JexBIZException e) {
				print("JEXMONT", e.getCode() + " " + e.getMessage());
			}

			// 메시지
			MSGMgntUtil msg = MSGMgntUtil.createMSGMgntUtil("PRJ1", "BOX1", "AG1");
			String rec = "[{\"CODE\":\"M0001\"},{\"CODE\":\"M0002\"}]";
			print("MSG001 checkMessageSync", msg.checkMessageSync("IMO", JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MMSGMGNT001In.class)));
			// The same UUID must go to send and commit so the commit applies to the data just
			// sent.
			String uuid = msg.createUUID();
			print("MSG002 sendMessageData " + uuid, msg.sendMessageData("IMO", uuid, JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MMSGMGNT002In.class)));
			print("MSG003 commitMessageData", msg.commitMessageData("IMO", uuid));
			// Repeats the first check with the same records so its answer after the commit can be
			// compared with the one before.
			print("MSG001 checkMessageSync", msg.checkMessageSync("IMO", JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MMSGMGNT001In.class)));
			print("MSG004 updateMessageInfo", msg.updateMessageInfo("IMO", JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MMSGMGNT004In.class)));
			print("MSG005 removeMessage", msg.removeMessage("IMO", JexAgentUtil.toJexRecord(JSONObject.fromArray("[{\"CODE\":\"M0002\"}]"), MMSGMGNT005In.class)));

			// 서비스
			SVCMgntUtil svc = SVCMgntUtil.createSVCMgntUtil("PRJ1", "BOX1", "AG1");
			rec = "[{\"SVC_ID\":\"SVC0001\"},{\"SVC_ID\":\"SVC0002\"}]";
			print("S002 checkBIZDataSync", svc.checkBIZDataSync(JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MSVCMGNTS002In.class)));
			uuid = svc.createUUID();
			print("S003 sendBIZServiceData " + uuid, svc.sendBIZServiceData(JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MSVCMGNTS003In.class), uuid));
			print("S004 commitBIZServiceData", svc.commitBIZServiceData(uuid));
			print("S005 updateBIZServiceInfoMemory", svc.updateBIZServiceInfoMemory(JexAgentUtil.toJexRecord(JSONObject.fromArray(rec), MSVCMGNTS005In.class)));
			print("S007 removeBIZService", svc.removeBIZService(JexAgentUtil.toJexRecord(JSONObject.fromArray("[{\"SVC_ID\":\"SVC0002\"}]"), MSVCMGNTS007In.class)));

			// 목록 동기화 : Box 가 R001/R006 으로 Agent 에 보내고, 리스너가 출력한다
			print("S001 getBIZServiceList", svc.getBIZServiceList("PRJ1", JSONObject.fromObject("{\"USER_ID\":\"studio\"}")));
			// Each list request is followed by a wait on its own job type, SVC_BIZ here and
			// MSG_IMO below, before the next request is made.
			awaitJob("PRJ1", "SVC_BIZ");
			print("S006 getMessageInfos", svc.getMessageInfos("PRJ1", "IMO"));
			awaitJob("PRJ1", "MSG_IMO");
		} finally {
			// Stopping in finally releases the server even when a step throws something other than
			// the caught JexBIZException.
			agent.stop();
		}
	}
}
