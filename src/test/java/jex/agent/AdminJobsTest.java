/*
 * Runs the admin utilities for container, monitoring, message and service work end to end against
 * the loopback servers that AgentServers starts. Each test builds a util for a project, box and
 * agent and then asserts on what comes back. BOX1/AG1 reaches the box services, STUDIO/AG1 reaches
 * the agent and DOWN/AG1 reaches a closed port, matching the properties AgentServers sets. Box
 * state lives in memory for the whole run, so tests keep apart by using different groups or keys.
 */
package jex.agent;

import static jex.agent.AgentServers.ids;
import static jex.agent.AgentServers.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import jex.agent.conmgnt.util.CONMgntUtil;
import jex.agent.jexmon.util.JexMONUtil;
import jex.agent.msgmgnt.domain.MMSGMGNT001In;
import jex.agent.msgmgnt.domain.MMSGMGNT002In;
import jex.agent.msgmgnt.domain.MMSGMGNT004In;
import jex.agent.msgmgnt.domain.MMSGMGNT005In;
import jex.agent.msgmgnt.util.MSGMgntUtil;
import jex.agent.svcmgnt.domain.MSVCMGNTS002In;
import jex.agent.svcmgnt.domain.MSVCMGNTS003In;
import jex.agent.svcmgnt.domain.MSVCMGNTS005In;
import jex.agent.svcmgnt.domain.MSVCMGNTS007In;
import jex.agent.svcmgnt.util.SVCMgntUtil;
import jex.exception.JexBIZException;
import jex.exception.JexException;
import jex.json.JSONObject;

public class AdminJobsTest {

	/**
	 * AgentServers.start returns at once after its first success, so ListSyncTest can call it too
	 * without binding a second set of ports.
	 */
	@BeforeClass
	public static void startServers() throws Exception {
		AgentServers.start();
	}

	@Test
	public void containerSettingsAreSetThenReadBack() throws Exception {
		CONMgntUtil util = CONMgntUtil.createCONMgntUtil("PRJ1", "BOX1", "AG1");
		JSONObject settings = new JSONObject();
		settings.put("MAX_THREAD", "20");
		// The box merges the input into its kept settings, so keys set earlier stay unless they
		// are overwritten.
		util.setContainerInfo(settings);

		// Values travel as strings, so the read is compared with "20" and not with an int.
		assertEquals("20", util.getContainerInfo().getString("MAX_THREAD"));
	}

	@Test
	public void traceIsReadThenUserStopped() throws Exception {
		JexMONUtil util = JexMONUtil.createMONUtil("PRJ1");
		// The expected text is the value AgentServers puts in the box/user/U0001 property.
		assertEquals("U0001 TRACE", util.getTrace("BOX1", "AG1", "U0001"));

		// After the stop the box refuses this user on every work, and its business code reaches
		// the caller as a JexBIZException.
		util.stopUser("BOX1", "AG1", "U0001");
		try {
			util.getTrace("BOX1", "AG1", "U0001");
			fail("stopped user still traced");
		} catch (JexBIZException e) {
			assertEquals("JMON0001", e.getCode());
		}
	}

	@Test
	public void messagesAreCheckedSentCommittedAndCheckedAgain() throws Exception {
		MSGMgntUtil util = MSGMgntUtil.createMSGMgntUtil("PRJ1", "BOX1", "AG1");
		// Nothing is stored yet for GRP_A, so M1 is reported as out of sync.
		assertEquals(Arrays.asList("M1"), ids(util.checkMessageSync("GRP_A", records(MMSGMGNT001In.class, "CODE", "M1")), "CODE"));

		// The uuid ties the two calls together: send only stages the records under group and uuid,
		// and commit moves them into the stored set.
		String uuid = util.createUUID();
		assertTrue(util.sendMessageData("GRP_A", uuid, records(MMSGMGNT002In.class, "CODE", "M1")));
		assertTrue(util.commitMessageData("GRP_A", uuid));

		// M1 now equals the stored record, since both carry only CODE, so of M1 and M2 only M2
		// differs.
		assertEquals(Arrays.asList("M2"), ids(util.checkMessageSync("GRP_A", records(MMSGMGNT001In.class, "CODE", "M1", "M2")), "CODE"));
	}

	@Test
	public void messagesAreUpdatedAndRemoved() throws Exception {
		MSGMgntUtil util = MSGMgntUtil.createMSGMgntUtil("PRJ1", "BOX1", "AG1");
		String uuid = util.createUUID();
		util.sendMessageData("GRP_B", uuid, records(MMSGMGNT002In.class, "CODE", "M1", "M2"));
		util.commitMessageData("GRP_B", uuid);

		// Update answers with the listed codes the box already holds: M1 was committed and M9
		// never was, so the result is [M1].
		assertEquals(Arrays.asList("M1"), ids(util.updateMessageInfo("GRP_B", records(MMSGMGNT004In.class, "CODE", "M1", "M9")), "CODE"));
		// Removal answers with the codes it actually deleted.
		assertEquals(Arrays.asList("M1"), ids(util.removeMessage("GRP_B", records(MMSGMGNT005In.class, "CODE", "M1")), "CODE"));
		// With M1 gone, only M2 of the two listed codes is still held.
		assertEquals(Arrays.asList("M2"), ids(util.updateMessageInfo("GRP_B", records(MMSGMGNT004In.class, "CODE", "M1", "M2")), "CODE"));
	}

