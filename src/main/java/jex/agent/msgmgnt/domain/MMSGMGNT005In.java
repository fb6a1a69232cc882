package jex.agent.msgmgnt.domain;

import java.lang.reflect.Method;
import java.util.Map;

import jex.data.imo.JexIMOData;
import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexDomainUtil;
import jex.util.JexMethodInfo;

/**
 * Same single-field layout as MMSGMGNT004In, with CODE only. ITEMS must stay declared before
 * _methodInfoMap because that initializer reads it and static fields initialize in text order.
 */
public class MMSGMGNT005In extends JexIMOData
{
	// ----------------------------------------------------------------------------
	//
	// serialVersionUID definition (역직렬화 시 InvalidClassException 발생)
	//
	// ----------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;


	// ----------------------------------------------------------------------------
	//
	// Item Value Definition
	//
	// ----------------------------------------------------------------------------
	private static JexIMODataItem[] ITEMS = new JexIMODataItem[]
	{
		JexDomainUtil.parseIMODataItem("{\"align\":\"LEFT\",\"fullchar\":\"N\",\"id\":\"CODE\",\"length\":\"0\",\"mask\":\"N\",\"name\":\"코드\",\"padding\":\"\",\"required\":\"N\",\"target\":\"\",\"type\":\"X\",\"type_imo\":\"FIELD\"}")
	};

	// ----------------------------------------------------------------------------
	//
	// Field Definition
	//
	// ----------------------------------------------------------------------------
	private String Code = null;



	// ----------------------------------------------------------------------------
	//
	// Method Information Static Field Definition
	//
	// ----------------------------------------------------------------------------
	private static Map<String, JexMethodInfo> _methodInfoMap = JexDomainUtil.loadMethodInfo(ITEMS, MMSGMGNT005In.class);

	// ----------------------------------------------------------------------------
	//
	// Static Method Definition
	//
	// ----------------------------------------------------------------------------
	/**
	 * Class Static MethodInfo를 반환한다.
	 * @param name	조회할 메소드명
	 * @return	해당 이름의 메소드 정보
	 */
	public static JexMethodInfo get_MethodInfoST(String name) {
		// Lookup in the class-wide map; a name not in it gives null.
		return _methodInfoMap.get(name);
	}

	/**
	 * Static 한 item 정보를 가져오는 Method 이다.
	 * @return	item
	 */
	public static JexIMODataItem[] get_JexDataItemsST() {
		// Hands out the static array, not a copy, so callers must not modify its entries.
		return ITEMS;
	}



	// ----------------------------------------------------------------------------
	//
	// JexAbstractDomain Method List		JexMethod에서 반환하는 Data Format에 대한 설정
	//
	// ----------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see jex.data.JexAbstractDomain#get_MethodInfo(java.lang.String)
	 */
	@Override
	public JexMethodInfo get_MethodInfo(String name) {
		return _methodInfoMap.get(name);
	}

	/* (non-Javadoc)
	 * @see jex.data.JexAbstractDomain#get_Creator()
	 */
	@Override
	public String get_Creator() {
		return "test1";
	}

	/* (non-Javadoc)
	 * @see jex.data.JexAbstractDomain#get_Id()
	 */
	@Override
	public String get_Id() {
		return "MSGMGNT005";
	}

	/* (non-Javadoc)
	 * @see jex.data.JexAbstractDomain#get_Version()
	 */
	@Override
	public String get_Version() {
		// MMSGMGNT004In returns the same version string.
		return "20120529_104205";
	}

	/* (non-Javadoc)
	 * @see jex.data.JexAbstractDomain#get_PackgeName()
	 */
	@Override
	public String get_PackgeName() {
		return "";
	}

	/**
	 * ItemInfo를 설정한다.
	 * ITEM을 반환한다.
	 * @return 	item 정보
	 */
	@Override
	public JexIMODataItem[] get_JexDataItems() {
		return ITEMS;
	}



	// ----------------------------------------------------------------------------
	//
	// method
	//
	// ----------------------------------------------------------------------------
	/**
	 * Paran code 값을 반환한다.
	 * @return Param code 값
	 */
	public String getCode()
	{
		return Code;
	}




	// ----------------------------------------------------------------------------
	//
	// method
	//
	// ----------------------------------------------------------------------------
	/**
	 * setter Method 로 Param code 값을 설정한다.
	 * @param code Param code 값을 설정
	 */
	public void setCode(String code)
	{
		// The value is stored as given, including null.
		Code = code;
	}



	// ----------------------------------------------------------------------------
	//
	// JexDomian
	//
	// ----------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see jex.data.JexDomain#get_CharSet()
	 */
	@Override
	public String get_CharSet() {
		return null;
	}

	/* (non-Javadoc)
	 * @see jex.data.JexDomain#getSoTimeout()
	 */
	@Override
	public int getSoTimeout() {
		return -1;
	}

	/* (non-Javadoc)
	 * @see jex.data.JexDomain#get_IOType()
	 */
	@Override
	public JexType get_IOType() {
		return JexType.IO_INPUT;
	}

	/* (non-Javadoc)
	 * @see jex.data.JexDomain#get_Target()
	 */
	@Override
	public String get_Target() {
		return "BNK";
	}



	public void invokeValue(Object target, Method method, Object... value) throws Exception
	{
		// The value array is passed as the argument list, so its count and types must fit the
		// method. A mismatch, or an exception inside the method wrapped by reflection, surfaces
		// through throws Exception.
		method.invoke(target, value);
	}
	
	@Override
	public Class<?> get_ReverseClass() 
	{
		// This is the input side, paired with MMSGMGNT005Out.
		return MMSGMGNT005Out.class;
	}



}
