package jex.agent.monitoring.agent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 기능 : 모니터링 데이터 보관소<br>
 * 그룹(BOXMONT, CONMONT, SVCMONT) -&gt; 프로젝트ID -&gt; ID -&gt; 값
 */
public class JexMonitringData {
	private static final JexMonitringData _instance = new JexMonitringData();

	private final ReentrantLock _lock = new ReentrantLock();
	private final Map<String, Map<String, Map<String, Object>>> _pool = new HashMap<String, Map<String, Map<String, Object>>>();

	private JexMonitringData() {
	}

	public static JexMonitringData getInstance() {
		return _instance;
	}

	public void getLock() {
		_lock.lock();
	}

	public void unLock() {
		_lock.unlock();
	}

	/**
	 * 그룹의 프로젝트ID -&gt; ID -&gt; 값. 비어 있으면 null.
	 */
	public Map<String, Map<String, Object>> getPool(String group) {
		return _pool.get(group);
	}

	/**
	 * 모니터링 수신 데이터를 넣는다.
	 */
	public void put(String group, String prjId, String id, Object value) {
		getLock();
		try {
			_pool.computeIfAbsent(group, k -> new HashMap<String, Map<String, Object>>()).computeIfAbsent(prjId, k -> new HashMap<String, Object>()).put(id, value);
		} finally {
			unLock();
		}
	}
}