	@Test
	public void servicesAreSentAndCommittedPerType() throws Exception {
		SVCMgntUtil util = SVCMgntUtil.createSVCMgntUtil("PRJ1", "BOX1", "AG1");
		String uuid = util.createUUID();
		assertTrue(util.sendBIZServiceData(records(MSVCMGNTS003In.class, "SVC_ID", "DEPLOY1"), uuid));
		assertTrue(util.commitBIZServiceData(uuid));

		// DEPLOY1 is now stored under the BIZ type, so only DEPLOY2 differs.
		assertEquals(Arrays.asList("DEPLOY2"), ids(util.checkBIZDataSync(records(MSVCMGNTS002In.class, "SVC_ID", "DEPLOY1", "DEPLOY2")), "SVC_ID"));
		// The web check sees none of the BIZ records, so DEPLOY1 counts as out of sync there.
		assertEquals(Arrays.asList("DEPLOY1"), ids(util.checkWebDataSync(records(MSVCMGNTS002In.class, "SVC_ID", "DEPLOY1")), "SVC_ID"));
	}

	@Test
	public void servicesAreUpdatedAndRemovedPerType() throws Exception {
		SVCMgntUtil util = SVCMgntUtil.createSVCMgntUtil("PRJ1", "BOX1", "AG1");
		String uuid = util.createUUID();
		util.sendWEBServiceData(records(MSVCMGNTS003In.class, "SVC_ID", "KEEP1", "KEEP2"), uuid);
		util.commitWEBServiceData(uuid);

		// KEEP1 and KEEP2 were committed as WEB services, so a BIZ update finds none of them and
		// the list is empty.
		assertEquals(Arrays.asList(), ids(util.updateBIZServiceInfoMemory(records(MSVCMGNTS005In.class, "SVC_ID", "KEEP1")), "SVC_ID"));
		// KEEP9 was never sent, so only KEEP1 is found.
		assertEquals(Arrays.asList("KEEP1"), ids(util.updateWEBServiceInfoMemory(records(MSVCMGNTS005In.class, "SVC_ID", "KEEP1", "KEEP9")), "SVC_ID"));
		// A BIZ removal deletes nothing and leaves the WEB records alone, which the next line
		// relies on.
		assertEquals(Arrays.asList(), ids(util.removeBIZService(records(MSVCMGNTS007In.class, "SVC_ID", "KEEP1")), "SVC_ID"));
		assertEquals(Arrays.asList("KEEP1"), ids(util.removeWEBService(records(MSVCMGNTS007In.class, "SVC_ID", "KEEP1")), "SVC_ID"));
		// After KEEP1 is removed, only KEEP2 of the two listed is still held.
		assertEquals(Arrays.asList("KEEP2"), ids(util.updateWEBServiceInfoMemory(records(MSVCMGNTS005In.class, "SVC_ID", "KEEP1", "KEEP2")), "SVC_ID"));
	}

	@Test
	public void commitOfUnknownSyncUuidFailsWithTheBoxCode() throws Exception {
		MSGMgntUtil msg = MSGMgntUtil.createMSGMgntUtil("PRJ1", "BOX1", "AG1");
		// Nothing was staged under this uuid. The commit returns false instead of throwing, and
		// the util keeps the box's error code.
		assertFalse(msg.commitMessageData("GRP_A", "NO_SUCH_UUID"));
		assertEquals("MSG00301", msg.getErrorCode());

		SVCMgntUtil svc = SVCMgntUtil.createSVCMgntUtil("PRJ1", "BOX1", "AG1");
		// The service box reports the same case with its own code.
		assertFalse(svc.commitWEBServiceData("NO_SUCH_UUID"));
		assertEquals("S00401", svc.getErrorCode());
	}

	@Test
	public void workTheAgentLacksComesBackAsAnErrorList() throws Exception {
		SVCMgntUtil util = SVCMgntUtil.createSVCMgntUtil("PRJ1", "STUDIO", "AG1");
		// STUDIO/AG1 resolves to the server that hosts only JexServiceManager_Agent. The answer
		// has error code AGENT002 and no records, so ids yields just that code.
		assertEquals(Arrays.asList("AGENT002"), ids(util.removeBIZService(records(MSVCMGNTS007In.class, "SVC_ID", "S1")), "SVC_ID"));
	}

	@Test(expected = JexException.class)
	public void agentThatIsDownThrows() throws Exception {
		// DOWN_AG1 points at a port with no listener, so the connection fails and the util
		// surfaces it as a JexException.
		CONMgntUtil.createCONMgntUtil("PRJ1", "DOWN", "AG1").getContainerInfo();
	}
}
