/*
 * Business services for bank contracts; each method creates its own DMO or BO, and the class keeps
 * no state. checkAndUpdateStats uses checkBankExecData to decide whether to mark a contract as
 * executing, and possessAssure and releaseAssure pass the guarantee tables to GuarantyBO.
 * queryBankHeadVo reads only the newest version of each base contract, while fillBusDataField and
 * queryBankInitData get initial and used quota figures from BankContractDMO, per loan line or for
 * the whole contract. Most failures are logged and rethrown as CCBusinessRuntimeException or
 * CCBusinessException carrying only the original message.
 */
package nc.bs.cc.bankcontract;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.business.HYSuperDMO;
import nc.jdbc.framework.JdbcPersistenceManager;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pub.ration.RationEnumVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * 银行合同业务处理类
 */
public class BankContractBO {

	public BankContractBO() {
		super();
	}

	/**
	 * 检查并更新银行合同的状态
	 * 
	 * @param voBank
	 *            nc.vo.cc.bankcontract.BankContractVO
	 * @exception CCBusinessException
	 *                异常说明。
	 * @exception CCBusinessRuntimeException
	 *                异常说明。
	 */
	public void checkAndUpdateStats(BankContractVO voBank)
			throws CCBusinessException, CCBusinessRuntimeException {
		try {
			// 1。查找额度执行数据
			boolean bCheckHashExecData = checkBankExecData(voBank);
			HYSuperDMO dmo = new HYSuperDMO();
			// The status is only ever raised to EXECUTE here. When no execution data is found the
			// row is left as it is, not reset, so calling this again after the data disappears
			// does not undo an earlier update.
			if (bCheckHashExecData) {
				// 更新合同状态为执行
				dmo.executeUpdateSQL("update cc_bankcontract set vbillstatus="
						+ IRationStatus.EXECUTE + " where pk_bankcontract='"
						+ quoteSqlText(voBank.getPrimaryKey())
						+ "'  and isnull(dr,0)=0 ");
			}
		} catch (CCBusinessException ex) {

			// Business exceptions, whether checked or runtime, are rethrown unchanged and unlogged
			// so callers see the original message; only other failures are logged and wrapped
			// below.
			throw ex;
		} catch (CCBusinessRuntimeException ex) {

			throw ex;
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}

	}

	/**
	 * 查询银行合同的担保相关数据
	 * 
	 * @param sql
	 *            java.lang.String
	 * @exception CCBusinessRuntimeException
	 *                异常说明。
	 */
	public Hashtable queryAllData(String sql) throws CCBusinessRuntimeException,
			CCBusinessException {

		Hashtable retmap = new Hashtable();
		try {
			GuarantyBO boGuaraty = new GuarantyBO();
			// GuarantyBO returns its groups under the fixed keys Bank, Loan, Pledge, Gua and Imp,
			// and each group is stored again under the matching tab code so callers can look it up
			// by page tab. Hashtable rejects null values, so a group missing from the returned map
			// raises NullPointerException, which the catch below turns into
			// CCBusinessRuntimeException.
			Map mpGuaraty = boGuaraty.queryGuarantyInfo(sql);
			retmap.put(BankContractEnumVO.TAB_CODE_BANK, mpGuaraty.get("Bank"));
			retmap.put(BankContractEnumVO.TAB_CODE_LOAN, mpGuaraty.get("Loan"));
			retmap.put(BankContractEnumVO.TAB_CODE_PLEGE, mpGuaraty
					.get("Pledge"));
			retmap.put(BankContractEnumVO.TAB_CODE_GUA, mpGuaraty.get("Gua"));
			retmap.put(BankContractEnumVO.TAB_CODE_IMP, mpGuaraty.get("Imp"));
			return retmap;

		} catch (Exception ex) {

			Logger.error(ex.getMessage(), ex);

			throw new CCBusinessRuntimeException(ex.getMessage());
		}
	}

