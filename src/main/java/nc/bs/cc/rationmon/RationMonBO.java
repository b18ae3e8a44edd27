/*
 * Builds the ration monitoring view from the database, one aggregate per year and currency, each
 * holding one item per settlement unit ration. queryRationMonVOS drives the flow: it runs the
 * joined ration query with the caller's condition, keeps only the rows whose settlement unit
 * appears in the power settings, and collapses rows not flagged separate to one per year, currency
 * and unit. It then groups the rows into head and item aggregates. queryInitMonVO then fills each
 * item with ration limits, rate and applied and used amounts as of January 1 of the head's year,
 * and derives the totals and remainder. queryByBasDoc separately resolves a settlement unit to its
 * customer base document key.
 */
package nc.bs.cc.rationmon;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.cc.control.IControlMon;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationcontrol.InnerRationControlBO;
import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.cc.rationmon.RationMonHeadVO;
import nc.vo.cc.rationmon.RationMonItemVO;
import nc.vo.cc.rationmon.RationMonQueryVO;
import nc.vo.cc.rationmon.RationMonVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;


public class RationMonBO{
	private static final long serialVersionUID = -1743269829054229244L;
	
	public RationMonHeadVO[] queryMonHead() throws CCBusinessException, CCBusinessRuntimeException 
	{
		return null;
	}
	
	public RationMonItemVO[] queryMonItem()throws CCBusinessException, CCBusinessRuntimeException
	{
		return null;
	}
	
	public RationMonVO[] queryMonVO()throws CCBusinessException, CCBusinessRuntimeException
	{
		return null;
	}
	
	/**
	 * Returns a null or empty array unchanged. Otherwise it replaces each element with its filled
	 * aggregate and then sorts the array in place with Arrays.sort, which uses the natural
	 * ordering of RationMonVO. The filling step throws on the first aggregate that fails
	 * validation.
	 */
	public RationMonVO[] queryInitMonVO(RationMonVO[] vos) throws CCBusinessException, CCBusinessRuntimeException
	{
		if(vos == null || vos.length == 0)
		{
			return vos;
		}
		else
		{
			for(int i=0;i<vos.length;i++)
			{
				vos[i] = queryMonVOByMonVO(vos[i]);
			}
			Arrays.sort(vos);
			return vos;
		}
	}
	/**
	 * Validation runs first so that every later step can rely on a head with year and currency and
	 * on a non-empty item array with settlement units. The items are updated in place.
	 */
	public RationMonVO queryMonVOByMonVO(RationMonVO vo) throws CCBusinessException, CCBusinessRuntimeException
	{
		RationMonHeadVO head =(RationMonHeadVO)vo.getParentVO();
		RationMonItemVO[] items =(RationMonItemVO[])vo.getChildrenVO();		
		checkRationMonVO(head,items);
		for(int i=0;i<items.length;i++)
		{
			items[i] = resetRationMonItemVO(items[i],head.getPk_curr(),head.getYearunit());
			items[i] = resetRationMonAB(items[i],head.getPk_curr(),head.getYearunit());
			items[i] = resetRationMonAC(items[i],head.getPk_curr(),head.getYearunit());
			items[i] = resetRationMonUB(items[i],head.getPk_curr(),head.getYearunit());
			items[i] = resetRationMonUC(items[i],head.getPk_curr(),head.getYearunit());
			// This step must come after the five reset calls, because it adds up the applied, used
			// and ration-after values that they store.
			items[i] = combineRationMon(items[i]);
		}
		vo.setParentVO(head);
		vo.setChildrenVO(items);
		return vo;
	}
	
