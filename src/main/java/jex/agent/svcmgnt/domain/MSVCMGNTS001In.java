/*
 * Describes a one-field input message, SVC_TP, for the JexIMOData layer. ITEMS holds the field
 * layout parsed from a JSON spec. _methodInfoMap is built once from ITEMS and this class, and maps
 * method names to accessor info. Callers can reach the layout and the map statically or through an
 * instance, then call the resolved accessor through invokeValue. get_ReverseClass pairs this input
 * with MSVCMGNTS001Out.
 */
package jex.agent.svcmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

public class MSVCMGNTS001In extends JexIMOData
{
    private static final long serialVersionUID = 1L;
    /**
     * The spec makes SVC_TP a left-aligned type X field of length 10. The array must stay declared
     * above _methodInfoMap, because static fields initialize in textual order and that map is
     * built from this array.
     */
    private static JexIMODataItem[] ITEMS = { JexDomainUtil.parseIMODataItem("{\"align\":\"LEFT\",\"fullchar\":\"N\",\"id\":\"SVC_TP\",\"length\":\"10\",\"mask\":\"N\",\"name\":\"SVC_TP\",\"padding\":\"\",\"required\":\"N\",\"target\":\"\",\"type\":\"X\",\"type_imo\":\"FIELD\"}"),}; 

	// Properties ////////////////////////////////
	private String SvcTp = null;
    
    // MethodInfo ////////////////////////////////
    private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(MSVCMGNTS001In.ITEMS, MSVCMGNTS001In.class);

    public static JexMethodInfo get_MethodInfoST(String methodName)
    {
    	// Map lookup by exact method name gives null when nothing was registered under it.
    	return _methodInfoMap.get(methodName);
    }

    public static JexIMODataItem[] get_JexDataItemsST()
    {
    	return MSVCMGNTS001In.ITEMS;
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
    	return "SVCMGNTS001";
    }

    public String get_Version()
    {
    	return "20120522_161416";
    }

    public String get_PackgeName()
    {
    	return "";
    }

    public JexIMODataItem[] get_JexDataItems()
    {
    	return MSVCMGNTS001In.ITEMS;
    }

	public String getSvcTp() {
		return this.SvcTp;
	}

	public void setSvcTp(String svcTp) {
		this.SvcTp = svcTp;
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
    	return "RCMS";
    }

	public void invokeValue(Object target, Method method, Object... value) 
			throws Exception 
	{
		// The varargs array becomes the argument list, so one value means a one-argument call;
		// reflection errors and exceptions thrown by the invoked method propagate to the caller.
		method.invoke(target, value);
	}    
	
	public Class<?> get_ReverseClass() 
	{
		return MSVCMGNTS001Out.class;
	}
}
