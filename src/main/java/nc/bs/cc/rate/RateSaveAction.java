/*
 * Saves a rate standard bill. Under a lock keyed on year and company, it checks that no other bill
 * has the same year and pk_corp, then saves through BillSave.
 */
package nc.bs.cc.rate;

import java.util.ArrayList;

import nc.bs.cc.control.CcBusDataLock;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.comcheckunique.BillIsUnique;
import nc.bs.trade.comsave.BillSave;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.rate.RateHeadVO;
import nc.vo.pub.AggregatedValueObject;

public class RateSaveAction {
/**
 * 校验等级标准定义表VO是否唯一
 * @param vo
 * @throws java.lang.Exception
 */
private void CheckSaveUnique(AggregatedValueObject vo) throws Exception {
	BillIsUnique check = new BillIsUnique();
	ArrayList<String[]> uniList = new ArrayList<String[]>();
	
	// Year and pk_corp together form a single uniqueness key.
	String[] key1 = new String[]{"year", "pk_corp"};
	uniList.add(key1);
	
	try {
		// Any failure from the check, including a duplicate, is replaced by one fixed business
		// message.
		check.checkBillIsUnique(vo, uniList);
	} catch (Exception e) {
		throw new CCBusinessException(
				NCLangResOnserver.getInstance().getStrByID(
						"3624101010",
						"UPP3624101010-000004")
						);
	}
}

/**
 * 保存VO结果集
 * @throws java.lang.Exception
 */
public ArrayList SaveRateVO( AggregatedValueObject vo )
		throws Exception {
		CcBusDataLock lock = new CcBusDataLock();
		try {
			RateHeadVO head = (RateHeadVO)vo.getParentVO();
			String[] pks = new String[1];
			
			// The key joins year and company after the LPF_ prefix, so saves for the same year and
			// company share one lock key.
			pks[0] = "LPF_"+head.getYear()+head.getPk_corp();
			
			lock.lock( pks );		
			
			CheckSaveUnique( vo );
			BillSave bo = new BillSave();
			// The ArrayList returned by BillSave is passed back unchanged.
			return bo.saveBill( vo );
		} catch ( CCBusinessRuntimeException e ) {
			Logger.error( e.getMessage() );
			throw e;
		} catch ( CCBusinessException e ) {
			Logger.error( e.getMessage() );
			throw e;
		} catch ( Exception e ) {
			Logger.error( e.getMessage() );
			throw e;
		} finally {
			// The lock is released on success and on every exception path.
			lock.unLock();
		}
	}

}
