/*
 * Holds one output record of the MSGMGNT004 message work, a single text field CODE in the Code
 * property, and names MMSGMGNT004In as its paired class. The layout in ITEMS drives the accessor
 * map built at class load; the other getters return constants.
 */
package jex.agent.msgmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

public class MMSGMGNT004Out extends JexIMOData
{

	private static final long serialVersionUID = 1L;

	/**
	 * One item: id CODE, type X, length 0, not required. It is static and shared by all instances.
	 */
	private static JexIMODataItem[] ITEMS = { JexDomainUtil.parseIMODataItem("{\"align\":\"LEFT\",\"fullchar\":\"N\",\"id\":\"CODE\",\"length\":\"0\",\"mask\":\"N\",\"name\":\"코드\",\"padding\":\"\",\"required\":\"N\",\"target\":\"\",\"type\":\"X\",\"type_imo\":\"FIELD\"}"),}; 

	//Properties ////////////////////////////////
	private String Code = null;
	// End Properties ////////////////////////////////

    public static JexIMODataItem[] get_JexDataItemsST()
    {
    	return MMSGMGNT004Out.ITEMS;
    }
    @Override
    public JexIMODataItem[] get_JexDataItems() 
    {
    	// Returns the shared array, not a copy, so edits by a caller reach every instance.
    	return MMSGMGNT004Out.ITEMS;
    }
	
	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}
	
    // MethodInfo ////////////////////////////////
    private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(MMSGMGNT004Out.ITEMS, MMSGMGNT004Out.class);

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
    	return "MSGMGNT004";
    }

    public String get_Version()
    {
    	return "20120529_104205";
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
    	// A timeout of -1 is reported; no positive limit is set here.
    	return -1;
    }

    public JexType get_IOType()
    {
    	return JexType.IO_OUTPUT;
    }

    public String get_Target()
    {
    	return "BNK";
    }
    
	public void invokeValue(Object target, Method method, Object... value) 
			throws Exception 
	{
		// Passes the varargs array as the whole argument list, so a single value fits a
		// one-parameter setter like setCode.
		method.invoke(target, value);
	}
	
	public Class<?> get_ReverseClass() 
	{
		return MMSGMGNT004In.class;
	}
}