	/**
	 * 占用担保
	 * 
	 * @param vo
	 *            nc.vo.pub.AggregatedValueObject
	 * @exception CCBusinessException
	 *                异常说明。
	 */
	public AggregatedValueObject possessAssure(AggregatedValueObject vo)
			throws CCBusinessException, CCBusinessRuntimeException {

		// Guarantees are occupied only when isassure is true and at least one of the IMP or GUA
		// tables is present; a null isassure counts as false. Otherwise the VO is returned
		// untouched without calling GuarantyBO.
		if (((BankContractVO) vo.getParentVO()).getIsassure() != null
				&& ((BankContractVO) vo.getParentVO()).getIsassure()
						.booleanValue()
				&& (((HYContractVO) vo)
						.getTableVO(BankContractEnumVO.TAB_CODE_IMP) != null || ((HYContractVO) vo)
						.getTableVO(BankContractEnumVO.TAB_CODE_GUA) != null)) {
			try {
				GuarantyBO boGuaraty = new GuarantyBO();
				// Both tab codes are passed so GuarantyBO can work on either table of the same VO,
				// which is the object returned to the caller.
				boGuaraty.possessAssure(vo,
						BankContractEnumVO.TAB_CODE_GUA,
						BankContractEnumVO.TAB_CODE_IMP);
				return vo;
			} catch (CCBusinessException ex) {

				// Business exceptions are logged and rethrown as they are; any other exception is
				// logged and wrapped with only its message.
				Logger.error(ex.getMessage(), ex);

				throw ex;

			} catch (CCBusinessRuntimeException ex) {

				Logger.error(ex.getMessage(), ex);

				throw ex;
			} catch (Exception ex) {

				Logger.error(ex.getMessage(), ex);

				throw new CCBusinessRuntimeException(ex.getMessage());
			}

		}
		return vo;
	}

	/**
	 * 根据sql,查询符合条件的银行合同（最新版本）数据
	 * 
	 * @return nc.vo.cc.bankcontract.BankContractVO[]
	 * @param sql
	 *            java.lang.String
	 * @exception CCBusinessException
	 *                异常说明
	 * @exception CCBusinessRuntimeException
	 *                异常说明
	 */
	public BankContractVO[] queryBankHeadVo(String sql)
			throws CCBusinessException, CCBusinessRuntimeException {
		BankContractVO[] bankHeadVos = null;
		PersistenceManager sessionManager = null;
		try {
			sessionManager = JdbcPersistenceManager.getInstance();
			JdbcSession session = sessionManager.getJdbcSession();
			StringBuffer sbf = new StringBuffer();
			// Columns are selected by plain name with no aliases, so each one matches a
			// BankContractVO property for BeanListProcessor to fill.
			sbf
					.append("select a.bankcontractid,a.pk_basecontract, a.begindate, a.cctypecode, a.contractversion,");
			sbf
					.append("a.constatus, a.contractcode, a.contracttype, a.control, a.dapprovedate, ");
			sbf
					.append("a.doperatedate, a.enddate, a.interestrate, a.isassure, a.isseal,");
			sbf.append("a.isseparate, a.isvalidate,");
			sbf.append("a.loantype, a.moneyb, a.moneybrate, a.moneyf, ");
			sbf
					.append("a.moneyfrate, a.moneyy, a.period,");
			sbf.append("a.periodunit, a.pk_bank, a.pk_bankcontract, ");
			sbf.append("a.pk_corp, a.pk_currtype, a.pk_debitunit, a.pk_settleunit,");
			sbf
					.append("a.signdate, a.systerminatedate, a.dterminatedate, a.ts, ");
			sbf.append("a.vapproveid, a.vapprovenote, ");
			sbf.append("a.vbillno, a.vbillstatus, a.voperatorid,");
			sbf.append("a.vterminateid ");
			sbf.append(" from  cc_bankcontract a where ");
			// The correlated subquery keeps, for each pk_basecontract, only the row whose
			// contractversion is the highest among non-deleted rows. For example, with versions 0,
			// 1 and 2 stored, only version 2 is returned.
			sbf
					.append(" a.contractversion=(select max(b.contractversion) from cc_bankcontract b where isnull(b.dr,0)=0 and b.pk_basecontract=a.pk_basecontract) ");
			// The caller's condition is appended in parentheses after AND, so it must be a complete
			// predicate. Null or blank adds no filter.
			if (sql != null && !sql.trim().equals("")) {
				sbf.append(" and (");
				sbf.append(sql + ")");
			}

			List lstResult = (List) session.executeQuery(sbf.toString(),
					new BeanListProcessor(BankContractVO.class));
			// If the query gives null, the method returns null rather than an empty array, so
			// callers must check for both.
			if (lstResult != null) {
				bankHeadVos = (BankContractVO[]) lstResult
						.toArray(new BankContractVO[lstResult.size()]);
			}
		} catch (DbException ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		} finally {
			// The manager is released on every path, including a failure in getJdbcSession or the
			// query. The null check covers getInstance itself throwing.
			if (sessionManager != null)
				sessionManager.release();
		}
		return bankHeadVos;
	}

