/*
 * Keeps the occupied and available amounts of collateral rows in fi_impawn in step with approving
 * and un-approving a contract. possessAssure puts a conditional SQL update into an AuditContext
 * and runs it through addImpawnRef, which adds each guarantee line's amount to impawnedvalue and
 * takes it from impawnablevalue. releaseAssure does the reverse through delImpawnRef with an
 * update that has no condition. Both then re-read each line's collateral record into that line.
 * Both update methods read the two child tables from the aggregated VO by the table names the
 * context holds. queryGuarantyInfo loads every guarantee-related child row of one contract into a
 * map keyed by kind.
 */
package nc.bs.cc.pub.ration;

import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.vo.cc.cdmimpawn.ImpawnVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.AuditContext;
import nc.vo.cc.pub.ration.ContractBankVO;
import nc.vo.cc.pub.ration.ContractGuaVO;
import nc.vo.cc.pub.ration.ContractImpVO;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.cc.pub.ration.ContractPlegeVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.lang.UFDouble;
import nc.vo.trade.pub.IExAggVO;

/**
 * <p>
 * Description:		处理担保信息
 * </p>
 */
public class GuarantyBO {

	/**
	 * 解除对抵质押物的占用关系
	 * 
	 * @param vo					合同VO对象或借款主合同VO对象。对象包含相应的实体担保信息或最高额担保信息
	 * @param context				审批或反审批和数据源标志
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 */
	public AggregatedValueObject delImpawnRef(
			AggregatedValueObject vo,
			AuditContext context)
		throws CCBusinessRuntimeException, CCBusinessException {
		// Either child table may be null, which counts as zero rows.
		ContractGuaVO[] voGua = (ContractGuaVO[]) ((IExAggVO)vo).getTableVO(context.getGuaTableName());
		ContractImpVO[] voImp = (ContractImpVO[]) ((IExAggVO)vo).getTableVO(context.getImpTableName());
		StringBuffer sql = new StringBuffer();

		// Declared outside the try so the finally block can release the session whenever it was
		// obtained, even if a later step throws.
		PersistenceManager sessionManager = null;
		try {
			sessionManager = PersistenceManager.getInstance();
			JdbcSession session = sessionManager.getJdbcSession();
			UFDouble dblMoneyy = null;

			int iGuaLen = 0;
			int iImpLen = 0;

			iGuaLen  = (voGua == null? 0 : voGua.length);
			iImpLen = (voImp == null? 0 : voImp.length);

			// One statement is reused for every row. Each row binds the amount twice (added to one
			// column, subtracted from the other) and then the collateral key, which matches the
			// three placeholders of the release SQL built in releaseAssure.
			sql.append(context.getSql());
			String strSQL = sql.toString();

			SQLParameter paramForSQL = null;
			for (int i = 0; i < iGuaLen; i++) {
				paramForSQL = new SQLParameter();
				// A null amount on any line makes doubleValue throw before executeBatch runs. The
				// catch then turns that into a CCBusinessRuntimeException.
				dblMoneyy = voGua[i].getMoneyy();

				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(voGua[i].getPk_imp());

				session.addBatch(strSQL, paramForSQL);
			}

			for (int i = 0; i < iImpLen; i++) {
				paramForSQL = new SQLParameter();
				dblMoneyy = voImp[i].getMoneyy();

				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(voImp[i].getPk_imp());

				session.addBatch(strSQL, paramForSQL);
			}

			// Rows from both tables go out in one batch. Unlike addImpawnRef, affected-row counts
			// are not checked, so a key that matches no row changes nothing.
			session.executeBatch();
		}
		catch (Exception ex) {
			// Any failure, SQL errors included, is logged and replaced by a
			// CCBusinessRuntimeException that carries no message.
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		}
		finally {
			if (sessionManager != null)
				sessionManager.release();
		}

		((IExAggVO)vo).setTableVO(context.getGuaTableName(), voGua);
		((IExAggVO)vo).setTableVO(context.getImpTableName(), voImp);
		// The arrays put back are the ones read at the start; only the database changes, not the
		// line objects.
		return vo;
	}
	
