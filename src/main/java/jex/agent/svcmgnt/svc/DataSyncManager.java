/*
 * Keeps a process-wide registry of data sync jobs, keyed by project id and job id, and gives each
 * new entry a uid of "DS" plus the next value of a memory sequence. Creation refuses a key whose
 * entry is still in the INIT or PROCESS step and replaces an entry in any other step. The agent
 * and the admin utility share this registry, and callers remove entries that are no longer needed.
 */
package jex.agent.svcmgnt.svc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jex.exception.JexRuntimeException;
import jex.util.seq.JexSequence;
import jex.util.seq.impl.JexMemorySeq;

public class DataSyncManager {
	private static final DataSyncManager _instance = new DataSyncManager();

	private static JexSequence SEQ = new JexMemorySeq("SYNC_UID", 999);
	private Map<String, DataSyncInfo> _pool = new ConcurrentHashMap<String, DataSyncInfo>();

	private DataSyncManager() {
	}

	/**
	 * The check and the put both run under the class lock, so two concurrent creators of the same
	 * key cannot both pass; isSyncData itself is not synchronized.
	 */
	public static synchronized DataSyncInfo createDataSyncInfo(String prjId, String id) {
		if (isSyncData(prjId, id))
			throw new JexRuntimeException("DSYNC001", new String[0]);

		DataSyncInfo info = new DataSyncInfo();
		info._strJobId = id;
		info._strPrjId = prjId;
		info._strUUId = "DS" + SEQ.getSeqFormat();

		_instance._pool.put(toId(prjId, id), info);

		return info;
	}

	private static String toId(String prjId, String id) {
		// Builds the pool key, for example project "P1" and job "SVC_BIZ" give "P1_SVC_BIZ".
		return prjId + "_" + id;
	}

	public static DataSyncInfo getDataSyncInfo(String prjId, String jobId) {
		return _instance._pool.get(toId(prjId, jobId));
	}

	public static boolean isSyncData(String prjId, String jobId) {
		DataSyncInfo info = _instance._pool.get(toId(prjId, jobId));
		// Only INIT and PROCESS count as active, so a missing entry or one in COMPLETE or ERROR
		// returns false and allows a new sync to be created.
		if ((info != null) && ((info.getStep() == DataSyncStep.INIT) || (info.getStep() == DataSyncStep.PROCESS)))
			return true;
		return false;
	}

	public static void removeSyncData(DataSyncInfo info) {
		removeSyncData(info.getProjcectId(), info.getJobId());
	}

	public static void removeSyncData(String prjId, String jobId) {
		_instance._pool.remove(toId(prjId, jobId));
	}
}
