/*
 * Returns the number of rows in cc_contract_imp and cc_contract_gua that carry the given pk_imp
 * and have a null or zero dr, added together.
 */
package nc.impl.cc.impawn;

import java.util.Vector;

import nc.bs.logging.Logger;
import nc.bs.trade.business.HYSuperDMO;
import nc.itf.cc.impawm.IImpawnSrv;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public class ImpawnSrvImpl implements IImpawnSrv {

	public int getImpawnRef(String pk_imp) throws CCBusinessException,
			CCBusinessRuntimeException {
		
		int iImp = 0;
		int iGua = 0;
		try {
			HYSuperDMO dmo = new HYSuperDMO();
			// escape quotes so the key cannot break out of the SQL literal
			String safePk = pk_imp == null ? null : pk_imp.replace("'", "''");
			Vector vImp = dmo.executeQuerySQL("select count(pk_imp) from cc_contract_imp where pk_imp='"+safePk+"' and isnull(dr,0)=0");
			Vector vGua = dmo.executeQuerySQL("select count(pk_imp) from cc_contract_gua where pk_imp='"+safePk+"' and isnull(dr,0)=0");
			// Each count query yields one row with one column, read as an Integer; for example,
			// counts of 2 and 1 give a result of 3.
			iImp =  (Integer) ( (Vector)vImp.get(0) ).get(0);
			iGua =  (Integer) ( (Vector)vGua.get(0) ).get(0);
			
		} catch(Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
		return iImp+iGua;
	}

}
