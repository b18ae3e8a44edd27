/*
 * Builds a "bank credit agreement expiring" alert table for the alert framework. The
 * Object-environment entry point takes the company PK from CurrEnvVO and passes it to the
 * String-corp overload, which does the work. That overload reads the optional "preDays" key and
 * queries undeleted, latest-version agreements in status 1 or EXECUTE that end on or before the
 * login date plus that many days. For most users it then keeps only the companies they hold
 * function rights for, and resolves borrower, bank and currency names into one eight-column text
 * row per agreement. The other interface methods produce nothing: they return null or false.
 */
package nc.bs.cc.alarm;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.pub.pa.IBusinessPlugin2;
import nc.bs.pub.pa.html.IAlertMessage;
import nc.itf.bd.bankdoc.IBankDocQueryService;
import nc.itf.uap.bd.currtype.ICurrtype;
import nc.itf.uap.bd.cust.ICustBasDocQuery;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.vo.bd.b08.CubasdocVO;
import nc.vo.bd.b08.CustBasVO;
import nc.vo.bd.b20.CurrtypeVO;
import nc.vo.cc.alert.CCAlertMessage;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.pa.CurrEnvVO;
import nc.vo.pub.pa.Key;
import nc.vo.uapbd.bankdoc.BankdocVO;

/*
 * 银行授信协议到期预警插件
*/

