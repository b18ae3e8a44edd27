/*
 * Runs the approval hooks for bank credit agreements. beforeApprove runs two date-overlap checks
 * against other undeleted agreements with the same currency. Matches are further narrowed by bank
 * detail, loan type, credit type and, for corporate credit, borrowing or settlement unit. Any
 * match throws a CCBusinessException naming the first agreement ID found. It then occupies
 * guarantees, first releasing the previous version's occupation when the version is above 0.
 * afterApprove deletes the previous version's credit query rows for later versions, inserts rows
 * rebuilt from this agreement, updates statistics and reloads the header. All database access goes
 * through one lazily created HYSuperDMO per instance.
 */
package nc.bs.cc.bankcontract;

import java.util.Map;
import java.util.Vector;

import nc.bs.cc.controlparam.ControlParamImpl;
import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pub.ration.RationEnumVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

public class ApproveAction extends HYComBase {

	/**
	 * Created on first use by getHYSuperDMO and shared by every query of this instance.
	 */
	private HYSuperDMO m_spDMO = null;

	

	public ApproveAction() {
		super();
	}

	

	/**
	 * 审批前执行的操作:
	 * 1.校验同币种、同银行、同授信类型的其他协议在日期上是否冲突,冲突则抛出异常
	 * 2.如果当前协议版本号>0,先归还上一版本的担保占用,再占用本版本担保
	 * 3.否则直接占用本版本担保
	 */
	public AggregatedValueObject beforeApprove(AggregatedValueObject vo) throws CCBusinessException, CCBusinessRuntimeException {
		// With no document or no header, nothing is checked or occupied.
		if (vo == null || vo.getParentVO() == null)
			return vo;
		BankContractVO voBankCon = (BankContractVO) vo.getParentVO();
			try {
				StringBuffer sbfSql = new StringBuffer();
				// IN-list of loan types from the loan child table. When it is null, the loan-type
				// filter is left out of both checks.
				String strInLoanType = PubTool.getInSQLPart(((HYContractVO) vo).getTableVO(BankContractEnumVO.TAB_CODE_LOAN),RationEnumVO.LOANTYPE,true);
				// A candidate must be the highest undeleted version of its bankcontractid, with a
				// null version counted as 0. Versions above 0 qualify unless FINISH. Version 0
				// qualifies only in status 1, EXECUTE or END.
				String sqlFilterStatus = " ((a.vbillstatus!="+String.valueOf(IRationStatus.FINISH)+" and isnull(a.contractversion,0)=(select max(c.contractversion) from cc_bankcontract c where c.bankcontractid=a.bankcontractid and isnull(c.dr,0)=0) and isnull(a.contractversion,0)>0)"+
						" or ((a.vbillstatus="+String.valueOf(IRationStatus.EXECUTE)+
						" or a.vbillstatus="+String.valueOf(1)+
						" or a.vbillstatus = "+String.valueOf(IRationStatus.END)+") and isnull(a.contractversion,0)=0"+
						" and isnull(a.contractversion,0)=(select max(c.contractversion) from cc_bankcontract c where c.bankcontractid=a.bankcontractid and isnull(c.dr,0)=0))) ";
				/**
				 * 一、检查结束日期不晚于本协议开始日期的其他协议
				 */
				sbfSql.append("select a.bankcontractid from cc_bankcontract a left outer join cc_contract_loan b on a.pk_bankcontract=b.pk_parent where  a.pk_currtype='"+ escapeSql(voBankCon.getPk_currtype())+"' and isnull(a.dr,0)=0");
				//查实体银行子表数据
				String strInBankDetail = PubTool.getInSQLPart(((HYContractVO) vo).getTableVO(BankContractEnumVO.TAB_CODE_BANK),"pk_bank", true);
				// Keeps only agreements that share at least one bank with this agreement's bank
				// detail rows. The filter is skipped when that list is null.
				if(strInBankDetail!=null){
					sbfSql.append(" and exists(select * from cc_contract_bank bank where bank.pk_parent = a.pk_bankcontract and pk_bank in("+strInBankDetail+"))");
				}
				// First check: other agreements whose end date is on or before this agreement's
				// begin date.
				sbfSql.append(" and a.enddate<='"+voBankCon.getBegindate().toString()+"'");
				// 按贷款类型过滤
				if(strInLoanType!=null){
					sbfSql.append(" and (a.isseparate='N' or (a.isseparate='Y' and b.loantype in ("+strInLoanType+")))");
				}
				// Group credit type. Only the first column of the first returned row is used, to
				// name the conflicting agreement in the message.
				if(BankContractEnumVO.CCTYPEJT.equals(voBankCon.getCctypecode().trim())){
					sbfSql.append(" and a.cctypecode='"+ BankContractEnumVO.CCTYPEJT + "' and " + sqlFilterStatus);
					Vector vec = getHYSuperDMO().executeQuerySQL(sbfSql.toString());
					if(vec!=null&&vec.size()>0&&vec.get(0)!=null){
						Vector vecRow = (Vector)vec.get(0);
						if(vecRow!=null&&vecRow.get(0)!=null){
							String strContract = vecRow.get(0).toString();
							throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000000")+strContract+NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000001"));
						}
					}
				}
				// Corporate credit type also filters by unit. With both units set, a match on
				// either is enough. With one set, only that one is used. With neither, there is no
				// unit filter. Other credit types run no query in this check.
				if(BankContractEnumVO.CCTYPECORP.equals(voBankCon.getCctypecode().trim())){
						sbfSql.append(" and a.cctypecode='"+BankContractEnumVO.CCTYPECORP+"' and "+sqlFilterStatus);
						if(voBankCon.getPk_settleunit()!=null&&voBankCon.getPk_debitunit()!=null&&!voBankCon.getPk_settleunit().trim().equals("")&&!voBankCon.getPk_debitunit().trim().equals(""))
							sbfSql.append("and (pk_settleunit='"+escapeSql(voBankCon.getPk_settleunit())+"' or pk_debitunit='"+escapeSql(voBankCon.getPk_debitunit())+"')");
						else if(voBankCon.getPk_debitunit()!=null&&!voBankCon.getPk_debitunit().trim().equals(""))
							sbfSql.append("and pk_debitunit='"+escapeSql(voBankCon.getPk_debitunit())+"'");
						else if(voBankCon.getPk_settleunit()!=null&&!voBankCon.getPk_settleunit().trim().equals(""))
							sbfSql.append("and pk_settleunit='"+escapeSql(voBankCon.getPk_settleunit())+"'");
						
						Vector vec = getHYSuperDMO().executeQuerySQL(sbfSql.toString());
						if(vec!=null&&vec.size()>0&&vec.get(0)!=null){
							Vector vecRow = (Vector)vec.get(0);
							if(vecRow!=null&&vecRow.get(0)!=null){
								String strContract = vecRow.get(0).toString();
								throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000002")+strContract+NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000001"));
							}
						}
				}
				
				//二、检查开始日期晚于本协议结束日期的其他协议
				sbfSql.delete(0, sbfSql.length());
				// The buffer was cleared, so the second check starts a fresh query: agreements
				// beginning after this agreement's end date.
				sbfSql.append("select a.bankcontractid from cc_bankcontract a left outer join cc_contract_loan b on a.pk_bankcontract=b.pk_parent where  a.pk_currtype='"+ escapeSql(voBankCon.getPk_currtype())+"' and isnull(a.dr,0)=0");
				sbfSql.append(" and a.begindate>'"+voBankCon.getEnddate().toString()+"'");
				if(strInBankDetail!=null){
					sbfSql.append(" and exists(select * from cc_contract_bank bank where bank.pk_parent = a.pk_bankcontract and pk_bank in("+strInBankDetail+"))");
				}
				// 按贷款类型过滤
				if(strInLoanType!=null){
					sbfSql.append(" and (a.isseparate='N' or (a.isseparate='Y' and b.loantype in ("+strInLoanType+")))");
				}
				if(BankContractEnumVO.CCTYPEJT.equals(voBankCon.getCctypecode().trim())){
					// In this check, statuses 1, EXECUTE, END and FINISH all count, whatever the
					// version.
					sbfSql.append(" and a.cctypecode='"+ BankContractEnumVO.CCTYPEJT + "' and "
							+ "(a.vbillstatus="+String.valueOf(1)
							+" or a.vbillstatus="+String.valueOf(IRationStatus.EXECUTE)
							+" or a.vbillstatus="+String.valueOf(IRationStatus.END)
							+" or a.vbillstatus="+String.valueOf(IRationStatus.FINISH)+") ");
					Vector vec = getHYSuperDMO().executeQuerySQL(sbfSql.toString());
					if(vec!=null&&vec.size()>0&&vec.get(0)!=null){
						Vector vecRow = (Vector)vec.get(0);
						if(vecRow!=null&&vecRow.get(0)!=null){
							String strContract = vecRow.get(0).toString();
							throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000066")+strContract+NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000067"));
						}
					}
				}
				if(BankContractEnumVO.CCTYPECORP.equals(voBankCon.getCctypecode().trim())){
						sbfSql.append(" and a.cctypecode='"+BankContractEnumVO.CCTYPECORP+"' and "
								+ "(a.vbillstatus="+String.valueOf(1)
								+" or a.vbillstatus="+String.valueOf(IRationStatus.EXECUTE)
								+" or a.vbillstatus="+String.valueOf(IRationStatus.END)
								+" or a.vbillstatus="+String.valueOf(IRationStatus.FINISH)+") ");
						if(voBankCon.getPk_settleunit()!=null&&voBankCon.getPk_debitunit()!=null&&!voBankCon.getPk_settleunit().trim().equals("")&&!voBankCon.getPk_debitunit().trim().equals(""))
							sbfSql.append("and (pk_settleunit='"+escapeSql(voBankCon.getPk_settleunit())+"' or pk_debitunit='"+escapeSql(voBankCon.getPk_debitunit())+"')");
						else if(voBankCon.getPk_debitunit()!=null&&!voBankCon.getPk_debitunit().trim().equals(""))
							sbfSql.append("and pk_debitunit='"+escapeSql(voBankCon.getPk_debitunit())+"'");
						else if(voBankCon.getPk_settleunit()!=null&&!voBankCon.getPk_settleunit().trim().equals(""))
							sbfSql.append("and pk_settleunit='"+escapeSql(voBankCon.getPk_settleunit())+"'");
						Vector vec = getHYSuperDMO().executeQuerySQL(sbfSql.toString());
						if(vec!=null&&vec.size()>0&&vec.get(0)!=null){
							Vector vecRow = (Vector)vec.get(0);
							if(vecRow!=null&&vecRow.get(0)!=null){
								String strContract = vecRow.get(0).toString();
								throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000068")+strContract+NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000067"));
							}
						}
				}
			} catch (CCBusinessException ex) {
				// Business exceptions are logged and rethrown unchanged. Any other exception
				// becomes a CCBusinessRuntimeException carrying only its message.
				Logger.error(ex.getMessage(), ex);
				throw ex;
			} catch (CCBusinessRuntimeException ex) {
				Logger.error(ex.getMessage(), ex);
				throw ex;
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
				throw new CCBusinessRuntimeException(ex.getMessage());
			}
		//按协议版本处理担保占用
			try {
				// A null or 0 version takes the first-version path, which occupies guarantees
				// without releasing anything.
				if (voBankCon.getContractversion() != null&&voBankCon.getContractversion() > 0)
					// 有历史版本:归还上一版本占用后重新占用
					vo = beforeApproveOldVersion(vo);
				else
					// 首个版本:直接占用
					vo = beforeApproveNewVersion(vo);
				return vo;
			} catch (CCBusinessException ex) {
				// This block rethrows business exceptions without logging them again.
				throw ex;
			} catch (CCBusinessRuntimeException ex) {
				throw ex;
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
				throw new CCBusinessRuntimeException(ex.getMessage());
			}
		
	}

	/**
	 * 首个版本审批前的处理:占用担保
	 * @param vo
	 * @return
	 */
	public AggregatedValueObject beforeApproveNewVersion(AggregatedValueObject vo) throws Exception
	{
		BankContractBO  assureBo = new BankContractBO();
		vo = assureBo.possessAssure(vo);
		return vo;
	}
	/**
	 * 有历史版本时审批前的处理:归还上一版本的担保占用,再占用本版本担保
	 * @param vo
	 * @return
	 */
	public AggregatedValueObject beforeApproveOldVersion(AggregatedValueObject vo) throws Exception
	{
		BankContractBO  assureBo = new BankContractBO();
		GuarantyBO guaratyBo = new GuarantyBO();
		BankContractVO bankVo = (BankContractVO)vo.getParentVO();
		//查询银行合同的上一版本
		 SuperVO[] lastContract = getHYSuperDMO().queryByWhereClause(BankContractVO.class,
		                " pk_basecontract='" + escapeSql(bankVo.getPk_basecontract()) 
		                + "' and isnull(dr,0)=0 and contractversion="	
		                + String.valueOf(bankVo.getContractversion().intValue() - 1));
		 // With no previous version, nothing is released, but this version's guarantees are still
		 // occupied below.
		 if(lastContract != null && lastContract.length > 0)
		 {
			    //查询上一版本的担保合同及信用证信息
				Map mpGuaraty = guaratyBo.queryGuarantyInfo(lastContract[0].getPrimaryKey());
				HYContractVO lastVo = new HYContractVO();
				lastVo.setParentVO(lastContract[0]);
				// The map entries "Gua" and "Imp" fill a temporary aggregate built around the
				// previous header, so releaseAssure works on that version's guarantee and import
				// tables.
				lastVo.setTableVO(BankContractEnumVO.TAB_CODE_GUA,(CircularlyAccessibleValueObject[])mpGuaraty.get("Gua"));
				lastVo.setTableVO(BankContractEnumVO.TAB_CODE_IMP,(CircularlyAccessibleValueObject[])mpGuaraty.get("Imp"));
				assureBo.releaseAssure(lastVo);
		 }
		//担保合同、核算授信校验
		vo = assureBo.possessAssure(vo);
		return vo;
	}
	/**
	 * 审批通过后执行的操作:
	 * 按协议版本处理,写入授信查询数据,并校验更新协议统计数据
	 */
	
	public AggregatedValueObject afterApprove(AggregatedValueObject vo) throws CCBusinessException, CCBusinessRuntimeException {
		// Only a missing header returns early. The version branch below needs the header as a
		// BankContractVO.
		if (vo.getParentVO() == null)
			return vo;
		BankContractVO bankVo = (BankContractVO)vo.getParentVO();
		try {
			if (bankVo.getContractversion() != null&& bankVo.getContractversion() > 0)
				//针对旧数据的后台处理机制
				vo = afterApproveOldVersion(vo);
			else
				//针对新数据的后台处理机制
				vo = afterApproveNewVersion(vo);
			//传递数据：
			transferData(vo);
			// 校验并更新协议统计数据
			BankContractBO contractBo = new BankContractBO();
			BankContractVO voBank = (BankContractVO)vo.getParentVO(); 
			// Runs after transferData has inserted the new query rows. The header is then reread
			// by primary key, so the returned document carries the stored row rather than the
			// in-memory one.
			contractBo.checkAndUpdateStats(voBank);
			voBank = (BankContractVO) getHYSuperDMO().queryByPrimaryKey(BankContractVO.class, voBank.getPrimaryKey());
			vo.setParentVO(voBank);
			return vo;
		} catch (CCBusinessException ex) {
			throw ex;
		} catch (CCBusinessRuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
	}
	/**
	 * 新版本的后台处理机制
	 */
	public AggregatedValueObject afterApproveNewVersion(AggregatedValueObject vo)
			throws Exception
	{
		//查询控制参数
		ControlParamImpl paramImpl = new ControlParamImpl();
		// The control parameters are queried with a null argument and the result is not used. The
		// document is returned unchanged.
		paramImpl.queryControlParam(null);
		return vo;
	}
	/**
	 * 旧版本的后台处理机制
	 */
	public AggregatedValueObject afterApproveOldVersion(AggregatedValueObject vo)
			throws Exception
	{
		BankContractVO bankVo = (BankContractVO)vo.getParentVO();
		
		//查询银行合同的上一版本
		 SuperVO[] lastContract = getHYSuperDMO().queryByWhereClause(BankContractVO.class,
		                " pk_basecontract='" + escapeSql(bankVo.getPk_basecontract()) 	
		                + "' and isnull(dr,0)=0 and contractversion="	
		                + String.valueOf(bankVo.getContractversion().intValue() - 1));
		 //删除上一版本的授信占用记录
		 if(lastContract != null && lastContract.length > 0)
		 getHYSuperDMO().deleteByWhereClause(BankRationQueryVO.class,
				" pk_bankcontract='" + lastContract[0].getPrimaryKey() + "'");
		
		return vo;
	}

	private void transferData(AggregatedValueObject vo) throws Exception {
		//执行数据的转换构建数据，返回转换的数据集合
		BankContractBO queryBo = new BankContractBO();
		// Business fields are filled on the document first, because queryBankInitData builds the
		// rows from it.
		queryBo.fillBusDataField(vo);
		
		BankRationQueryVO[] vos = queryBo.queryBankInitData(vo);
		//插入授信查询数据
		getHYSuperDMO().insertArray(vos);
	}

	private static String escapeSql(String value) {
		// Doubles single quotes for SQL string literals, so a'b becomes a''b. A null passes
		// through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	private HYSuperDMO getHYSuperDMO() throws Exception {
		// Created once on first call. Later calls on the same action reuse it.
		if (m_spDMO == null) {
			m_spDMO = new HYSuperDMO();
		}
		return m_spDMO;
	}
}
