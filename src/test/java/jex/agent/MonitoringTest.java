/*
 * Tests JexMONUtil reads over data fed into the JexMonitringData singleton in this JVM; no servers
 * are started here. Entries are put by kind, project and key, and reads for one project never see
 * another project's data. The file also checks toNormalArray, which turns a title row and value
 * rows into records.
 */
package jex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jex.agent.jexmon.util.JexMONUtil;
import jex.agent.monitoring.agent.JexMonitringData;
import jex.json.JSONArray;
import jex.json.JSONObject;

public class MonitoringTest {

	@Test
	public void readsGiveWhatTheFeedPutForTheProject() throws Exception {
		JSONObject box = JSONObject.fromObject("{\"CPU\":\"12\"}");
		JSONObject container = JSONObject.fromObject("{\"THREAD\":\"5\"}");
		JexMonitringData.getInstance().put("BOXMONT", "PRJ_MON", "BOX1", box);
		JexMonitringData.getInstance().put("CONMONT", "PRJ_MON", "BOX1_AG1", container);
		// ST_TM is a string for A and C but a number for B.
		JexMonitringData.getInstance().put("SVCMONT", "PRJ_MON", "BOX1", JSONObject.fromArray("[{\"SVC_ID\":\"A\",\"ST_TM\":\"300\"},{\"SVC_ID\":\"B\",\"ST_TM\":100}]"));
		JexMonitringData.getInstance().put("SVCMONT", "PRJ_MON", "BOX2", JSONObject.fromArray("[{\"SVC_ID\":\"C\",\"ST_TM\":\"200\"}]"));

		JexMONUtil util = JexMONUtil.createMONUtil("PRJ_MON");
		// assertSame shows the read returns the stored object itself, not a copy.
		assertSame(box, util.getBoxInfo("BOX1"));
		// A container entry is keyed by box and agent joined with an underscore, BOX1_AG1.
		assertSame(container, util.getContainerInfo("BOX1", "AG1"));
		JSONArray services = util.getServiceInfos();
		// Services from both boxes are merged and ordered by ascending ST_TM: B 100, C 200, A 300.
		assertEquals("B C A", ((JSONObject) services.get(0)).get("SVC_ID") + " " + ((JSONObject) services.get(1)).get("SVC_ID") + " " + ((JSONObject) services.get(2)).get("SVC_ID"));
	}

	@Test
	public void readsOfAProjectWithoutDataAreEmpty() throws Exception {
		JexMONUtil util = JexMONUtil.createMONUtil("PRJ_EMPTY");
		// A project with no data gives null for single reads and an empty array for the service
		// list.
		assertNull(util.getBoxInfo("BOX1"));
		assertNull(util.getContainerInfo("BOX1", "AG1"));
		assertEquals(0, util.getServiceInfos().size());
	}

	@Test
	public void toNormalArrayTurnsTitleAndRowsIntoRecordsWithUserValues() {
		JSONArray records = new JSONArray();
		// The first row holds the titles and each later row holds values in the same order.
		records.add(JSONObject.fromArray("[\"SVC_ID\",\"CNT\"]"));
		records.add(JSONObject.fromArray("[\"A\",\"1\"]"));
		// A row may be the text of an array, and a number value such as 2 comes back as the string
		// "2".
		records.add("[\"B\",2]");

		// The name and value given after the rows are added to every record.
		JSONArray result = JexMONUtil.toNormalArray(records, "BOX_ID", "BOX1");
		assertEquals(JSONObject.fromArray("[{\"SVC_ID\":\"A\",\"CNT\":\"1\",\"BOX_ID\":\"BOX1\"},{\"SVC_ID\":\"B\",\"CNT\":\"2\",\"BOX_ID\":\"BOX1\"}]"), result);
		// With only a title row there are no records, so the result is empty.
		assertEquals(0, JexMONUtil.toNormalArray(JSONObject.fromArray("[[\"SVC_ID\"]]")).size());
	}
}
