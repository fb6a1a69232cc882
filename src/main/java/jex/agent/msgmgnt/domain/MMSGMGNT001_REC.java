/*
 * Holds one record row for the MSGMGNT001 message work, with a single text field ID in the Id
 * property. It shares its id with MMSGMGNT001Out but reports the input direction. Its
 * get_ReverseClass returns null, so no paired class is named.
 */
package jex.agent.msgmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

public class MMSGMGNT001_REC extends JexIMOData
{

	private static final long serialVersionUID = 1L;

	/**
	 * Single item: id ID, type X, length 0, not required. The array is shared by all instances.
	 */
	private static JexIMODataItem[] ITEMS = { JexDomainUtil.parseIMODataItem("{\"align\":\"LEFT\",\"fullchar\":\"N\",\"id\":\"ID\",\"length\":\"0\",\"mask\":\"N\",\"name\":\"ID\",\"padding\":\"\",\"required\":\"N\",\"target\":\"\",\"type\":\"X\",\"type_imo\":\"FIELD\"}"),}; 

	//Properties ////////////////////////////////
	private String Id = null;
	// End Properties ////////////////////////////////

    public static JexIMODataItem[] get_JexDataItemsST()
    {
    	// Hands out the shared array itself, not a copy; changing it changes the layout seen by
    	// every instance.
    	return MMSGMGNT001_REC.ITEMS;
    }
    @Override
    public JexIMODataItem[] get_JexDataItems() 
    {
    	return MMSGMGNT001_REC.ITEMS;
    }
	
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
	
    // MethodInfo ////////////////////////////////
    private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(MMSGMGNT001_REC.ITEMS, MMSGMGNT001_REC.class);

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
    	return "MSGMGNT001";
    }

    public String get_Version()
    {
    	return "20120529_103525";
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
    	return JexType.IO_INPUT;
    }

    public String get_Target()
    {
    	return "BNK";
    }
    
	public void invokeValue(Object target, Method method, Object... value) 
			throws Exception 
	{
		// The varargs array becomes the argument list of the reflective call, so one value fits a
		// one-parameter setter such as setId.
		method.invoke(target, value);
	}
	
	public Class<?> get_ReverseClass() 
	{
		return null;
	}
}