	/**
	 * The year text is turned into January 1 of that year. For example, "2010" becomes
	 * "2010-01-01", and that is the date used for the ration lookup. The rate is set whether or
	 * not a ration control is found.
	 */
	public RationMonItemVO resetRationMonItemVO(RationMonItemVO item,String pk_curr,String yearunit) throws CCBusinessException, CCBusinessRuntimeException
	{
		InnerRationControlBO ration = new InnerRationControlBO();
		RationControlVO controlvo = ration.queryRationControlByPk(item.getPk_settleunit(),pk_curr,new UFDate(yearunit+"-01"+"-01"),item.getLoantype());
		String rate = ration.queryRateByRation(item.getPk_settleunit(),yearunit);
		if(controlvo == null)
		{
			// With no ration control, both the original and the adjusted ration are zero.
			item.setRation(new UFDouble(0.0));
			item.setRationafter(new UFDouble(0.0));
		}
		else
		{
			item.setRation(controlvo.getOriginalvalue());
			// If no final value exists, the adjusted ration falls back to the original value.
			item.setRationafter(controlvo.getFinalvalue()==null?controlvo.getOriginalvalue():controlvo.getFinalvalue());
			// Control codes 0, 1 and 2 each map to a localized flag text, and any other code
			// leaves the flag empty.
			switch(controlvo.getControl())
			{
			case 0:item.setCflag(nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("36244010","UPP36244010-000042" )  );break;
			case 1:item.setCflag(nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("36244010","UPP36244010-000043" )  );break;
			case 2:item.setCflag(nc.vo.ml.NCLangRes4VoTransl.getNCLangRes().getStrByID("36244010","UPP36244010-000044" )  );break;
			default:item.setCflag("");break;
			}
		}
		item.setCcrate(rate);
		return item;
	}
	
	/**
	 * Each of the four reset methods creates its own ControlMonBO and stores one figure for the
	 * unit, currency, loan type and January 1 date. This one stores queryBeInit as applybefore, AC
	 * stores queryAfInit as applycurrent, UB stores queryBeUsed as usebefore, and UC stores
	 * queryAfUsed as usecurrent.
	 */
	protected RationMonItemVO resetRationMonAB(RationMonItemVO item,String pk_curr,String yearunit) throws CCBusinessException, CCBusinessRuntimeException
	{
		IControlMon controlmon = new ControlMonBO();
		UFDouble retab = controlmon.queryBeInit(item.getPk_settleunit(),pk_curr,new UFDate(yearunit+"-01"+"-01"),item.getLoantype());
		item.setApplybefore(retab);
		return item;
	}
	
	protected RationMonItemVO resetRationMonAC(RationMonItemVO item,String pk_curr,String yearunit) throws CCBusinessException, CCBusinessRuntimeException
	{
		IControlMon controlmon = new ControlMonBO();
		UFDouble retac = controlmon.queryAfInit(item.getPk_settleunit(),pk_curr,new UFDate(yearunit+"-01"+"-01"),item.getLoantype());
		item.setApplycurrent(retac);
		return item;
	}
	
	protected RationMonItemVO resetRationMonUB(RationMonItemVO item,String pk_curr,String yearunit) throws CCBusinessException, CCBusinessRuntimeException
	{
		IControlMon controlmon = new ControlMonBO();
		UFDouble retub = controlmon.queryBeUsed(item.getPk_settleunit(),pk_curr,new UFDate(yearunit+"-01"+"-01"),item.getLoantype());
		item.setUsebefore(retub);
		return item;
	}
	
	protected RationMonItemVO resetRationMonUC(RationMonItemVO item,String pk_curr,String yearunit) throws CCBusinessException, CCBusinessRuntimeException
	{
		IControlMon controlmon = new ControlMonBO();
		UFDouble retuc = controlmon.queryAfUsed(item.getPk_settleunit(),pk_curr,new UFDate(yearunit+"-01"+"-01"),item.getLoantype());
		item.setUsecurrent(retuc);
		return item;
	}
	
