/*
 * Loads the service classes named in the configuration, calls initiation on each and keys it by
 * its @JexAgentService id, then listens on the loopback address. Each accepted connection is
 * served on its own thread. The thread reads one JSON line, dispatches it to the service named by
 * SVC_ID and its @JexAgentWork method named by WORK_ID, writes one response line, and closes.
 * Failures become ERR_CD and ERR_MSG in the response header. stop closes the listening socket,
 * which ends the accept loop, and then calls destroy on every service.
 */
package jex.agent.server;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import jex.agent.JexAgentUtil;
import jex.agent.annotation.JexAgentService;
import jex.agent.annotation.JexAgentWork;
import jex.agent.service.IJexAgentService;
import jex.exception.JexBIZException;
import jex.json.JSONObject;
import jex.resource.net.socket.JexSocketReader;
import jex.sys.JexSystemConfig;
import jex.util.StringUtil;

/**
 * 기능 : JEX Agent 기동<br>
 * 설정 agent/server/port 에서 대기하고, 연결마다 첫 JSON 을 헤더의 SVC_ID (@JexAgentService) 서비스의
 * WORK_ID (@JexAgentWork) 메소드로 넘긴다.
 */
public class JexAgentServer implements Runnable {
	private final ServerSocket _serverSocket;
	/**
	 * Keeps configuration order. A second class with the same id replaces the first.
	 */
	private final Map<String, IJexAgentService> _services = new LinkedHashMap<String, IJexAgentService>();

	public static void main(String[] args) throws Exception {
		JexAgentServer server = createFromConfig();
		System.out.println("JexAgentServer started on port " + server.getPort() + " : " + server._services.keySet());
		server.run();
	}

	/**
	 * 설정 agent/server/port, agent/server/services 로 만든다.
	 */
	public static JexAgentServer createFromConfig() throws Exception {
		return new JexAgentServer(StringUtil.toInt(JexSystemConfig.get("agent/server", "port")), JexSystemConfig.get("agent/server", "services"));
	}

	/**
	 * @param port 대기 포트 (0 이면 빈 포트)
	 * @param services 서비스 클래스 목록 (쉼표 구분)
	 */
	public JexAgentServer(int port, String services) throws Exception {
		for (String className : services.split(",")) {
			// Each class needs a no-argument constructor and must implement IJexAgentService. It
			// also needs @JexAgentService, or the id lookup below fails on null.
			IJexAgentService service = (IJexAgentService) Class.forName(className.trim()).newInstance();
			service.initiation();
			_services.put(service.getClass().getAnnotation(JexAgentService.class).id(), service);
		}
		// Uses a backlog of 50 and binds only to loopback, so only local clients can connect. Port
		// 0 takes a free port, which getPort reports.
		_serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return _serverSocket.getLocalPort();
	}

	public JexAgentServer start() {
		new Thread(this, "JexAgentServer-" + getPort()).start();
		return this;
	}

	public void run() {
		// An accept that fails because stop closed the socket ends the loop here. Other
		// IOExceptions just retry accept.
		while (!_serverSocket.isClosed()) {
			try {
				final Socket socket = _serverSocket.accept();
				new Thread(new Runnable() {
					public void run() {
						handle(socket);
					}
				}).start();
			} catch (IOException e) {
				// stop() 으로 닫힘
			}
		}
	}

	public void stop() throws IOException {
		_serverSocket.close();
		for (IJexAgentService service : _services.values()) {
			service.destroy();
		}
	}

	private void handle(Socket socket) {
		JexSocketReader reader = null;
		try {
			reader = new JexSocketReader(socket);
			JSONObject request = JexAgentUtil.toJSON(reader);
			// The client closed without sending a line, so nothing is written back.
			if (request == null) {
				return;
			}
			JSONObject response;
			try {
				// Set before the work method runs so it can reach this connection through
				// getJexSocketReader.
				JexAgentUtil.setJexSocketReader(reader);
				response = invoke(request);
			} catch (JexBIZException e) {
				response = new JSONObject();
				JexAgentUtil.setErrorCode(response, e.getCode(), e.getMessage());
			} catch (Throwable t) {
				response = new JSONObject();
				JexAgentUtil.setErrorCode(response, "AGENT999", StringUtil.toString(t));
			}
			// A work method that returns null sends no response line.
			if (response != null) {
				// Saves any header the work method or error path set, then replaces it with a copy
				// of the request header and merges the saved entries back, so saved values win.
				// Example: request SVC_ID=A, WORK_ID=w, failure AGENT001 gives a response header
				// with SVC_ID=A, WORK_ID=w, ERR_CD=AGENT001 and ERR_MSG.
				JSONObject error = JexAgentUtil.getHeader(response);
				JexAgentUtil.setHeader(response, JexAgentUtil.getHeader(request));
				if (error != null) {
					JexAgentUtil.getHeader(response).putAll(error);
				}
				JexAgentUtil.sendData(reader, response, true);
			}
		} catch (IOException e) {
			System.err.println("JexAgentServer : " + e);
		} finally {
			JexAgentUtil.setJexSocketReader(null);
			if (reader != null) {
				reader.close();
			}
		}
	}

	private JSONObject invoke(JSONObject request) throws Throwable {
		// A request with no header fails here with a NullPointerException, which handle reports as
		// AGENT999.
		String svcId = JexAgentUtil.getHeader(request).getString("SVC_ID");
		String workId = JexAgentUtil.getWorkId(request);
		IJexAgentService service = _services.get(svcId);
		if (service == null) {
			throw new JexBIZException("AGENT001", new String[]{"서비스가 없습니다 : " + svcId});
		}
		// getMethods covers public methods, inherited ones included. The first match wins, and it
		// must take one JSONObject and return a JSONObject.
		for (Method method : service.getClass().getMethods()) {
			JexAgentWork work = method.getAnnotation(JexAgentWork.class);
			if (work != null && work.id().equals(workId)) {
				try {
					return (JSONObject) method.invoke(service, request);
				} catch (InvocationTargetException e) {
					// Unwraps the reflective wrapper so a JexBIZException from the work method
					// keeps its own code.
					throw e.getCause();
				}
			}
		}
		throw new JexBIZException("AGENT002", new String[]{"작업이 없습니다 : " + svcId + "." + workId});
	}
}
