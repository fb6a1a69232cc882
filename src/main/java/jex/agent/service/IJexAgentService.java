/*
 * Lifecycle hooks: initiation at server construction, destroy on stop.
 */
package jex.agent.service;

public interface IJexAgentService {
	public void initiation();

	public void destroy();
}