	/**
	 * 释放担保
	 * 
	 * @param vo
	 *            nc.vo.pub.AggregatedValueObject
	 * @exception CCBusinessRuntimeException
	 *                异常说明。
	 */
	public AggregatedValueObject releaseAssure(AggregatedValueObject vo)
			throws CCBusinessException, CCBusinessRuntimeException {
		// Uses the same gate as possessAssure: isassure must be true and the IMP or GUA table must
		// be present, otherwise nothing is released.
		if (((BankContractVO) vo.getParentVO()).getIsassure() != null
				&& ((BankContractVO) vo.getParentVO()).getIsassure()
						.booleanValue()
				&& (((HYContractVO) vo)
						.getTableVO(BankContractEnumVO.TAB_CODE_IMP) != null || ((HYContractVO) vo)
						.getTableVO(BankContractEnumVO.TAB_CODE_GUA) != null)) {
			try {
				GuarantyBO boGuaraty = new GuarantyBO();
				boGuaraty.releaseAssure(vo,
						BankContractEnumVO.TAB_CODE_GUA,
						BankContractEnumVO.TAB_CODE_IMP);
				return vo;
			} catch (Exception ex) {

				// Unlike possessAssure, every exception here, business ones included, is rewrapped
				// as CCBusinessRuntimeException carrying only its message.
				Logger.error(ex.getMessage(), ex);

				throw new CCBusinessRuntimeException(ex.getMessage());

			}
		}
		return vo;
	}

	/**
	 * 填充业务数据字段值
	 * 
	 * @param vos
	 *            nc.vo.pub.AggregatedValueObject
	 * @exception CCBusinessException
	 *                异常说明。
	 */
	public void fillBusDataField(AggregatedValueObject vos)
			throws CCBusinessException {
		BankContractVO vobank = (BankContractVO) vos.getParentVO();
		CircularlyAccessibleValueObject[] voLoan = ((HYContractVO) vos)
				.getTableVO(BankContractEnumVO.TAB_CODE_LOAN);
		try {
			BankContractDMO dmo = new BankContractDMO();
			// The quote-comma-quote separators must stay literal, so this value must never go
			// through quoteSqlText, which would double those quotes.
			String totalBusTypeForUse = "CDM_HT','FBM_FK','FBM_CD"; // 此处由于要将查询出来的累计预占、累计实占相加，故此处语法语义正确
			// With isseparate true and a loan table present, figures are filled once per loan line
			// using its loan type. Otherwise a null loan type covers the whole contract. Each pass
			// fills initial data, then used data, first for CDM_SQ and then for the combined code
			// list.
			if (vobank.getIsseparate() != null
					&& vobank.getIsseparate().booleanValue() && voLoan != null) {
				int iLen = voLoan.length;

				for (int i = 0; i < iLen; i++) {
					dmo.fillLoanBank4InitData(vobank,
							((ContractLoanVO) voLoan[i]).getLoantype(),
							"CDM_SQ");
					dmo.fillLoanBank4UsedData(vobank,
							((ContractLoanVO) voLoan[i]).getLoantype(),
							"CDM_SQ");

					dmo.fillLoanBank4InitData(vobank,
							((ContractLoanVO) voLoan[i]).getLoantype(),
							totalBusTypeForUse);
					dmo.fillLoanBank4UsedData(vobank,
							((ContractLoanVO) voLoan[i]).getLoantype(),
							totalBusTypeForUse);
				}
			} else {
				dmo.fillLoanBank4InitData(vobank, null, "CDM_SQ");
				dmo.fillLoanBank4UsedData(vobank, null, "CDM_SQ");

				dmo.fillLoanBank4InitData(vobank, null, totalBusTypeForUse);
				dmo.fillLoanBank4UsedData(vobank, null, totalBusTypeForUse);
			}
		} catch (Exception e) {
			// Any failure, runtime ones included, becomes a checked CCBusinessException, and
			// nothing is logged.
			throw new CCBusinessException(e.getMessage());
		}
	}