	/**
	 * Either returns true or throws. The checks run in order: head and items present, then year,
	 * then currency, then a settlement unit on every item.
	 */
	protected boolean checkRationMonVO(RationMonHeadVO head,RationMonItemVO[] items) throws CCBusinessException, CCBusinessRuntimeException
	{
		if(head == null || items == null || items.length == 0)
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106050", "UPP3624106050-000000") );
		if(head.getYearunit() == null)
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106050", "UPP3624106050-000001") );
		if(head.getPk_curr() == null)
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106050", "UPP3624106050-000002") );
		for(int i=0;i<items.length;i++)
		{
			if(items[i].getPk_settleunit() == null)
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106050", "UPP3624106050-000003") );
		}
		return true;
	}
	
	/**
	 * For example, applybefore 10 and applycurrent 5 give applytotal 15. Usebefore 20 and
	 * usecurrent 30 give usetotal 50. Rationall is then 65, and with rationafter 100 the remainder
	 * is 35.
	 */
	protected RationMonItemVO combineRationMon(RationMonItemVO item) throws CCBusinessException, CCBusinessRuntimeException
	{
		item.setApplytotal(item.getApplybefore().add(item.getApplycurrent()));
		item.setUsetotal(item.getUsebefore().add(item.getUsecurrent()));
		item.setRationall(item.getApplytotal().add(item.getUsetotal()));
		item.setRationremainder(item.getRationafter().sub(item.getRationall()));
		return item;
	}
	
	public String queryByBasDoc(String pk_settleunit) throws CCBusinessException, CCBusinessRuntimeException
	{
		// quotes are doubled so the key cannot break out of the SQL literal
		String safePk = pk_settleunit == null ? "null" : pk_settleunit.replace("'", "''");
		// Joins on pk_corp1 to find the customer base document of the same corporation as the
		// settlement unit.
		String sql = "select pk_cubasdoc from bd_cubasdoc " +
				" join bd_settleunit on " +
				" bd_cubasdoc.pk_corp1=bd_settleunit.pk_corp1 " +
				" where pk_settleunit=" +
				"'"+safePk+"'";
		CcPubQueryBO qbo = new CcPubQueryBO();
		@SuppressWarnings("rawtypes")
		List rows = qbo.queryArrayListData(sql);
		// A null result throws, more than one row throws, and no row or a null first row gives an
		// empty string.
		if(rows == null)
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106050", "UPP3624106050-000004") );
		if(rows.size() > 1)
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106050", "UPP3624106050-000005") );
		if(rows.size() == 0 ||rows.get(0) == null)
			return "";	
		Map row = (Map)rows.get(0);
		// A null column value also yields an empty string rather than null.
		return row.get("pk_cubasdoc") == null ? "" : row.get("pk_cubasdoc").toString();
	}
	
	/**
	 * If the power filter or the collapse step leaves nothing, the null array passes through the
	 * grouping and filling steps and comes back as null.
	 */
	public RationMonVO[] queryRationMonVOS(String strWhere,CcPowerVO power) throws CCBusinessRuntimeException, CCBusinessException 
	{
		SuperVO[] queryvos = queryRationMonQueryVOS(strWhere,power);
		RationMonVO[] vos = contractAggVos(queryvos);
		RationMonVO[] retvos = queryInitMonVO(vos);
		return retvos;
	}
	
	private SuperVO[] queryRationMonQueryVOS(String strwhere,CcPowerVO power) throws CCBusinessException,CCBusinessRuntimeException 
	{
		StringBuffer sql=new StringBuffer();
        // The inner select is aliased mon, so the caller's condition must use the outer column
        // names listed here. Logically deleted rows are excluded only for the ration main, inner
        // ration and settlement unit tables.
        sql.append(" select pk_ration,code,pk_rationmain,yearunit,pk_curr,pk_corp,pk_settleunit,ccration,control,allowadjust,loantype,isseparate,rationstatus,pk_bankdoc from ( ");
		sql.append(" select a.dr,a.code,b.pk_ration,a.pk_rationmain,a.yearunit,a.pk_curr,a.pk_corp,c.pk_settleunit,b.ccration,b.control,b.allowadjust,b.isseparate,a.vbillstatus rationstatus,e.loantype,a.pk_bankdoc ");
		sql.append(" from cc_rationmain a inner join cc_innerration b on  (a.pk_rationmain=b.pk_rationmain) left join cc_contract_loan e on(a.pk_rationmain=e.pk_parent) ");
		sql.append(" inner join bd_settleunit c on (b.pk_settleunit=c.pk_settleunit ) left join bd_settlecenter d on ( c.pk_settlecent=d.pk_settlecenter) where isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and isnull(c.dr,0)=0 ) mon ");
		sql.append(" where  "+strwhere );

		CcPubQueryBO bo = new CcPubQueryBO();
		SuperVO[] retvos = bo.queryData(sql.toString(), RationMonQueryVO.class); 

		// The power filter runs before the collapse step, so rows for units outside the caller's
		// power never become the kept row for a key.
		if(retvos != null && retvos.length > 0)
		{
       		retvos = recontractVo(combinePower(retvos,power));	    						
		}
		return retvos;
	}
	
