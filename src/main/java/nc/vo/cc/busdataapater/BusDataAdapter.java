/*
 * Builds a cc_busdata row from one credit-control request by copying every field the constructor
 * needs. Nothing is stored here; the finished row is handed to whatever persists it.
 */
package nc.vo.cc.busdataapater;

import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.ICcControl;

/** A cc_busdata row built from a credit-control request. */
public class BusDataAdapter extends CcBusDataVO {
	private static final long serialVersionUID = 1L;

	public BusDataAdapter(ICcControl cc) {
		setPk_busbill(cc.getBusPK());
		// pk_bill gets the same business PK as pk_busbill. billcode, enddate, pk_busdata, dr and
		// ts are left unset.
		setPk_bill(cc.getBusPK());
		setPk_busrefbill(cc.getBusRefPK());
		setAction(cc.getAction());
		setActiontype(cc.getActionType());
		setRation(cc.getCcAmount());
		setBusdate(cc.getBusDate());
		setStartdate(cc.getStartDate());
		setPk_curr(cc.getPk_curr());
		setPk_debitunit(cc.getDebitUnit());
		setPk_loanbank(cc.getLoanBank());
		setPk_bankdetail(cc.getBankDetail());
		setDatasource(cc.getBusSys());
		setOriginaltype(cc.getBusType());
		// The int ccType (0 or 1 per ICcControl) is boxed into the Integer column.
		setRationtype(Integer.valueOf(cc.getCcType()));
		setRationsubtype(cc.getCcSubType());
		setBussubtype(cc.getBusSubType());
		setBusdetailtype(cc.getBusDetailType());
		// Controlled unless the request's CONTROL flag says otherwise.
		Object control = cc.getAddtionalField().get("CONTROL");
		// This relies on getAddtionalField not returning null, as ICcControl documents. Any
		// non-null value is stored by its toString, so a Boolean.FALSE would become "false" rather
		// than "N".
		setIsvalidate(control == null ? "Y" : control.toString());
	}
}
