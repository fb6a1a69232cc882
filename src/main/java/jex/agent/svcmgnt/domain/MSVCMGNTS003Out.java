/*
 * Describes an output message that has no fields. ITEMS is empty, so _methodInfoMap is built from
 * an empty layout plus this class. The constructor records a SERVICE_ID attribute with the value
 * SVC_ID, and get_ReverseClass pairs this output with MSVCMGNTS003In.
 */
package jex.agent.svcmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

public class MSVCMGNTS003Out extends JexIMOData {

    private static final long serialVersionUID = 1L;
    /**
     * A zero-length array rather than null, so code looping over the layout sees no items instead
     * of hitting a NullPointerException.
     */
    private static JexIMODataItem[] ITEMS = new JexIMODataItem[0]; 

    // MethodInfo ////////////////////////////////
    private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(MSVCMGNTS003Out.ITEMS, MSVCMGNTS003Out.class);

    public static JexMethodInfo get_MethodInfoST(String methodName)
    {
    	return _methodInfoMap.get(methodName);
    }

    public static JexIMODataItem[] get_JexDataItemsST()
    {
    	return MSVCMGNTS003Out.ITEMS;
    }

    public JexMethodInfo get_MethodInfo(String methodName)
    {
    	return _methodInfoMap.get(methodName);
    }

    public String get_Creator()
    {
    	return "test1";
    }

    public String get_Id()
    {
    	return "SVCMGNTS003";
    }

    public String get_Version()
    {
    	return "20120522_162613";
    }

    public String get_PackgeName()
    {
    	return "";
    }

    public JexIMODataItem[] get_JexDataItems()
    {
    	return MSVCMGNTS003Out.ITEMS;
    }    

    public String get_CharSet()
    {
    	return null;
    }

    public int getSoTimeout()
    {
    	return -1;
    }

    public JexType get_IOType()
    {
    	return JexType.IO_OUTPUT;
    }

    public String get_Target()
    {
    	return "RCMS";
    }
    
    public MSVCMGNTS003Out() 
    {
    	super();
    	
    	// Set in the constructor, so every instance carries this attribute from creation on,
    	// before any other call.
    	setAttribute("SERVICE_ID", "SVC_ID");
	}    

	public void invokeValue(Object target, Method method, Object... value) throws Exception 
	{
		// Passes the varargs array through as the argument list; exceptions propagate unchanged.
		method.invoke(target, value);
	}
	
	public Class<?> get_ReverseClass() 
	{
		return MSVCMGNTS003In.class;
	}
}
