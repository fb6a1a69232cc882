/*
 * Checks that JexAgentUtil turns a record list into JSON keyed by upper-case item ids and back
 * again, including a RECORD item that holds a nested list.
 */
package jex.agent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jex.agent.msgmgnt.domain.MMSGMGNT001In;
import jex.agent.msgmgnt.domain.MMSGMGNT001_REC;
import jex.data.JexRecordDataList;
import jex.json.JSONArray;

public class JexAgentUtilTest {

	@Test
	public void recordsMapThroughItemsIncludingNestedRecords() throws Exception {
		JexRecordDataList<MMSGMGNT001_REC> ids = new JexRecordDataList<MMSGMGNT001_REC>();
		for (String id : new String[]{"A", "B"}) {
			MMSGMGNT001_REC rec = new MMSGMGNT001_REC();
			rec.setId(id);
			ids.add(rec);
		}
		MMSGMGNT001In in = new MMSGMGNT001In();
		in.setCode("C1");
		in.setRec(ids);
		JexRecordDataList<MMSGMGNT001In> list = new JexRecordDataList<MMSGMGNT001In>();
		list.add(in);

		JSONArray array = JexAgentUtil.toJSONArray(list);
		// The expected text fixes REC before CODE. This follows from json-simple's JSONObject,
		// which is a HashMap, not from the order of the items.
		assertEquals("[{\"REC\":[{\"ID\":\"A\"},{\"ID\":\"B\"}],\"CODE\":\"C1\"}]", array.toJSONString());

		JexRecordDataList<MMSGMGNT001In> back = JexAgentUtil.toJexRecord(array, MMSGMGNT001In.class);
		assertEquals("C1", back.get(0).getCode());
		// Reading index 1 of the nested list shows that the rebuilt records keep their order.
		assertEquals("B", back.get(0).getRec().get(1).getId());
	}
}
