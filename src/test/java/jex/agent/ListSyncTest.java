/*
 * Tests list synchronisation. A util asks the box for a list; the box answers at once and later
 * connects back to the box/callback address to send a start, a PROCESS with the records, and a
 * COMPLETE. Tests wait on the step DataSyncManager keeps for a project and job type, then read the
 * job the listener recorded. Each test uses its own project, because an open job for a project
 * makes the next list request of that project fail.
 */
package jex.agent;

import static jex.agent.AgentServers.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import jex.agent.msgmgnt.domain.MMSGMGNT002In;
import jex.agent.msgmgnt.util.MSGMgntUtil;
import jex.agent.server.util.JexAbstractAdminUtil;
import jex.agent.svcmgnt.domain.MSVCMGNTS003In;
import jex.agent.svcmgnt.svc.DataSyncManager;
import jex.agent.svcmgnt.svc.DataSyncStep;
import jex.agent.svcmgnt.util.SVCMgntUtil;
import jex.exception.JexBIZException;
import jex.json.JSONObject;
import jex.resource.net.socket.JexSocketReader;
import jex.studio.agent.SysMgntDefaultUpdate;

/**
 * 목록 동기화 : 호출자는 Agent 프로세스 안에서 (Studio 처럼) 실행된다.
 */
public class ListSyncTest {

	@BeforeClass
	public static void startServers() throws Exception {
		AgentServers.start();
	}

	/**
	 * The callback runs on a separate box thread, so this polls up to 100 times at 50 ms, about
	 * five seconds. The assert after the loop reports the last step on timeout. The job is looked
	 * up by job type alone, not by project.
	 */
	private static JSONObject awaitJob(String prjId, String jobTp, DataSyncStep step) throws InterruptedException {
		for (int i = 0; i < 100 && DataSyncManager.getDataSyncInfo(prjId, jobTp).getStep() != step; i++) {
			Thread.sleep(50);
		}
		assertEquals(step, DataSyncManager.getDataSyncInfo(prjId, jobTp).getStep());
		return SysMgntDefaultUpdate.getJob(jobTp);
	}

	@Test
	public void serviceListArrivesAtTheListenerWithTheUserHeader() throws Exception {
		SVCMgntUtil util = SVCMgntUtil.createSVCMgntUtil("PRJ_S", "BOX1", "AG1");
		String uuid = util.createUUID();
		// The service is committed first so the box has LIST1 to send back.
		util.sendBIZServiceData(records(MSVCMGNTS003In.class, "SVC_ID", "LIST1"), uuid);
		util.commitBIZServiceData(uuid);

		JSONObject userHeader = new JSONObject();
		userHeader.put("USER_ID", "studio1");
		// The user header rides on the request, and the box copies it into its first callback
		// message.
		util.getBIZServiceList("PRJ_S", userHeader);

		JSONObject job = awaitJob("PRJ_S", "SVC_BIZ", DataSyncStep.COMPLETE);
		assertEquals(userHeader, job.get("USER_HEADER"));
		assertTrue(job.getJSONArray("REC").toString().contains("\"SVC_ID\":\"LIST1\""));
	}

	@Test
	public void messageListArrivesAtTheListener() throws Exception {
		MSGMgntUtil msg = MSGMgntUtil.createMSGMgntUtil("PRJ_M", "BOX1", "AG1");
		String uuid = msg.createUUID();
		msg.sendMessageData("IMO", uuid, records(MMSGMGNT002In.class, "CODE", "LIST_M1"));
		msg.commitMessageData("IMO", uuid);

		// The job type is MSG_ followed by the group, so the group IMO is awaited as MSG_IMO.
		SVCMgntUtil.createSVCMgntUtil("PRJ_M", "BOX1", "AG1").getMessageInfos("PRJ_M", "IMO");

		JSONObject job = awaitJob("PRJ_M", "MSG_IMO", DataSyncStep.COMPLETE);
		assertTrue(job.getJSONArray("REC").toString().contains("\"CODE\":\"LIST_M1\""));
	}

	@Test
	public void secondListJobOfAProjectIsRefusedWhileOneRuns() throws Exception {
		// The job is opened directly and never called back, so it stays running for the request
		// below.
		DataSyncManager.createDataSyncInfo("PRJ_D", "SVC_WEB");
		try {
			SVCMgntUtil.createSVCMgntUtil("PRJ_D", "BOX1", "AG1").getWebServiceList("PRJ_D");
			fail("second job accepted");
		} catch (JexBIZException e) {
			assertEquals("DSYNC001", e.getCode());
		}
	}

	@Test
	public void callBackThatEndsOrBreaksBeforeCompleteEndsTheJobInError() throws Exception {
		// The first pass uses SVC_WEB and closes normally; the second uses MSG_IDO and resets the
		// connection.
		for (boolean reset : new boolean[]{false, true}) {
			String jobTp = reset ? "MSG_IDO" : "SVC_WEB";
			String[] agent = System.getProperty("box/callback").split(":");
			// The test plays the box itself, connecting to the same callback address the box would
			// use.
			Socket socket = new Socket(agent[0], Integer.parseInt(agent[1]));
			JexSocketReader box = new JexSocketReader(socket);
			JSONObject r001 = JexAgentUtil.createJSON("SVCMGNT", "R001");
			r001.put("PRJ_ID", "PRJ_E");
			r001.put("JOB_TP", jobTp);
			// The uuid must be the one DataSyncManager made for this job; a different one is
			// refused, as callBackWithAnotherUuidIsRefused shows.
			r001.put("UUID", DataSyncManager.createDataSyncInfo("PRJ_E", jobTp).getUUId());
			JexAgentUtil.sendData(box, r001, true);
			// Reads the agent's answer to the start message before closing, so the close happens
			// after the job is under way.
			JexAgentUtil.toJSON(box);
			if (reset) {
				// SO_LINGER on with a zero timeout makes close send a TCP reset instead of an
				// orderly end.
				socket.setSoLinger(true, 0);
			}
			box.close();

			// Neither PROCESS nor COMPLETE arrives, so in both cases the job ends in ERROR.
			assertEquals("ERROR", awaitJob("PRJ_E", jobTp, DataSyncStep.ERROR).getString("STEP"));
		}
	}

	@Test
	public void callBackWithAnotherUuidIsRefused() throws Exception {
		DataSyncManager.createDataSyncInfo("PRJ_U", "SVC_BIZ");
		JSONObject r001 = JexAgentUtil.createJSON("SVCMGNT", "R001");
		r001.put("PRJ_ID", "PRJ_U");
		r001.put("JOB_TP", "SVC_BIZ");
		// This uuid differs from the one createDataSyncInfo made above.
		r001.put("UUID", "WRONG");
		try {
			// An empty anonymous subclass gives direct access to send, so R001 goes straight to
			// the agent at STUDIO/AG1.
			new JexAbstractAdminUtil("PRJ_U", "STUDIO", "AG1") {
			}.send(r001);
			fail("call back accepted");
		} catch (JexBIZException e) {
			assertEquals("S00601", e.getCode());
		}
	}
}