	/**
	 * Returns false only when impawnstatus for the key reads exactly "Y". Any other value, or no
	 * row at all, returns true, and addImpawnRef treats true as grounds to reject the line.
	 */
	private boolean isImpawnDisable(String pk_imp) throws BusinessException {
		String sql = "select impawnstatus from fi_impawn where pk_id = ?";
		SQLParameter param = new SQLParameter();
		param.addParam(pk_imp);
		IUAPQueryBS qry = (IUAPQueryBS)NCLocator.getInstance().lookup(IUAPQueryBS.class);
		
		Object obj = qry.executeQuery(sql, param, new ColumnProcessor());
		if ("Y".equals(obj)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 对抵质押物进行占用
	 * 
	 * @param vo					合同VO对象或借款主合同VO对象。对象包含相应的实体担保信息或最高额担保信息
	 * @param context				审批或反审批和数据源标志
	 * @return
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 * 
	 */
	public AggregatedValueObject addImpawnRef(
			AggregatedValueObject vo,
			AuditContext context)
		throws CCBusinessRuntimeException, CCBusinessException {
		ContractGuaVO[] voGua = (ContractGuaVO[]) ((IExAggVO)vo).getTableVO(context.getGuaTableName());
		ContractImpVO[] voImp = (ContractImpVO[]) ((IExAggVO)vo).getTableVO(context.getImpTableName());
		StringBuffer sql = new StringBuffer();

		PersistenceManager sessionManager = null;
		try {
			UFDouble dblMoneyy = null;
			int iGuaLen = 0;
			int iImpLen = 0;

			iGuaLen  = (voGua == null? 0 : voGua.length);
			iImpLen = (voImp == null? 0 : voImp.length);

			sql.append(context.getSql());
			String strSQL = sql.toString();

			// Rows are updated one at a time rather than batched, so each row's affected count can
			// be checked before going on.
			sessionManager = PersistenceManager.getInstance();
			JdbcSession session = sessionManager.getJdbcSession();
			SQLParameter paramForSQL = null;
			int iUpdate = 0;
			for (int i = 0; i < iGuaLen; i++) {
				paramForSQL = new SQLParameter();
				dblMoneyy = voGua[i].getMoneyy();
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(voGua[i].getPk_imp());
				// 担保金额必须要<=可占用量
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				// Example: with impawnablevalue 100, an amount of 100 satisfies the equality
				// branch and updates one row. An amount of 120 satisfies neither branch, updates
				// zero rows and leads to the not-enough error.
				iUpdate = session.executeUpdate(strSQL, paramForSQL);
				// Zero rows means the key is absent, the row is soft-deleted, or the amount
				// exceeds what is available. The message is built from the line's loaded ImpawnVO
				// name and code, so that VO must already be set.
				if (iUpdate < 1) {
					throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000006")+
							voGua[i].getImpawnVO().getImpawnname() +"("+voGua[i].getImpawnVO().getImpawncode() +")"
							+ NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000007"));
				} else {
					// 判断“是否启用”属性标记是否为Y
					if (isImpawnDisable(voGua[i].getPk_imp())) {
						// The enabled check is reached only after this row's update succeeded, and
						// the exception stops the loop at this line.
						throw new CCBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000017"));
					}
				}
			}

			// Loan-side lines get the same five-parameter occupy and the same two checks; only the
			// closing part of the error text differs.
			for (int i = 0; i < iImpLen; i++) {
				paramForSQL = new SQLParameter();
				dblMoneyy = voImp[i].getMoneyy();
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(voImp[i].getPk_imp());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				paramForSQL.addParam(dblMoneyy.doubleValue());
				iUpdate = session.executeUpdate(strSQL, paramForSQL);

				if (iUpdate < 1) {
					throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000006")+
							voImp[i].getImpawnVO().getImpawnname() +"("+voImp[i].getImpawnVO().getImpawncode()+")"
							+ NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000008"));
				} else {
					// 判断“是否启用”属性标记是否为Y
					if (isImpawnDisable(voImp[i].getPk_imp())) {
						throw new CCBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000017"));
					}
				}
			}
		} catch (CCBusinessException ex) {
	        // Business errors are rethrown unchanged so their message reaches the caller; every
	        // other exception becomes a bare CCBusinessRuntimeException.
	        Logger.error(ex.getMessage(), ex);
	        throw ex;			
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		} finally {
			if (sessionManager != null)
				sessionManager.release();
		}

		((IExAggVO)vo).setTableVO(context.getGuaTableName(), voGua);
		((IExAggVO)vo).setTableVO(context.getImpTableName(), voImp);
		return vo;
	}

	/**
	 * 作用：单据审批通过后调用处理实体担保信息占用关系
	 * @param vo
	 * @param guaTableName		担保合同子表名称
	 * @param impTableName		借款合同子表名称
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	public AggregatedValueObject possessAssure(
			AggregatedValueObject vo,
			String guaTableName,
			String impTableName)
		throws CCBusinessException, CCBusinessRuntimeException {
		try {
			AuditContext acontext = new AuditContext();
			acontext.setBIsApprove(true);
			// The pair "? < impawnablevalue or ? = impawnablevalue" expresses amount <= available
			// with two placeholders. That is why addImpawnRef binds the amount five times: twice
			// for the set clause, then the key, then twice for this condition. Rows with a
			// non-zero dr never match.
			acontext.setSql(
				"update fi_impawn set impawnedvalue = (impawnedvalue + ?),impawnablevalue = (impawnablevalue - ?) where pk_id = ? and ( ? <impawnablevalue or ? =impawnablevalue) "/*-=notranslate=-*/
					+ " and  isnull(dr,0)=0"); /*-=notranslate=-*/
			acontext.addDatasource(AuditContext.DSCDM);
			acontext.setGuaTableName(guaTableName);
			acontext.setImpTableName(impTableName);
			// The context must carry the SQL and both table names before this call, because
			// addImpawnRef reads all of them from it.
			vo = addImpawnRef(vo, acontext);
			ContractGuaVO[] voGua = (ContractGuaVO[]) ((IExAggVO)vo).getTableVO(guaTableName);
			ContractImpVO[] voImp = (ContractImpVO[]) ((IExAggVO)vo).getTableVO(impTableName);
			
			// 重新查询抵质押物并回填到子表VO
			HYSuperDMO dmo = new HYSuperDMO();
			// After the update, the ImpawnVO cached on each line is stale, so each line's
			// collateral is re-read by primary key.
			if(voImp != null){
				for(int i=0;i<voImp.length;i++){
					ImpawnVO queryimp = (ImpawnVO)dmo.queryByPrimaryKey(ImpawnVO.class, voImp[i].getPk_imp());
					voImp[i].setImpawnVO(queryimp);
				}
			}
			if(voGua != null){
				for(int j=0;j<voGua.length;j++){
					ImpawnVO queryimp = (ImpawnVO)dmo.queryByPrimaryKey(ImpawnVO.class, voGua[j].getPk_imp());
					voGua[j].setImpawnVO(queryimp);
				}
			}
			
			((IExAggVO)vo).setTableVO(guaTableName, voGua);
			((IExAggVO)vo).setTableVO(impTableName, voImp);

			return vo;
		}
        catch (CCBusinessException ex) {
            Logger.error(ex.getMessage(), ex);
            throw ex;
        }
        catch (CCBusinessRuntimeException ex) {
            // A CCBusinessRuntimeException keeps its message. Other exceptions are wrapped with
            // their message, unlike in releaseAssure.
            Logger.error(ex.getMessage(), ex);
            throw ex;
        }
		catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
	}

	/**
	 * 作用：单据反审批后调用处理实体担保信息占用关系
	 * @param vo
	 * @param guaTableName		担保合同子表名称
	 * @param impTableName		借款合同子表名称
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	public AggregatedValueObject releaseAssure(
			AggregatedValueObject vo,
			String guaTableName,
			String impTableName)
		throws CCBusinessException, CCBusinessRuntimeException {
		try	{
			AuditContext acontext = new AuditContext();
			acontext.setBIsApprove(false);
			// The reverse update has three placeholders: the amount subtracted from impawnedvalue,
			// the amount added to impawnablevalue, then the key. It carries no availability or dr
			// condition.
			acontext.setSql(
					"update fi_impawn set impawnedvalue = (impawnedvalue -?),impawnablevalue = (impawnablevalue + ?) where pk_id = ? ");/*-=notranslate=-*/
			acontext.addDatasource(AuditContext.DSCDM);
			acontext.setGuaTableName(guaTableName);
			acontext.setImpTableName(impTableName);
			// delImpawnRef returns the same object it was given, so the tables are read back from
			// vo directly.
			delImpawnRef(vo, acontext);
			
			// 重新查询抵质押物并回填到子表VO
			ContractGuaVO[] voGua = (ContractGuaVO[]) ((IExAggVO)vo).getTableVO(guaTableName);
			ContractImpVO[] voImp = (ContractImpVO[]) ((IExAggVO)vo).getTableVO(impTableName);
			HYSuperDMO dmo = new HYSuperDMO();
			if(voImp != null){
				for(int i=0;i<voImp.length;i++){
					ImpawnVO queryimp = (ImpawnVO)dmo.queryByPrimaryKey(ImpawnVO.class, voImp[i].getPk_imp());
					voImp[i].setImpawnVO(queryimp);
				}
			}
			if(voGua != null){
				for(int j=0;j<voGua.length;j++){
					ImpawnVO queryimp = (ImpawnVO)dmo.queryByPrimaryKey(ImpawnVO.class, voGua[j].getPk_imp());
					voGua[j].setImpawnVO(queryimp);
				}
			}
			
			((IExAggVO)vo).setTableVO(guaTableName, voGua);
			((IExAggVO)vo).setTableVO(impTableName, voImp);
			return vo;
		}
        catch (CCBusinessException ex) {
            Logger.error(ex.getMessage(), ex);
            throw ex;
        }
		catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			// Everything other than CCBusinessException is logged and replaced by a
			// CCBusinessRuntimeException without a message.
			throw new CCBusinessRuntimeException();
		}
	}

	/**
	 * 功能：根据指定合同PK来查找其他关联合同相关担保信息
	 * @param strParentPK
	 * @return
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 */
	public Map queryGuarantyInfo(String strParentPK)
		throws CCBusinessRuntimeException, CCBusinessException {
		// 转义单引号，避免拼接到SQL中造成注入
		String parentPK = strParentPK == null ? null : strParentPK.replace("'", "''");
		// Possible keys are Bank, Loan, Pledge, Gua and Imp. A key is left out when its query
		// returned null, so callers must check that it is present.
		HashMap hsAllData = new HashMap();
		HYSuperDMO superDMO = new HYSuperDMO();
		try {
			//担保关联借款信息
			ContractBankVO[] voBanks =
				(ContractBankVO[]) superDMO.queryByWhereClause(
					ContractBankVO.class,
					"isnull(dr,0)=0 and pk_parent='" + parentPK + "'");

			//被担保借款信息
			ContractLoanVO[] voLoans =
				(ContractLoanVO[]) superDMO.queryByWhereClause(
					ContractLoanVO.class,
					"isnull(dr,0)=0 and pk_parent='"
						+ parentPK
						+ "' order by loantype");

			//实体担保信息
			ContractPlegeVO[] voPleges =
				(ContractPlegeVO[]) superDMO.queryByWhereClause(
					ContractPlegeVO.class,
					"isnull(dr,0)=0 and pk_parent='"
						+ parentPK
						+ "' order by pledgeunit");

			//被担保债务信息
			ContractGuaVO[] voGua =
				(ContractGuaVO[]) superDMO.queryByWhereClause(
					ContractGuaVO.class,
					"isnull(dr,0)=0 and pk_parent='"
						+ parentPK
						+ "' order by rate");

			//借款抵债情况
			ContractImpVO[] voImp =
				(ContractImpVO[]) superDMO.queryByWhereClause(
					ContractImpVO.class,
					"isnull(dr,0)=0 and pk_parent='"
						+ parentPK
						+ "' order by rate");
			
			//缓存抵质押物
			ImpawnVO[] voCdmGuaImpawn = (ImpawnVO[]) superDMO.queryByWhereClause(ImpawnVO.class, "isnull(dr,0)=0 and (pk_id in (select pk_imp from cc_contract_gua where pk_parent='"
						+ parentPK + "') or pk_id in (select pk_imp from cc_contract_imp where pk_parent='"
						+ parentPK + "'))");

			//将查询到的VO置入相应的Map中
			if (voBanks != null) {
				hsAllData.put("Bank", voBanks);
			}
			if (voLoans != null) {
				hsAllData.put("Loan", voLoans);
			}
			if (voPleges != null) {
				hsAllData.put("Pledge", voPleges);
			}
			if (voGua != null) {
				// Each Gua and Imp line takes its collateral from the single prefetched ImpawnVO
				// array, instead of running one query per line. That array is built from
				// subqueries on both child tables for this parent.
				for (int i = 0; i < voGua.length; i++) {
					voGua[i].setImpawnVO(getImpawnVO(voGua[i].getPk_imp(),
							null,
							voCdmGuaImpawn));				
				}
				
				hsAllData.put("Gua", voGua);
			}

			if (voImp != null) {
				for (int i = 0; i < voImp.length; i++) {
					voImp[i].setImpawnVO(getImpawnVO(voImp[i].getPk_imp(),
							null,
							voCdmGuaImpawn));
				}
				
				hsAllData.put("Imp", voImp);
			}
			// An error in any of the six queries is logged and surfaces as a
			// CCBusinessRuntimeException without a message.
			return hsAllData;
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		}
	}

	/**
	 * 根据主键获取抵质押物
	 * @param pk_imp
	 * @param voImpawn 抵押物VO，来自于fi，目前未使用
	 * @param voCdmImpawn 抵押物VO，来自于cdm
	 * @return ImpawnVO
	 */
	private ImpawnVO getImpawnVO(String pk_imp, 
			nc.vo.cc.pub.ration.ImpawnVO[] voImpawn, 
			ImpawnVO[] voCdmImpawn) {
		// Linear search by primary key over the prefetched array. It returns the first match, or
		// null when the array is null or holds no such key.
		if (voCdmImpawn != null) {
			int iLen = voCdmImpawn.length;
			for (int i = 0; i < iLen; i++) {
				if (voCdmImpawn[i].getPrimaryKey().equals(pk_imp)) {
					return voCdmImpawn[i];
				}
			}
		}
		return null;
	}

	
}