	/**
	 * Returns null rather than an empty array when no row passes.
	 */
	private RationMonQueryVO[] combinePower(SuperVO[] vos,CcPowerVO power)
	{
		RationMonQueryVO[] subitems = null;
		ArrayList<RationMonQueryVO> list = new ArrayList<RationMonQueryVO>();
		for(int k=0;k<vos.length;k++)
		{
			RationMonQueryVO temp = (RationMonQueryVO)vos[k];
			String pk_settle = temp.getPk_settleunit();
			if(checkExists(pk_settle, power))
			 list.add(temp);
		}
		if(list.size()>0)
		{
			subitems = new RationMonQueryVO[list.size()];
			list.toArray(subitems);
		}
		return subitems;
	}
	
	private boolean checkExists(String pk,CcPowerVO power)
	{
	   boolean bret =false;
	   // Null power, a null settle list or an empty settle list all reject the row, so no data is
	   // returned at all in those cases.
	   if(power == null ||(power != null && power.getPowersettle() == null) ||
              (power != null && power.getPowersettle() != null && power.getPowersettle().size() <=0))
	   {
	   	bret = false;
	   	return bret;
	   }
	   for(int i=0;i<power.getPowersettle().size();i++)
	   {
	   	// Matching compares the unit key with the toString of each list entry.
	   	if(pk.equals(power.getPowersettle().get(i).toString()))
	   	{
	   		bret=true;
	   		break;
	   	}
	   }
	   return bret;
	}
	
	/**
	 * Rows flagged separate are each kept with their loan type. Other rows keep only the first row
	 * for each year, currency and unit, and its loan type is cleared. Returns null if nothing is
	 * kept.
	 */
	private SuperVO[] recontractVo(SuperVO[] retvos)
	{
		RationMonQueryVO[] subvos = null;
		if(retvos == null || retvos.length == 0)
			return retvos;
		Hashtable<String,SuperVO> hashtemp = new Hashtable<String,SuperVO>();
		ArrayList<SuperVO> alret = new ArrayList<SuperVO>();
		for(int i=0;i<retvos.length;i++)
		{
			RationMonQueryVO tempvo = (RationMonQueryVO)retvos[i];
			if(tempvo.getIsseparate()!= null && tempvo.getIsseparate().booleanValue())
			{
				alret.add(tempvo);
			}
			else
			{
				// The key is a plain concatenation with no separator. For example, year "2010",
				// currency "CNY" and unit "S1" give "2010CNYS1".
				String pk_main = tempvo.getYearunit()+tempvo.getPk_curr()+tempvo.getPk_settleunit();
				tempvo.setLoantype(null);
				if(!hashtemp.containsKey(pk_main))
				{
					alret.add(tempvo);
					hashtemp.put(pk_main, tempvo);
				}
			}
		}
		if(alret.size() > 0)
		{
			subvos = new RationMonQueryVO[alret.size()];
			alret.toArray(subvos);
		}
		return subvos;
	}
	