public class BankContractAlarmBO  implements
        IBusinessPlugin2 {
	/**
	 * Column headings of the alert table. Their order must match row indexes 0 to 7 as filled in
	 * the String-corp overload.
	 */
	private String[] bodyFields = new String[]{"协议编号","授信类型", "借款单位","授信银行","币种", "原币额度","起始日期","结束日期"};
    //预警表头字段
	protected String[] getbodyFields(){
		
		return bodyFields;
	}
	/**
	 * Casts currEnvVO to CurrEnvVO, so any other type fails with ClassCastException. Returns null
	 * instead of an empty array when there is nothing to alert.
	 */
	public IAlertMessage[] implementReturnFormatMsg(Key[] keys, Object currEnvVO , UFDate clientLoginDate) throws BusinessException {

		 

		Vector<IAlertMessage> vec = new Vector<IAlertMessage>();

		 

		String corpid =((CurrEnvVO)currEnvVO).getPk_corp();

		 

		IAlertMessage[] ret = null;

		 

		IAlertMessage temp = implementReturnFormatMsg(keys, corpid, clientLoginDate);

		 

		if(temp != null)

		 

			vec.addElement(temp);

		 

		vec.trimToSize();

		 
		// At most one message comes back from the delegate, so ret is either a one-element array
		// or stays null.
		if(vec.size() > 0){

			ret = new IAlertMessage[vec.size()];

			vec.copyInto(ret);

		}	
		return ret;

	}
	  //不返回短文参数；
	  public String[] implementReturnMessage(Key[] keys, Object currEnvVO,UFDate clientLoginDate)
	      throws BusinessException
	  {
	    return null;
	  }
	  
	  

	

  //不返回解析后VO对象
  public Object implementReturnObject(Key[] keys,  Object currEnvVO,UFDate clientLoginDate)
      throws BusinessException
  {
    return null;
  }  
  
  
	
	  
  public boolean implementWriteFile(Key[] keys, String fileName,
          Object currEnvVO, UFDate clientLoginDate) throws BusinessException {

      return false;

  }
  public int getImplmentsType() {
	return 3;
}

public Key[] getKeys() {
	return null;
}

public String getTypeDescription() {
	return null;
}

public String getTypeName() {
	return null;
}
  /**
   * Does the real work for both entry points. It returns null when no agreement matches, so the
   * framework sends no alert.
   */
  public IAlertMessage implementReturnFormatMsg(Key[] keys, String corpPK,
	        UFDate clientLoginDate) throws BusinessException {
	//    0. 定义必要的变量

	    Object objpreDays  = null;
	    int preDays = 0 ;   //距离到期日天数
	    Vector<String[]> vct = new Vector<String[]>();
	    // Maps key name to key value. When two keys share a name, the later one overwrites the
	    // earlier.
	    HashMap<String, Object> map = new HashMap<String, Object>();   //放所有参数
	    for(int i=0; i<keys.length; i++)

	    {

	    	map.put(keys[i].getName(), keys[i].getValue()); 

	    }



	    objpreDays = getValueByKey("preDays",map);

	    if(objpreDays!=null)

	    {

	    	// The value is parsed as a decimal and then truncated, so "7.9" gives 7. A missing,
	    	// blank or "null" value leaves preDays at 0, so only agreements ending on or before
	    	// the login day match.
	    	preDays = new UFDouble(objpreDays.toString()).intValue();

	    }
	    
	    // Upper bound for enddate. For example, preDays 30 matches agreements that end within 30
	    // days after the login day or earlier.
	    UFDate tempdate  = clientLoginDate.getDateAfter(preDays);  //当前时间延后

	    StringBuilder sql = new StringBuilder ();
	    
	    String pk_user =InvocationInfoProxy.getInstance().getUserCode();
	    
	 // 查询当前登陆用户的管辖公司
		IFuncPower iIFuncPower = (IFuncPower) NCLocator.getInstance()
				.lookup(IFuncPower.class.getName());
		// Companies in which the current user holds function "36244010". They are used only by the
		// company filter below.
		String[] corps = iIFuncPower.queryCorpByUserAndFunc(pk_user,
				"36244010");
	    //查询银行协议的语句
	    sql.append(" select * ");
	    // The cutoff is put into the SQL as the UFDate string form, so enddate is compared against
	    // that literal.
	    sql.append(" from cc_bankcontract where isnull(dr,0)=0 and enddate<='"+tempdate+"'");
	    // Only the highest undeleted contractversion for each pk_basecontract is reported, so older
	    // versions of a contract never raise an alert.
	    sql.append("and contractversion=" +
				"(select max(contractversion) from cc_bankcontract as b where cc_bankcontract.pk_basecontract=b.pk_basecontract and isnull(b.dr,0)=0)");
	    sql.append(" and vbillstatus in("+1+","+IRationStatus.EXECUTE+")");
	    // The company restriction is added only when the user code is exactly 20 characters long.
	    // Otherwise agreements of all companies are listed.
	    if(pk_user.length()==20)
			sql.append(" and pk_corp in ("+PubTool.getInSQLPart(corps,true)+") ");
	    // The earliest-expiring agreements come first in the alert.
	    sql.append(" order by enddate ");
	    BaseDAO baseDAO =  new  BaseDAO  ();
	    BankContractVO[] bankContractVO =null;
	 //set   结果集
	    List<BankContractVO> result = (List<BankContractVO>) baseDAO.executeQuery(sql.toString(),new BeanListProcessor(BankContractVO.class));

	    if (result!= null && result.size() > 0) {
				bankContractVO = new BankContractVO[result.size()];
				result.toArray(bankContractVO);
			}
	    if(bankContractVO!=null && bankContractVO.length>0){
	    	
	    	// Both lookup services are fetched once, before the loop, and reused for every row.
	    	ICustBasDocQuery custBasDocQuery = (ICustBasDocQuery) NCLocator
					.getInstance().lookup(ICustBasDocQuery.class);
			IBankDocQueryService bankdocSrv = (IBankDocQueryService) NCLocator
					.getInstance().lookup(
							IBankDocQueryService.class);
	    	for(int i=0; i<bankContractVO.length;i++)
	    	{

	    		String[] row = new String[8]; 

	    		BankContractVO contractVO = bankContractVO[i];

	    		row[0] = contractVO.getBankcontractid();

	    		row[1] = contractVO.getCctypecodename();

	    		
	    		CubasdocVO cubasdocVO = custBasDocQuery.queryCustBasDocVOByPK(contractVO.getPk_debitunit());
				
	    		// When no customer document is found, the borrower column stays null.
	    		if (cubasdocVO != null) {

	    			
	    			row[2] = ((CustBasVO) cubasdocVO.getCustBasVO())
	    			

								.getCustname();

					}

	    		BankdocVO bankvo = bankdocSrv.queryBankDocByPk(contractVO.getPk_bank());

					// The bank name comes from the bank document first. If none exists, the
					// customer document with the same PK is used.
					if(bankvo != null){

						row[3] = bankvo.getBankdocname();

					}else{
	    				
	    				CubasdocVO bankcustvo = custBasDocQuery.queryCustBasDocVOByPK(contractVO.getPk_bank());

						if (bankcustvo != null) {

							 row[3] = ((CustBasVO) bankcustvo.getCustBasVO())

								.getCustname();

						}
	    			}


	    		String pk_curr = contractVO.getPk_currtype();

	    		 

	    		//查询币种名称

	    		if(pk_curr != null){

	    			// The currency service is looked up again for each row that has a currency PK.
	    			// A missing currency record leaves column 4 null.
	    			ICurrtype srv = (ICurrtype)NCLocator.getInstance().lookup(ICurrtype.class);

	    				CurrtypeVO currVO  = srv.findCurrtypeVOByPK(pk_curr);

	    				if(currVO != null){

	    					row[4] = currVO.getCurrtypename();

	    				}

	    			}

	    		

	    		row[5] = contractVO.getMoneyy().toString();

	    		

	    		row[6] = contractVO.getBegindate().toString();

	    		row[7] = contractVO.getEnddate().toString();

	    		vct.add(row);

	    	}

	    	

	    	// copyInto stores each eight-element row array by reference into datas, replacing the
	    	// preallocated inner arrays. The rows keep the enddate order of the query.
	    	String[][] datas = new String[vct.size()][6];

	    	vct.copyInto(datas);

	    	

	    	CCAlertMessage ccAlertMessage = new CCAlertMessage();

			ccAlertMessage.setTitle("银行授信协议到期预警");

			ccAlertMessage.setBodyFields(getbodyFields());

			ccAlertMessage.setBodyValue(datas);


	    	return ccAlertMessage;

	    }

	    return null;

	  }

	  /**
	   * The String-corp variants of the text, object and file outputs are not produced either:
	   * they return null or false.
	   */
	  public String implementReturnMessage(Key[] keys, String corpPK,

	        UFDate clientLoginDate) throws BusinessException {

	   return null;

	  }

	  public Object implementReturnObject(Key[] keys, String corpPK,

	        UFDate clientLoginDate) throws BusinessException {

	   return null;

	  }

	  public boolean implementWriteFile(Key[] keys, String fileName,

	          String corpPK, UFDate clientLoginDate) throws BusinessException {

	      return false;

	  }

	  /**
	   * Treats a value as absent when its trimmed text is empty or the word "null". Otherwise it
	   * returns the original object, untrimmed.
	   */
	  private Object getValueByKey(String key, HashMap<String, Object> map)

	    throws BusinessException
	    
	    {
		  	Object objdata  = map.get(key);
	        
	        if(objdata!=null)
	        
	        {	            
	        	Object temp = objdata.toString().trim();
	            
	        	if(temp.equals("")) objdata = null;
	        	
	        	else if(temp.equals("null")) objdata = null;
	      
 
	        } 
 
	        return objdata;
 
	    }



	   

}
