/*
 * Builds and runs a SQL query over cc_busdata rows of one currency for a reporting period, then
 * turns each row into a detail entry that shows either a usage or a release amount.
 * queryBusDetailVos is the public entry and delegates to queryBusDataVos. queryBusDataVos
 * assembles the SQL from the GeneralQueryVO filters, runs it through CcPubQueryBO, and maps each
 * row through convertDetailVo. It then runs formulas that replace bank and customer keys with
 * display names.
 */
package nc.bs.cc.querydetail;

import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationmon.RationMonBO;
import nc.bs.logging.Logger;
import nc.bs.pub.formulaparse.FormulaParse;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.generalqry.GeneralQueryVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.querydetail.CcBusDataDetailVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.SuperVOUtil;
import nc.vo.pub.formulaset.FormulaParseFather;
import nc.vo.pub.lang.UFDouble;

/**
 * 额度明细表
 */

public class CcBusDetailQuery {
	
/**
 * 查询额度使用明细表 
 * @param vo
 */
public CcBusDataDetailVO[] queryBusDetailVos(GeneralQueryVO vo){
	// A null query returns null without touching the database.
	if(vo == null)
		return null;
	CcBusDataDetailVO[] vos = null;
	// Business exceptions are logged and passed on unchecked, so a failure is not taken for an
	// empty result (null).
	try {
		vos = queryBusDataVos(vo);
	} catch (CCBusinessRuntimeException e) {
		Logger.error(e.getMessage(), e);
		throw e;
	} catch (CCBusinessException e) {
		Logger.error(e.getMessage(), e);
		throw new CCBusinessRuntimeException(e.getMessage(), e);
	}
	return vos;
}	
	private CcBusDataDetailVO[] queryBusDataVos( GeneralQueryVO vo )throws CCBusinessRuntimeException, CCBusinessException{
		CcBusDataDetailVO [] retvos = null;
		String debitSql = null;
 		CcPubQueryBO bo = new CcPubQueryBO();
		StringBuffer sql = new StringBuffer();
		sql.append(" select actiontype,busdate,busdetailtype,bussubtype,datasource,dr,enddate, ");
		sql.append(" originaltype,pk_busbill,pk_busdata,pk_busrefbill,pk_curr,pk_debitunit, ");
		sql.append(" pk_loanbank,ration applyration,startdate,billcode,pk_bankdetail ");
		// Each caller-supplied text value is passed through escapeSqlLiteral before it goes into
		// the SQL.
		sql.append(" from cc_busdata where pk_curr='" + escapeSqlLiteral(vo.getPk_curr()) + "' ");
		// First branch: CDM rows that started before the period and are dated no later than its
		// end. They are kept only when the summed ration of their bill before the begin date is
		// nonzero, meaning the bill still carried a balance when the period opened.
		sql.append(" and (( startdate<'" + vo.getBegindate().toString() + "'  and busdate <= '"+vo.getEnddate() + "' and datasource='" + "CDM" + "' ");
		sql.append(" and isnull((select sum(ration) from cc_busdata bus2 where busdate<'"+ vo.getBegindate().toString() + "' and isnull(dr,0)=0 and bus2.pk_busbill=cc_busdata.pk_busbill),0)<>0 and datasource='"+ "CDM" + "')");			
		// Second branch: FBM 'use' rows that started before the period. They are kept only when no
		// non-use FBM row dated before the begin date refers to their bill, either through
		// pk_busrefbill or under the same pk_busbill.
		sql.append(" or (startdate<'"+ vo.getBegindate().toString() + "' and actiontype='use' and datasource='"+"FBM"+"' "); //注意关联查询
		sql.append(" and pk_busbill not in(select pk_busrefbill from cc_busdata where busdate<'" +vo.getBegindate().toString() + "' ");
		sql.append(" and busdate<='"+ vo.getEnddate().toString() + "' and actiontype<>'use' and datasource='"+"FBM"+"' " );
		sql.append(" and isnull(dr,0)=0 and pk_busrefbill is not null)" );
		sql.append( " and pk_busbill not in(select pk_busbill from cc_busdata where actiontype <> 'use' and datasource='"+ "FBM" +"' and busdate < '"+ vo.getBegindate().toString() + "' and isnull(dr,0)=0))" );	
		// Third branch: any undeleted row dated inside the period, with both ends included.
		sql.append( " or ( busdate>='"+vo.getBegindate().toString()+"' and busdate<='"+vo.getEnddate().toString()+"'  and isnull(dr,0)=0 )) ");
		// These conditions sit outside the OR group, so they apply to all three branches.
		sql.append(" and isvalidate='Y' and isnull(dr,0)=0 ");
		
		// A null, empty or whitespace-only loan type adds no filter.
		if(vo.getLoantype()!=null&& vo.getLoantype().trim().length()>0 ){
			sql.append(" and busdetailtype='"+escapeSqlLiteral(vo.getLoantype())+"' ");
		}

		// With a settlement unit, its key is resolved by RationMonBO.queryByBasDoc into the debit
		// unit key and only rationtype 0 rows match. Otherwise rationtype 1 applies and rows are
		// filtered by debit unit and bank.
		if(vo.getPk_settleunit()!=null && vo.getPk_settleunit().trim().length()>0){
			RationMonBO monbo = new RationMonBO();
		String pk_settleunit = monbo.queryByBasDoc(vo.getPk_settleunit());
			debitSql = "and pk_debitunit='"+escapeSqlLiteral(pk_settleunit)+"' and rationtype="+String.valueOf(0)+" ";
		}else{
			sql.append(" and rationtype=" + String.valueOf(1) +" ");
			debitSql = " and pk_debitunit='"+escapeSqlLiteral(vo.getPk_debitunit())+"' and pk_loanbank='"+escapeSqlLiteral(vo.getPk_bank())+"' ";
			if(vo.getCctypecode()!=null&&vo.getCctypecode().trim().length()>0 ){
				sql.append(" and rationsubtype='"+escapeSqlLiteral(vo.getCctypecode())+"' ");
				// For the CCTYPEJT contract type the debit-unit condition is dropped, leaving only
				// the bank condition.
				if(vo.getCctypecode().trim().equalsIgnoreCase(BankContractEnumVO.CCTYPEJT)){
					debitSql = " and pk_loanbank='"+escapeSqlLiteral(vo.getPk_bank())+"' ";
				}
			}			
		}
		// debitSql is assigned on both paths, so it is always appended before the ORDER BY.
		sql.append( debitSql );
		sql.append( " order by busdate,originaltype,bussubtype,billcode desc " );
		
		// Rows come back as SuperVO instances of CcBusDataDetailVO, which is why each one is cast
		// before conversion.
		SuperVO [] queryvos = bo.queryData( sql.toString(), CcBusDataDetailVO.class );
		if(queryvos!=null&&queryvos.length>0){
			retvos = new CcBusDataDetailVO[ queryvos.length];
			for(int i = 0; i < queryvos.length; i ++){
				retvos[i]	= convertDetailVo( (CcBusDataDetailVO)queryvos[i]) ;
			}
		}
		// Each formula writes the bank document name into the field, falling back to the customer
		// name from bd_cubasdoc when no bank document matches.
		FormulaParseFather f = new FormulaParse();
		SuperVOUtil.execFormulaWithVOs(retvos, new String[] {
				"pk_loanbank->iif(getColValue(bd_bankdoc,bankdocname,pk_bankdoc,pk_loanbank)!=null,getColValue(bd_bankdoc,bankdocname,pk_bankdoc,pk_loanbank) ,getColValue(bd_cubasdoc, custname,pk_cubasdoc ,pk_loanbank ) )",
				"pk_bankdetail->iif(getColValue(bd_bankdoc,bankdocname,pk_bankdoc,pk_bankdetail)!=null,getColValue(bd_bankdoc,bankdocname,pk_bankdoc,pk_bankdetail) ,getColValue(bd_cubasdoc, custname,pk_cubasdoc ,pk_bankdetail ) )"}, null, f);
 		return retvos;
	}
	
	/**
	 * Doubles single quotes, so a'b becomes a''b; null stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * A non-use row is relabelled 'rel' and the absolute value of its ration moves to busmoney and
	 * relration, with applyration set to zero. For example, a ration of -500 gives busmoney 500,
	 * relration 500 and applyration 0. A 'use' row keeps its ration as busmoney and gets a
	 * relration of 0.
	 */
	private CcBusDataDetailVO convertDetailVo(CcBusDataDetailVO dataVO){
		if( !dataVO.getActiontype().equalsIgnoreCase("use" )){
			dataVO.setActiontype("rel");
			dataVO.setBusmoney(dataVO.getApplyration().abs());
			dataVO.setRelration(dataVO.getApplyration().abs());
			dataVO.setApplyration(new UFDouble(0.0));
		}else{
			dataVO.setBusmoney(dataVO.getApplyration());
			dataVO.setRelration(new UFDouble(0.0));
		}
		return dataVO;
	}

}