	/**
	 * Groups rows by trimmed year plus currency. The first row of a group creates the head and the
	 * first item. Later rows add items that carry the head's temporary key.
	 */
	private RationMonVO[] contractAggVos(SuperVO[] retvos)
	{
		RationMonVO[] vos = null;
		if(retvos != null && retvos.length > 0)
		{
			Map<String, RationMonHeadVO> hashmain = new Hashtable<String, RationMonHeadVO>();
			Map<String, List<RationMonItemVO>> hashsub = new Hashtable<String, List<RationMonItemVO>>();
			String headKey = null;
			for(int i=0;i<retvos.length;i++)
			{
				RationMonQueryVO temp = (RationMonQueryVO)retvos[i];
				// The three-digit pattern pads the row index. For example, row 7 gives
				// "TempRationMonHead007". The index is that of the row that opened the group, not
				// a count of heads.
				NumberFormat format = new DecimalFormat("000");
				headKey = temp.getYearunit().trim()+temp.getPk_curr().trim();
				if(hashmain.containsKey(headKey))
				{
					String pk_mon = hashmain.get(headKey).getPk_rationmon();
					List<RationMonItemVO> sub = hashsub.get(headKey);
					RationMonItemVO item = new RationMonItemVO();
					item.setPk_rationmon(pk_mon);
					item.setPk_ration(temp.getPk_ration());
					item.setPk_settleunit(temp.getPk_settleunit());
					item.setRation(temp.getCcration());
					item.setLoantype(temp.getLoantype());
					item.setIsseparate(temp.getIsseparate());
					item.setRationstatus(temp.getRationstatus());
					item.setContractno(temp.getCode());
					sub.add(item);
					hashsub.put(headKey, sub);
				}
				else
				{
					List<RationMonHeadVO> main = new ArrayList<RationMonHeadVO>();
					RationMonHeadVO head = new RationMonHeadVO();
					head.setPk_rationmon("TempRationMonHead"+format.format(i));
					head.setPk_corp(temp.getPk_corp());
					head.setPk_curr(temp.getPk_curr());
					head.setYearunit(temp.getYearunit());
					head.setPk_bankdoc(temp.getPk_bankdoc());
					main.add(head);
					hashmain.put(headKey, head);					
					RationMonItemVO item = new RationMonItemVO();
					item.setPk_rationmon("TempRationMonHead"+format.format(i));
					item.setPk_ration(temp.getPk_ration());
					item.setPk_settleunit(temp.getPk_settleunit());
					item.setRation(temp.getCcration());
					item.setLoantype(temp.getLoantype());
					item.setIsseparate(temp.getIsseparate());
					item.setContractno(temp.getCode());
					item.setRationstatus(temp.getRationstatus());
					List<RationMonItemVO> sub = new ArrayList<RationMonItemVO>();
					sub.add(item);
					hashsub.put(headKey, sub);
				}
			}
			
			// Heads come out in Hashtable key order, which is unspecified. queryInitMonVO sorts
			// the aggregates later.
			vos = new RationMonVO[hashmain.size()];
			RationMonHeadVO[] heads = new RationMonHeadVO[hashmain.size()];
			Iterator keys = hashmain.keySet().iterator();
			List<RationMonHeadVO> ret = new ArrayList<RationMonHeadVO>();
			while(keys.hasNext())
			{
				String key = keys.next().toString();
				ret.add(hashmain.get(key));
			}
			ret.toArray(heads);
			for(int i=0;i<heads.length;i++)
			{
				vos[i] = new RationMonVO();
				vos[i].setParentVO(heads[i]);
				// The item list is looked up again by rebuilding the same trimmed key from the
				// head's own year and currency.
				List<RationMonItemVO> sublist = hashsub.get(heads[i].getYearunit().trim()+heads[i].getPk_curr().trim());
				RationMonItemVO[] tmpitems = new RationMonItemVO[sublist.size()];
				sublist.toArray(tmpitems);
				vos[i].setChildrenVO(tmpitems);
			}
		}
		return vos;
	}	
}
