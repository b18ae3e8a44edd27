/*
 * Upgrade steps for versions up to 5.02. Before the data update from a pre-5.0 version to 5.0, it
 * deletes every 3624 function registration and the templates of node 36244005. After the data
 * update, under the same test, it resets contract and inner-ration fields, moves function code
 * 36244005 to 36240510 across the registration, hotkey, button, template and query-template
 * tables, renames a parent function, and removes one print template. A 5.01 to 5.02 upgrade
 * instead copies the loan bank into the bank detail and seeds cc_contract_bank from contracts
 * whose dr is 0.
 */
package nc.bs.cc.update;

import nc.bs.dao.BaseDAO;
import nc.bs.logging.Logger;
import nc.bs.sm.accountmanage.AbstractUpdateAccount;
import nc.jdbc.framework.SQLParameter;
import nc.vo.ml.NCLangRes4VoTransl;

public class CCVersionUpdate extends AbstractUpdateAccount {
    
	public void doAfterUpdateData(String oldVersion, String newVersion)
			throws Exception {
	 Logger.debug("oldVersion:"+oldVersion+"  newVersion:"+newVersion);
	 // compareTo is lexicographic: old 4.5 passes, while old 5.0 or 5.01 does not compare below
	 // 5.0, so this block is skipped for them.
	 if(oldVersion.compareTo("5.0")<0&&newVersion.startsWith("5.0") ){
		 //更新cc业务信息
		 updateCCBusiData();
		 //修改功能节点
		 updateFunCode("36244005","36240510");
		 //更新父节点功能名字
		 updateFunName("0001V51000000000CGHQ",NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000025"));
		 deletePrintTemp();
		 
	 }
	 
	 // Exclusive with the first block, since an old version starting with 5.01 never compares
	 // below 5.0.
	 if(oldVersion.startsWith("5.01") && newVersion.startsWith("5.02")) {
		 //用贷款银行填充业务数据的银行明细
		 BaseDAO dao = new BaseDAO();
		 // Updates every row regardless of dr.
		 String sql = "update cc_busdata set pk_bankdetail = pk_loanbank";
		 dao.executeUpdate(sql);
		 
		 //初始化合同银行数据
		 sql = " insert into cc_contract_bank(dr,pk_bank,pk_id,pk_parent)("+ 
				" select cc_bankcontract.dr,"+
				" cc_bankcontract.pk_bank,"+
				" cc_bankcontract.pk_bankcontract as pk_id,"+
				" cc_bankcontract.pk_bankcontract as pk_parent"+ 
				" from cc_bankcontract"+ 
				" where isnull(dr,0)=0)";
		 dao.executeUpdate(sql);
	 }
	}

	public void doBeforeUpdateDB(String oldVersion, String newVersion)
			throws Exception {

	}

	public void doBeforeUpdateData(String oldVersion, String newVersion)
			throws Exception {
		//删除以前的节点
		 if(oldVersion.compareTo("5.0")<0&&newVersion.startsWith("5.0") ){
			 BaseDAO dao = new BaseDAO();
			
			String sql = "delete from sm_funcregister where fun_code like '3624%'";
			dao.executeUpdate(sql);
			sql = "delete from pub_systemplate where funnode='36244005'";
			dao.executeUpdate(sql);
		 }
	}
	/**
	 * 更新贷款业务信息，更改历史变量
	 * @throws Exception
	 */
	private void updateCCBusiData() throws Exception{
		BaseDAO dao = new BaseDAO();
		// Each contract becomes its own base contract, at version 0.
		String sql = "update cc_bankcontract set pk_basecontract = pk_bankcontract,contractversion = 0 ";
		dao.executeUpdate(sql);

		// Both flags are reset to 'N' on every inner-ration row.
		sql= "update cc_innerration  set isseparate = 'N' , isassure = 'N'";
		dao.executeUpdate(sql);
	}
    /**
     * 更新功能节点
     * @param oldCode
     * @param newCode
     * @throws Exception
     */
	private void updateFunCode(String oldCode,String newCode) throws Exception
	{
		BaseDAO dao = new BaseDAO();
		
		// Parameters bind in placeholder order: the new code twice (display and function code),
		// the help name CC plus the new code plus .htm, the fixed parent id, and last the old code
		// for the where clause. For example, 36240510 gives CC36240510.htm.
		String sql = "update SM_FUNCREGISTER set disp_code = ?,fun_code = ?,help_name=? ,parent_id = ? where fun_code = ?";
		SQLParameter parameter = new SQLParameter();
		parameter.addParam(newCode);
		parameter.addParam(newCode);
		parameter.addParam("CC"+newCode+".htm");
		parameter.addParam("0001V51000000000CGHQ");
		parameter.addParam(oldCode);
		dao.executeUpdate(sql, parameter);
		
        // The remaining tables only rename the code, each using a fresh parameter list of new code
        // then old code.
        sql = "update PUB_HOTKEYREGISTER set fun_code = ? where fun_code = ?";
		parameter = new SQLParameter();
		parameter.addParam(newCode);
		parameter.addParam(oldCode);
		dao.executeUpdate(sql, parameter);
		
		sql = "update SM_BUTNREGISTER set fun_code = ? where fun_code = ?";
		parameter = new SQLParameter();
		parameter.addParam(newCode);
		parameter.addParam(oldCode);
		dao.executeUpdate(sql, parameter);
			
		sql = "update PUB_SYSTEMPLATE set funnode = ? where funnode = ?";
		parameter = new SQLParameter();
		parameter.addParam(newCode);
		parameter.addParam(oldCode);
		dao.executeUpdate(sql, parameter);
		
		parameter = new SQLParameter();
		sql = "update PUB_QUERY_TEMPLET set node_code = ? where node_code = ?";
		parameter.addParam(newCode);
		parameter.addParam(oldCode);
		dao.executeUpdate(sql, parameter);
				
	}
	
	/**
	 * Matches by cfunid rather than by code. The caller passes the same id that updateFunCode sets
	 * as parent_id, so it is that parent's name that changes.
	 */
	private void updateFunName(String funid,String newFunName) throws Exception{
		BaseDAO dao = new BaseDAO();
		 //根据功能ID更新功能名字
		 String sql = "update sm_funcregister set fun_name = ? where cfunid = ?";
		 SQLParameter parameter = new SQLParameter();
		 parameter.addParam(newFunName);
		 parameter.addParam(funid);
		 dao.executeUpdate(sql,parameter);
	}
    
	private void deletePrintTemp() throws Exception{
		BaseDAO dao = new BaseDAO();
		// Dependent rows go first: data items, data sources and cells, then the template row, and
		// last the node's system-template link.
		dao.executeUpdate("delete from pub_print_dataitem where vnodecode='3624106010'");
		dao.executeUpdate("delete from pub_print_datasource where ctemplateid='ZSY_AA10000000000000'");
		dao.executeUpdate("delete from pub_print_cell where ctemplateid='ZSY_AA10000000000000'");
		dao.executeUpdate("delete from pub_print_template where ctemplateid='ZSY_AA10000000000000'");
		dao.executeUpdate("delete from pub_systemplate where funnode='3624106010' and templateid='ZSY_AA10000000000000'");
	}
  
}
