/*
 * Describes a one-field input message carrying COM_TP, which get_Target addresses to SMART. ITEMS
 * holds the layout parsed from JSON, and _methodInfoMap, built once from ITEMS and this class,
 * resolves accessors by method name. Callers then set or read the field through invokeValue, and
 * get_ReverseClass pairs this input with MSVCMGNTS006Out.
 */
package jex.agent.svcmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

public class MSVCMGNTS006In extends JexIMOData 
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The spec gives COM_TP type X and length 0. This array must be initialized before
	 * _methodInfoMap, because that map's initializer reads it and static fields initialize in
	 * textual order.
	 */
	private static JexIMODataItem[] ITEMS = { JexDomainUtil.parseIMODataItem("{\"align\":\"LEFT\",\"fullchar\":\"N\",\"id\":\"COM_TP\",\"length\":\"0\",\"mask\":\"N\",\"name\":\"컴포넌트종류\",\"padding\":\"\",\"required\":\"N\",\"target\":\"\",\"type\":\"X\",\"type_imo\":\"FIELD\"}"),}; 

	//Properties ////////////////////////////////
	private String ComTp = null;
	// End Properties ////////////////////////////////
	
    // MethodInfo ////////////////////////////////
    private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(MSVCMGNTS006In.ITEMS, MSVCMGNTS006In.class);

    public static JexMethodInfo get_MethodInfoST(String methodName)
    {
    	// The static and instance lookups share one map, so both return the same entry for a name,
    	// or null if the name is absent.
    	return _methodInfoMap.get(methodName);
    }

    public static JexIMODataItem[] get_JexDataItemsST()
    {
    	return MSVCMGNTS006In.ITEMS;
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
    	return "SVCMGNTS006";
    }

    public String get_Version()
    {
    	return "20120605_175245";
    }

    public String get_PackgeName()
    {
    	return "";
    }

    public JexIMODataItem[] get_JexDataItems()
    {
    	// Hands out the shared static array itself, so changes made through it reach every
    	// instance.
    	return MSVCMGNTS006In.ITEMS;
    }

	public String getComTp() {
		return this.ComTp;
	}

	public void setComTp(String comTp) {
		this.ComTp = comTp;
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
    	return JexType.IO_INPUT;
    }

    public String get_Target()
    {
    	return "SMART";
    }
    
	public void invokeValue(Object target, Method method, Object... value) 
			throws Exception 
	{
		// The varargs array is passed as the argument list of the reflective call; any exception
		// it raises propagates.
		method.invoke(target, value);
	}
	
	public Class<?> get_ReverseClass() 
	{
		return MSVCMGNTS006Out.class;
	}
}