	/**
	 * 查询银行合同的额度初始及使用数据
	 * 
	 * @return nc.vo.cc.bankration.BankRationQueryVO[]
	 * @param vos
	 *            nc.vo.pub.AggregatedValueObject
	 * @exception CCBusinessException
	 *                异常说明。
	 * @exception CCBusinessRuntimeException
	 *                异常说明。
	 */
	public BankRationQueryVO[] queryBankInitData(AggregatedValueObject vos)
			throws CCBusinessException, CCBusinessRuntimeException {
		String totalBusTypeForUse = "CDM_HT','FBM_FK','FBM_CD"; // 此处由于要将查询出来的累计预占、累计实占相加，故此处语法语义正确
		BankContractVO vobank = (BankContractVO) vos.getParentVO();
		CircularlyAccessibleValueObject[] voLoan = ((HYContractVO) vos)
				.getTableVO(BankContractEnumVO.TAB_CODE_LOAN);
		try {
			BankContractDMO dmo = new BankContractDMO();
			BankRationQueryVO[] voBankRation;
			if (vobank.getIsseparate() != null
					&& vobank.getIsseparate().booleanValue() && voLoan != null) {
				int iLen = voLoan.length;
				// One result row is built per loan line, in the same order as the loan table.
				voBankRation = new BankRationQueryVO[iLen];
				for (int i = 0; i < iLen; i++) {
					voBankRation[i] = new BankRationQueryVO();

					voBankRation[i]
							.setMoneyy(((ContractLoanVO) voLoan[i]).getMoneyy());
					voBankRation[i].setPk_bankcontract(vobank.getPrimaryKey());
					voBankRation[i].setPk_currtype(vobank.getPk_currtype());
					voBankRation[i].setPk_corp(vobank.getPk_corp());
					voBankRation[i].setPk_bank(vobank.getPk_bank());
					voBankRation[i].setPk_settleunit(vobank.getPk_settleunit());
					voBankRation[i].setPk_debitunit(vobank.getPk_debitunit());
					voBankRation[i]
							.setLoantype(((ContractLoanVO) voLoan[i]).getLoantype());
					voBankRation[i].setCctypecode(vobank.getCctypecode());
					// getControl must not be null here; its text becomes the control type.
					voBankRation[i].setControltype(vobank.getControl()
							.toString());

					voBankRation[i].setInitapply(dmo.getBankInitData(vobank,
							((ContractLoanVO) voLoan[i]).getLoantype(),
							"CDM_SQ"));

					voBankRation[i].setApplymoneyy(dmo.getBankUsedData(vobank,
							((ContractLoanVO) voLoan[i]).getLoantype(),
							"CDM_SQ"));

					// Only the confirmed_cp loan type takes its used figures from the combined
					// code list; every other loan type uses CDM_HT alone. The loan type must not
					// be null, because equals is called on it.
					if (voBankRation[i].getLoantype().equals(
							"confirmed_cp")) {
						voBankRation[i].setInitused(dmo.getBankInitData(vobank,
								((ContractLoanVO) voLoan[i]).getLoantype(),
								totalBusTypeForUse));
						voBankRation[i].setUsedmoneyy(dmo.getBankUsedData(
								vobank, ((ContractLoanVO) voLoan[i]).getLoantype(),
								totalBusTypeForUse));
					} else {
						voBankRation[i].setInitused(dmo.getBankInitData(vobank,
								((ContractLoanVO) voLoan[i]).getLoantype(),
								"CDM_HT"));
						voBankRation[i].setUsedmoneyy(dmo.getBankUsedData(
								vobank, ((ContractLoanVO) voLoan[i]).getLoantype(),
								"CDM_HT"));
					}

					voBankRation[i].setBegindate(vobank.getBegindate());
					voBankRation[i].setEnddate(vobank.getEnddate());
				}
			} else {
				// A contract that is not separated, or has no loan table, gets one row with the
				// contract amount. Its used figures always come from the combined code list,
				// whatever the loan type.
				voBankRation = new BankRationQueryVO[1];
				voBankRation[0] = new BankRationQueryVO();
				voBankRation[0].setMoneyy(vobank.getMoneyy());
				voBankRation[0].setPk_bankcontract(vobank.getPrimaryKey());
				voBankRation[0].setPk_currtype(vobank.getPk_currtype());
				voBankRation[0].setPk_corp(vobank.getPk_corp());
				voBankRation[0].setPk_bank(vobank.getPk_bank());
				voBankRation[0].setPk_settleunit(vobank.getPk_settleunit());
				voBankRation[0].setPk_debitunit(vobank.getPk_debitunit());
				voBankRation[0].setCctypecode(vobank.getCctypecode());
				voBankRation[0].setControltype(vobank.getControl().toString());

				voBankRation[0].setInitapply(dmo.getBankInitData(vobank, null,
						"CDM_SQ"));
				voBankRation[0].setInitused(dmo.getBankInitData(vobank, null,
						totalBusTypeForUse));

				voBankRation[0].setApplymoneyy(dmo.getBankUsedData(vobank,
						null, "CDM_SQ"));
				voBankRation[0].setUsedmoneyy(dmo.getBankUsedData(vobank, null,
						totalBusTypeForUse));
				voBankRation[0].setBegindate(vobank.getBegindate());
				voBankRation[0].setEnddate(vobank.getEnddate());
			}

			return voBankRation;
		} catch (SystemException ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessException(ex.getMessage());
		} catch (NamingException ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessException(ex.getMessage());
		}
	}

