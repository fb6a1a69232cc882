/*
 * Holds one output record of the SVCMGNTS002 service work, a text field SVC_ID in the SvcId
 * property. It pairs with MSVCMGNTS002In both ways, since each names the other through
 * get_ReverseClass, and both report the same id. The accessor map is built from ITEMS when the
 * class loads.
 */
package jex.agent.svcmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

public class MSVCMGNTS002Out extends JexIMOData
{

	private static final long serialVersionUID = 1L;

	/**
	 * Same one-item layout as MSVCMGNTS002In: id SVC_ID, type X, length 0, not required.
	 */
	private static JexIMODataItem[] ITEMS = { JexDomainUtil.parseIMODataItem("{\"align\":\"LEFT\",\"fullchar\":\"N\",\"id\":\"SVC_ID\",\"length\":\"0\",\"mask\":\"N\",\"name\":\"서비스ID\",\"padding\":\"\",\"required\":\"N\",\"target\":\"\",\"type\":\"X\",\"type_imo\":\"FIELD\"}"),}; 

	//Properties ////////////////////////////////
	private String SvcId = null;
	// End Properties ////////////////////////////////

    public static JexIMODataItem[] get_JexDataItemsST()
    {
    	return MSVCMGNTS002Out.ITEMS;
    }
    @Override
    public JexIMODataItem[] get_JexDataItems() 
    {
    	return MSVCMGNTS002Out.ITEMS;
    }
	
	public String getSvcId() {
		return SvcId;
	}

	public void setSvcId(String svcId) {
		SvcId = svcId;
	}
	
    // MethodInfo ////////////////////////////////
    private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(MSVCMGNTS002Out.ITEMS, MSVCMGNTS002Out.class);

    /**
     * Reads the map that loadMethodInfo builds from ITEMS and this class. ITEMS is declared first
     * because static fields are set in source order, and the loader would otherwise receive null.
     */
    public static JexMethodInfo get_MethodInfoST(String methodName)
    {
    	return _methodInfoMap.get(methodName);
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
    	return "SVCMGNTS002";
    }

    public String get_Version()
    {
    	return "20120522_162000";
    }

    public String get_PackgeName()
    {
    	return "";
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
    
	public void invokeValue(Object target, Method method, Object... value) 
			throws Exception 
	{
		// Reflectively calls method on target with the varargs array as its argument list.
		method.invoke(target, value);
	}
	
	public Class<?> get_ReverseClass() 
	{
		return MSVCMGNTS002In.class;
	}
}
