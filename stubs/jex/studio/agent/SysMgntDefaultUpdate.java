/*
 * Stand-in for the JEX Studio's listener (jex.studio.agent.SysMgntDefaultUpdate), the class that
 * JexServiceManager_Agent loads by default: keeps and prints the records that each job delivers, per job type.
 */
package jex.studio.agent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jex.agent.svcmgnt.svc.IServiceUpdateListener;
import jex.json.JSONArray;
import jex.json.JSONObject;

public class SysMgntDefaultUpdate implements IServiceUpdateListener {
	/** 작업종류 -> USER_HEADER, REC, STEP */
	private static final Map<String, JSONObject> _jobs = new ConcurrentHashMap<String, JSONObject>();

	public static JSONObject getJob(String jobTp) {
		return _jobs.get(jobTp);
	}

	public void initUpdate(String jobTp, JSONObject userHeader) {
		JSONObject job = new JSONObject();
		job.put("USER_HEADER", userHeader);
		job.put("REC", new JSONArray());
		job.put("STEP", "PROCESS");
		_jobs.put(jobTp, job);
		System.out.println("[" + jobTp + "] start " + userHeader);
	}

	public void update(String jobTp, JSONObject userHeader, JSONArray records) {
		_jobs.get(jobTp).getJSONArray("REC").addAll(records);
		System.out.println("[" + jobTp + "] records " + records);
	}

	public void endUpdate(String jobTp, JSONObject userHeader) {
		_jobs.get(jobTp).put("STEP", "COMPLETE");
		System.out.println("[" + jobTp + "] complete");
	}

	public void endUpdate(String jobTp, JSONObject userHeader, Throwable t) {
		if (_jobs.containsKey(jobTp)) {
			_jobs.get(jobTp).put("STEP", "ERROR");
		}
		System.out.println("[" + jobTp + "] error " + t);
	}
}
