/*
 * Holds one data sync job's ids, counts and current step for reading; fields and constructor are
 * package-private, so only this package sets them.
 */
package jex.agent.svcmgnt.svc;

public class DataSyncInfo {
    String _strPrjId = null;
    String _strJobId = null;

    String _strUUId = null;

    /**
     * Starts at -1 while no maximum is set; the process count starts at 0.
     */
    int _nMaxCount = -1;
    int _nProcessCount = 0;

    /**
     * New jobs start in INIT.
     */
    DataSyncStep _step = DataSyncStep.INIT;

    DataSyncInfo() {
    }

    public String getProjcectId() {
        return _strPrjId;
    }

    public String getJobId() {
        return _strJobId;
    }

    public String getUUId() {
        return _strUUId;
    }

    public int getMaxCount() {
        return _nMaxCount;
    }

    public int getProcessCount() {
        return _nProcessCount;
    }

    public DataSyncStep getStep() {
        return _step;
    }
}