	/**
	 * 查找该银行合同下的额度执行数据（实占）
	 * 
	 * @return boolean
	 * @param voBank
	 *            nc.vo.cc.bankcontract.BankContractVO
	 * @exception CCBusinessException
	 *                异常说明。
	 */
	public boolean checkBankExecData(BankContractVO voBank)
			throws CCBusinessException, CCBusinessRuntimeException {
		// Matches non-deleted, valid cc_busdata rows from CDM or FBM with rationtype 1 and an
		// action other than del. They must share the contract's debit unit, bank, currency and
		// ration subtype and fall inside its date window; one matching row is enough to return
		// true.
		StringBuffer sb = new StringBuffer();
		sb.append("select pk_busdata from cc_busdata where ");
		sb.append(" pk_debitunit='" + quoteSqlText(voBank.getPk_debitunit()) + "' and ");
		sb.append(" pk_loanbank ='" + quoteSqlText(voBank.getPk_bank()) + "' and ");
		sb.append(" pk_curr='" + quoteSqlText(voBank.getPk_currtype()) + "' and ");
		// The window keeps both the begin date and the end date. Dates are turned into text, so
		// a null date becomes 'null'.
		sb.append(" busdate>='" + quoteSqlText(voBank.getBegindate()) + "' and");
		sb.append(" busdate<='" + quoteSqlText(voBank.getEnddate()) + "' and ");
		sb.append(" (datasource='CDM' or datasource='FBM') ");
		sb.append(" and rationtype=1 and ");
		sb.append(" isnull(dr,0)=0 and isvalidate='Y' and action<>'del' ");
		sb.append(" and rationsubtype='" + quoteSqlText(voBank.getCctypecode()) + "'");
		// For a separated contract, the loan lines are read from the database by pk_parent, not
		// from any VO in memory, and their loan types limit busdetailtype.
		if (voBank.getIsseparate() != null
				&& voBank.getIsseparate().booleanValue()) {
			try {
				BankContractDMO dmo = new BankContractDMO();
				ContractLoanVO[] voLoans;
				voLoans = (ContractLoanVO[]) dmo.queryByWhereClause(
						ContractLoanVO.class, " pk_parent='"
								+ quoteSqlText(voBank.getPrimaryKey())
								+ "' order by loantype");
				String strInLoanType = PubTool.getInSQLPart(
						voLoans, RationEnumVO.LOANTYPE, true);

				sb.append(" and busdetailtype in (" + strInLoanType + ")");
			} catch (SystemException ex) {
				Logger.error(ex.getMessage(), ex);
				throw new CCBusinessException(ex.getMessage());
			} catch (NamingException ex) {
				Logger.error(ex.getMessage(), ex);
				throw new CCBusinessException(ex.getMessage());
			} catch (nc.bs.dao.DAOException ex) {
				Logger.error(ex.getMessage(), ex);
				throw new CCBusinessException(ex.getMessage());
			}
		}

		// A null map, or a map without a pk_busdata value, gives false; any non-null pk_busdata
		// gives true.
		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sb.toString());
		if (map != null && map.get("pk_busdata") != null) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 将值转换为SQL字符串常量内容（单引号加倍）
	 */
	private static String quoteSqlText(Object value) {
		// String.valueOf turns null into the text 'null', so a null value is compared with that
		// text and never with SQL NULL. For example, a'b becomes a''b.
		return String.valueOf(value).replace("'", "''");
	}
}
