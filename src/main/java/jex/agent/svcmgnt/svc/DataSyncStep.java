/*
 * Lists the states a data sync job can hold, starting at INIT.
 */
package jex.agent.svcmgnt.svc;

public enum DataSyncStep {
	INIT, 
	PROCESS, 
	COMPLETE, 
	ERROR, 
	CANCEL;
}
