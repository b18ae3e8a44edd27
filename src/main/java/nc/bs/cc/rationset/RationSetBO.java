/*
 * Server-side logic for credit-ration setup per settlement unit. It builds default InnerRationVO
 * rows for a user's or a single settlement unit and attaches issued rates read from
 * cc_senddown_h/cc_rate_b. It loads aggregates by joining cc_innerration to cc_rationmain and
 * filling child tabs from GuarantyBO. It sums or probes cc_busdata ledger rows before or within a
 * ration year, and uses those results both to realign the stored vbillstatus and to block a start
 * when earlier or later years still hold rations. Each JDBC method takes a session from
 * PersistenceManager and releases it in finally, so no connection outlives a call.
 */
package nc.bs.cc.rationset;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import nc.bs.cc.adjcredit.AdjustRationBO;
import nc.bs.cc.control.CcBusDataLock;
import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationmon.ControlCombine;
import nc.bs.cc.rationmon.RationMonBO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.MapListProcessor;
import nc.jdbc.framework.processor.MapProcessor;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.cc.rationset.InnerRationVO;
import nc.vo.cc.rationset.RationMainVO;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetExaggVO;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * 额度init
 *
 */
public class RationSetBO {


	private static final long serialVersionUID = 1L;

	/**
	 * Builds one InnerRationVO per non-deleted bd_settleunit_b row linked to the user, each preset
	 * to unselected, zero ration, control 1 and no adjustment; when the user has no rows the
	 * result is null rather than an empty array, so callers must null-check.
	 */
	public InnerRationVO[] queryDefaultRation(String pk_user, UFDate date)
			throws CCBusinessException, CCBusinessRuntimeException {
		// 得到用户对应的结算单位
		InnerRationVO[] retvos = null;
		StringBuffer sql = new StringBuffer();
		sql.append("select pk_settleunit from bd_settleunit_b where isnull(dr,0)=0 and pk_user=?");
		SQLParameter param = new SQLParameter();
		param.addParam(pk_user);

		// executeQuery
		PersistenceManager sessionManager = null;
		JdbcSession session = null;

		try {
			sessionManager = PersistenceManager.getInstance();
			session = sessionManager.getJdbcSession();

			// MapListProcessor yields one Map per row keyed by column name, which is why the loop
			// reads "pk_settleunit" from each map.
			ArrayList al = (ArrayList) session.executeQuery(sql.toString(),
					param, new MapListProcessor());
			if (al.size() > 0) {

				retvos = new InnerRationVO[al.size()];
				String pk_settle = null;
				for (int i = 0; i < al.size(); i++) {
					pk_settle = ((Map) al.get(i)).get("pk_settleunit")
							.toString();
					retvos[i] = new InnerRationVO();
					retvos[i].setPk_settleunit(pk_settle);
					retvos[i].setSelectflag(new UFBoolean("N"));
					retvos[i].setCcration(new UFDouble(0.0));// 设置默认值0
					retvos[i].setControl(new Integer(1));// 设置控制标志
					retvos[i].setAllowadjust(new UFBoolean("N"));
				}
			}
		} catch (DbException e) {
			// DbException is turned into the runtime exception with the SQL state prefixed to the
			// message; the finally block still releases the manager first.
			throw new CCBusinessRuntimeException(e.getSQLState()
					+ e.getMessage());
		} finally {
			if (sessionManager != null)
				sessionManager.release();
		}

		return retvos;
	}

	/**
	 * Applies the same defaults as queryDefaultRation but keyed by settlement unit; returns null
	 * when the unit row is missing or soft-deleted, otherwise only the first built element.
	 */
	public InnerRationVO queryRationBySettle(String pk_settleunit,
			String pk_curr, UFDate date) throws CCBusinessException,
			CCBusinessRuntimeException {
		// 查询指定的结算单位
		InnerRationVO[] retvos = null;
		StringBuffer sql = new StringBuffer();
		sql
				.append("select pk_settleunit from bd_settleunit_b where isnull(dr,0)=0 and  pk_settleunit=?");
		SQLParameter param = new SQLParameter();
		param.addParam(pk_settleunit);

		// executeQuery
		PersistenceManager sessionManager = null;
		JdbcSession session = null;

		try {
			sessionManager = PersistenceManager.getInstance();
			session = sessionManager.getJdbcSession();

			ArrayList al = (ArrayList) session.executeQuery(sql.toString(),
					param, new MapListProcessor());
			if (al.size() <= 0) {
				
				return null;
			}
			retvos = new InnerRationVO[al.size()];
			String pk_settle = null;
			for (int i = 0; i < al.size(); i++) {
				pk_settle = ((Map) al.get(i)).get("pk_settleunit").toString();
				retvos[i] = new InnerRationVO();
				retvos[i].setPk_settleunit(pk_settle);
				retvos[i].setSelectflag(new UFBoolean("N"));
				retvos[i].setCcration(new UFDouble(0.0));// 设置默认值0
				retvos[i].setControl(new Integer(1));// 设置控制标志
				retvos[i].setAllowadjust(new UFBoolean("N"));
			}
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState()
					+ e.getMessage());
		} finally {
			if (sessionManager != null)
				sessionManager.release();
		}

		return retvos[0];
	}

	/**
	 * Fills ccrate on every given VO; the year comes from the cc_rationmain row of the first VO
	 * only, so all VOs are treated as belonging to that same ration main.
	 */
	public InnerRationVO[] queryRationRate(InnerRationVO[] vos)
			throws CCBusinessException, CCBusinessRuntimeException {

		if (vos == null)
			return null;

		String key = vos[0].getPk_rationmain();
		String sql = "select yearunit from cc_rationmain where pk_rationmain=?";
		SQLParameter param = new SQLParameter();
		param.addParam(key);

		JdbcSession session = null;
		PersistenceManager sessionManager = null;
		try {
			sessionManager = PersistenceManager.getInstance();
			session = sessionManager.getJdbcSession();

			// MapProcessor returns only the first row as a Map, so the year is read from a single
			// cc_rationmain record.
			Map map = (Map) session.executeQuery(sql.toString(),
					param, new MapProcessor());
			// 得到查询年份
			String yearunit = map.get("yearunit").toString();

			for (int i = 0; i < vos.length; i++) {
				String pk_settleunit = vos[i].getPk_settleunit();
				// 查询该结算单位对应的发文利率
				String subsql = "select b.ratename ratename from cc_senddown_h a left join cc_rate_b b on (a.pk_rate_b=b.pk_rate_b) where a.pk_settleunit=?"
						+ " and a.year=?"
						+ " and a.vbillstatus=11 and isnull(a.dr,0)=0 ";
				SQLParameter subparam = new SQLParameter();
				subparam.addParam(pk_settleunit);
				subparam.addParam(yearunit);
				// The left join keeps the cc_senddown_h row even without a matching rate line, so
				// ratename can be null; with several matching documents and no ORDER BY, which one
				// is first depends on the database.
				Map submap = (Map) session.executeQuery(subsql,
						subparam, new MapProcessor());

				String rate = null;
				// Either no document or a null rate name leaves ccrate null instead of raising an
				// error.
				if (submap == null || submap.get("ratename") == null)
					rate = null;
				else
					rate = submap.get("ratename").toString();

				vos[i].setCcrate(rate);
			}
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState()
					+ e.getMessage());
		} catch (Exception ge) {
			throw new CCBusinessRuntimeException(ge.getMessage());
		} finally {
			if (sessionManager != null)
				sessionManager.release();
		}

		return vos;
	}

	/**
	 * Sets ccrate for one VO for the given year; unlike queryRationRate it returns the rate line
	 * key pk_rate_b (aliased as ratename), and the ts descending order makes the first row the
	 * most recently stamped document with vbillstatus 11.
	 */
	public InnerRationVO queryRate(InnerRationVO vo, String yearunit)
			throws CCBusinessException, CCBusinessRuntimeException {

		if (vo == null)
			return null;

		PersistenceManager sessionManager = null;
		JdbcSession session = null;
		try {
			sessionManager = PersistenceManager.getInstance();
			session = sessionManager.getJdbcSession();

			String pk_settleunit = vo.getPk_settleunit();
			// 查询该结算单位对应的发文利率
			String subsql = "select b. pk_rate_b ratename from cc_senddown_h a left join cc_rate_b b on (a.pk_rate_b=b.pk_rate_b) where a.pk_settleunit=?"
					+ " and a.year=?"
					+ " and a.vbillstatus =11 and isnull(a.dr,0)=0 order by a.ts desc";
			SQLParameter subparam = new SQLParameter();
			subparam.addParam(pk_settleunit);
			subparam.addParam(yearunit);
			Map submap = (Map) session.executeQuery(subsql,
					subparam, new MapProcessor());

			String rate = null;
			if (submap == null || submap.get("ratename") == null)
				rate = null;
			else
				rate = submap.get("ratename").toString();

			vo.setCcrate(rate);
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState()
					+ e.getMessage());
		} catch (Exception ge) {
			throw new CCBusinessRuntimeException(ge.getMessage());
		} finally {
			if (sessionManager != null)
				sessionManager.release();
		}

		return vo;
	}

	/**
	 * 查找所有子表VO的信息
	 */
	public Hashtable queryChildDataAry(String parentPK)
			throws CCBusinessRuntimeException, CCBusinessException {
		// Collects the four child lists from GuarantyBO under BankContractEnumVO tab codes;
		// Hashtable rejects null values, so a missing "Loan", "Pledge", "Gua" or "Imp" entry makes
		// put throw, which lands in the catch below.
		Hashtable retmap = new Hashtable();
		try {
			GuarantyBO boGuaraty = new GuarantyBO();// 担保信息Bo
			Map mpGuaraty = boGuaraty.queryGuarantyInfo(parentPK);
			// 借款预留信息
			retmap.put(BankContractEnumVO.TAB_CODE_LOAN, mpGuaraty.get("Loan"));
			// 质押预留信息
			retmap.put(BankContractEnumVO.TAB_CODE_PLEGE, mpGuaraty
					.get("Pledge"));
			// 担保预留信息
			retmap.put(BankContractEnumVO.TAB_CODE_GUA, mpGuaraty.get("Gua"));
			// 保理预留信息
			retmap.put(BankContractEnumVO.TAB_CODE_IMP, mpGuaraty.get("Imp"));

		} catch (Exception ex) {
			// The catch logs with the stack trace and rethrows as the runtime type, so both
			// checked and unchecked failures reach the caller in one form.
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
		return retmap;
	}

	/**
	 * 根据where条件查询
	 * 
	 * @param sql
	 * @return
	 * @throws CCBusinessException
	 */
	public RationSetExaggVO[] queryrationsetvosbywh(String sql)
			throws CCBusinessException {
		// Turns a where fragment into full aggregates: heads come from queryHeadVoByWhr, children
		// from queryChildDataAry per head, and the rate from AdjustRationBO; returns null when no
		// head matches.
		RationSetExaggVO[] retvos = null;
		String[] tablecode = RationSetEnum.Tablecode;
		SuperVO[] queryvos = null;
		try {
			queryvos = queryHeadVoByWhr(sql);// 查询主表VO
		} catch (BusinessException e) {
			Logger.error(e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}
		if (queryvos == null || queryvos.length == 0)
			return null;

		AdjustRationBO adjbo = new AdjustRationBO();// 用来查询结算单位对应的利率
		retvos = new RationSetExaggVO[queryvos.length];
		for (int i = 0; i < queryvos.length; i++) {
			// 查找所有子表VO的信息
			Hashtable childhash = queryChildDataAry(queryvos[i]
					.getPrimaryKey());
			retvos[i] = new RationSetExaggVO();

			// 设置所有的子表数据
			for (int j = 0; j < childhash.size(); j++) {
				retvos[i]
						.setTableVO(
								tablecode[j],
								(CircularlyAccessibleValueObject[]) childhash
										.get(tablecode[j]));
			}
			
		  	// The joined query returns RationSetMainVO instances, so this cast holds for every
		  	// element of queryvos.
		  	RationSetMainVO mainvo=(RationSetMainVO)queryvos[i];
		  	//如果是批量查询出来的数据,需要加载利率
			String pk_rate_b = adjbo.queryRateBySettleunit(mainvo.getPk_settleunit(),
					mainvo.getYearunit().toString(),mainvo.getPk_curr());
			
			// The rate key looked up by unit, year and currency replaces the ccrate read from
			// cc_innerration; getYearunit().toString() needs a non-null year on every head.
			mainvo.setCcrate(pk_rate_b);
		  	
			// 设置表头VO的信息
			retvos[i].setParentVO(queryvos[i]);
		}

		return retvos;
	}

	/*
	 * 检查额度初始状态(状态为初始状态需要检查是否有业务台账,如果有修改额度为启动) 
	 */
	public RationSetExaggVO[] checkRationSetStatus(RationSetExaggVO[] retvos)
			throws CCBusinessRuntimeException, CCBusinessException {

		
		// Realigns each head's stored vbillstatus with the ledger: a head in EXECUTE state with no
		// in-year CDM ledger row is set to 1, a head in state 1 that has such rows is set to 9.
		HYSuperDMO dmo=new HYSuperDMO();
		
		for (int i = 0; i < retvos.length; i++) {
			RationSetMainVO mainvo = (RationSetMainVO) retvos[i]
					.getParentVO();

			
			// The two branches below need opposite values of afinit, so at most one update runs
			// per aggregate.
			boolean afinit = isAfInitApplied(retvos[i]);
			try{
				if (!afinit&&mainvo.getVbillstatus().equals(IRationStatus.EXECUTE)) {  //当前状态为启动,但是业务进行已经没有台账,则底层更新到初始化状态
					dmo.executeUpdateSQL( " update cc_rationmain set vbillstatus=1 where pk_rationmain='"+mainvo.getPrimaryKey()+"'");
					// After the direct UPDATE the row is re-read and pushed into the head through
					// setMainvo so the returned aggregate carries the new status and ts.
					RationMainVO newmain=(RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class, mainvo.getPrimaryKey());
					mainvo.setMainvo(newmain);
				}
				
				if(afinit&&mainvo.getVbillstatus().equals(1)){ //当前状态为初始化,但是有业务台账,则修改为启用状态
					dmo.executeUpdateSQL( " update cc_rationmain set vbillstatus=9 where pk_rationmain='"+mainvo.getPrimaryKey()+"'");
					RationMainVO newmain=(RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class, mainvo.getPrimaryKey());
					mainvo.setMainvo(newmain);
				}
			}catch(SQLException e){
  	     	   // A failed update or re-read is only logged; the loop goes on with the next
  	     	   // aggregate, and this one keeps its previous status in memory.
  	     	   Logger.error("Update ccstatus Error:pk_rationmain="+mainvo.getPrimaryKey());
			}catch(DAOException e){			   
     	       Logger.error("query by pk_rationmain Error:pk_rationmain="+mainvo.getPrimaryKey());
     	    }
		}
		
		return retvos;
	}

	/**
	 * 查找所有的表头VO
	 */
	public SuperVO[] queryHeadVoByWhr(String sql)
			throws CCBusinessRuntimeException, CCBusinessException {
		// The caller's fragment follows a trailing "and", so it must be a non-empty boolean
		// expression written against the aliases a (cc_innerration) and b (cc_rationmain);
		// queryData maps the selected column names onto RationSetMainVO.
		CcPubQueryBO bo = new CcPubQueryBO();
		// 查询所有的表头VO信息
		StringBuffer sqlbuf = new StringBuffer();
		sqlbuf
				.append("select a.pk_settleunit,a.ccrate,a.ccration,a.pk_ration,a.memo,b.pk_rationmain,b.pk_curr,b.pk_corp,a.begindate,a.enddate, ");
		sqlbuf
				.append("a.allowadjust,a.control,a.rationstatus,a.isseparate,a.isassure,b.vfinishid,b.dfinishdate,");
		sqlbuf
				.append("b.vterminateid,b.dterminatedate,a.moneyb,a.moneybrate,a.moneyf,a.moneyfrate,b.code,b.name,b.vapproveid,");
		sqlbuf
				.append("b.voperatorid,b.dapprovedate,b.doperatedate,b.memomain,b.vapprovenote,b.vbillstatus,b.yearunit,b.dr,b.ts ,b.pk_bankdoc ");
		sqlbuf
				.append("from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
		// Left join keeps inner rows without a main, but the later isnull(b.dr,0)=0 filter lets
		// such rows pass because the null dr counts as 0.
		sqlbuf
				.append("where isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and ");
		sqlbuf.append(sql);

		return bo.queryData(sqlbuf.toString(),
				RationSetMainVO.class);
	}

	public SuperVO queryHeadVoByPK(String pk)
			throws CCBusinessRuntimeException, CCBusinessException {

		// A ration main with several inner rows returns several heads; only the first is kept, and
		// null comes back when none match.
		SuperVO[] queryvos = queryHeadVoByWhr(" b.pk_rationmain='"
				+ pk + "'");

		if (queryvos == null || queryvos.length == 0)
			return null;

		return queryvos[0];
	}

	/**
	 * 查询业务台帐中已启动金额,设置额度初始化预留数
	 * 
	 * @param pk_settleunit
	 * @param pk_curr
	 * @param yearunit
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	// 按照结算单位+币种+年度 查询额度监控中已经启动的业务台帐总额
	public UFDouble queryBeInitBusData(String pk_settleunit, String pk_curr,
			Integer yearunit,String strLoantype) throws CCBusinessRuntimeException,
			CCBusinessException {
		// Sums ration over valid, non-deleted CDM_SQ ledger rows of rationtype 0 for the debit
		// unit mapped from the settlement unit and currency, dated strictly before January 1 of
		// yearunit; a year Y gives busdate < 'Y-01-01'.
		UFDouble ret = null;

		// 根据结算单位获得信贷单位主键
		RationMonBO monbo = new RationMonBO();
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();
		sql.append("select sum(ration) as beinit from cc_busdata where ");
		sql.append(" pk_debitunit='" + pk + "' and ");
		sql.append(" pk_curr='" + pk_curr + "' and ");
		sql.append(" busdate<'" + new UFDate(yearunit.toString() + "-01-01").toString() + "' and ");
		sql.append(" bussubtype='CDM_SQ' and  datasource='CDM' and rationtype=0 and "); // 只纳入CDM申请业务
		sql.append(" isnull(dr,0)=0 and isvalidate='Y' ");
		
		// strLoantype is a ready-made IN list inserted as given; null or blank means every loan
		// type is counted.
		if(strLoantype!=null&&strLoantype.trim().length()>0){
			sql.append("and busdetailtype in("+strLoantype+")");
		}

		// 增加结算单位、信贷单位维度
		sql.append(ControlCombine.combineCdmInit().toString());

		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		// SUM over zero rows returns one row holding null, so the null check maps "no ledger data"
		// to zero instead of failing in the UFDouble constructor.
		if (map == null || map.get("beinit") == null)
			ret = new UFDouble(0d);
		else
			ret = new UFDouble(map.get("beinit").toString());

		return ret;
	}

	/**
	 * 查询业务台帐中已使用金额,设置额度初始化已使用数
	 * 
	 * @param pk_settleunit
	 * @param pk_curr
	 * @param yearunit
	 * @return
	 * @throws CCBusinessException
	 */
	// 按照结算单位+币种+年度 查询额度监控中已使用的业务台帐总额
	public UFDouble queryBeUsedBusData(String pk_settleunit, String pk_curr,
			Integer yearunit,String strLoantype) throws CCBusinessException {
		// 根据结算单位获得信贷同库的单位主键
		RationMonBO monbo = new RationMonBO();
		// Same window and filters as queryBeInitBusData but for CDM_HT rows, combined with
		// combineCdmUsed instead of combineCdmInit.
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();
		sql.append("select sum(ration) as beused from cc_busdata where ");
		sql.append(" pk_debitunit='" + pk + "' and ");
		sql.append(" pk_curr='" + pk_curr + "' and ");
		sql.append(" busdate<'" + new UFDate(yearunit.toString() + "-01-01").toString() + "' and ");
		sql.append(" datasource='CDM' and rationtype=0 and bussubtype='CDM_HT' and ");
		sql.append(" isnull(dr,0)=0 and isvalidate='Y' ");
		
		if(strLoantype!=null&&strLoantype.trim().length()>0){
			sql.append("and busdetailtype in("+strLoantype+")");
		}

		// 加入结算单位+信贷单位维度
		sql.append(ControlCombine.combineCdmUsed().toString());

		UFDouble ret = null;
		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		if (map == null || map.get("beused") == null)
			ret = new UFDouble(0d);
		else
			ret = new UFDouble(map.get("beused").toString());

		return ret;
	}

	/**
	 * 查询业务台帐中已启动金额,设置额度未初始化预留数
	 * 
	 * @param pk_settleunit
	 * @param pk_curr
	 * @param yearunit
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	// 按照结算单位+币种+年度 查询额度监控中已经启动的业务台帐总额，用于初始化
	public UFDouble queryAfInitBusData(String pk_settleunit, String pk_curr,
			Integer yearunit,String strLoantype) throws CCBusinessRuntimeException,
			CCBusinessException {
		// 根据结算单位获得信贷同库的单位主键
		RationMonBO monbo = new RationMonBO();
		// Same as queryBeInitBusData but the window is the ration year itself, both ends
		// inclusive: a year Y gives 'Y-01-01' <= busdate <= 'Y-12-31'.
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();
		sql.append("select sum(ration) as afinit from cc_busdata where ");
		sql.append(" pk_debitunit='" + pk + "' and ");
		sql.append(" pk_curr='" + pk_curr + "' and ");
		sql.append(" busdate>='" + new UFDate(yearunit.toString() + "-01-01").toString()
				+ "' and");
		sql.append(" busdate<='" + new UFDate(yearunit.toString() + "-12-31").toString()
				+ "' and ");
		sql.append(" datasource='CDM' and rationtype=0 and bussubtype='CDM_SQ' and "); // 只纳入CDM申请业务
		sql.append(" isnull(dr,0)=0 and isvalidate='Y' ");
		
		if(strLoantype!=null&&strLoantype.trim().length()>0){
			sql.append("and busdetailtype in("+strLoantype+")");
		}

		// 处理来源+单据+事项+状态+类型+核心(+信贷)
		sql.append(ControlCombine.combineCdmInit().toString());

		UFDouble ret = null;
		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		if (map == null || map.get("afinit") == null)
			ret = new UFDouble(0d);
		else
			ret = new UFDouble(map.get("afinit").toString());

		return ret;
	}

	/**
	 * 查询业务台帐中已使用金额,设置额度未初始化已使用数
	 * 
	 * @param pk_settleunit
	 * @param pk_curr
	 * @param yearunit
	 * @return
	 * @throws CCBusinessException
	 */
	// 按照结算单位+币种+年度 查询额度监控中已使用的业务台帐总额，用于初始化
	public UFDouble queryAfUsedBusData(String pk_settleunit, String pk_curr,
			Integer yearunit, String strLoantype) throws CCBusinessException {
		// 根据结算单位获得信贷同库的单位主键
		RationMonBO monbo = new RationMonBO();
		// In-year counterpart of queryBeUsedBusData: sums CDM_HT rows dated within yearunit, with
		// the used-side ControlCombine filter.
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();
		sql.append("select sum(ration) as afused from cc_busdata where ");
		sql.append(" pk_debitunit='" + pk + "' and ");  //信贷机构和pk_settleunit应该是对应的
		sql.append(" pk_curr='" + pk_curr + "' and ");
		sql.append(" busdate>='" + new UFDate(yearunit.toString() + "-01-01").toString()
				+ "' and ");
		sql.append(" busdate<='" + new UFDate(yearunit.toString() + "-12-31").toString()
				+ "' and ");
		sql.append(" datasource='CDM' and rationtype=0 and bussubtype='CDM_HT' and "); // 签约后才能算作已用
		sql.append(" isnull(dr,0)=0 and isvalidate='Y' ");

		if (strLoantype != null && strLoantype.trim().length() > 0) {
			sql.append("and busdetailtype in(" + strLoantype + ")");
		}

		// 处理来源+单据+事项+状态+类型+核心(+信贷)
		sql.append(ControlCombine.combineCdmUsed().toString());

		UFDouble ret = null;
		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		if (map == null || map.get("afused") == null)
			ret = new UFDouble(0d);
		else
			ret = new UFDouble(map.get("afused").toString());

		return ret;
	}

	/**
	 * 按照结算单位+币种+年度 查询额度监控中开始初始化之前是否有启用的流程(业务台帐)
	 * 
	 * @param vo
	 * @return
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 */
	public boolean isBeInitApplied(AggregatedValueObject vo)
			throws CCBusinessRuntimeException, CCBusinessException {
		// Reports whether CDM ledger amounts exist before the ration year: true when either the
		// pre-year CDM_SQ sum or the pre-year CDM_HT sum is positive; zero or negative totals both
		// give false.
		RationSetMainVO head = (RationSetMainVO) vo.getParentVO();

		RationSetBO controlmon = new RationSetBO();
		try {

			String strLoantype = null;
			if (head.getIsseparate() != null
					&& head.getIsseparate().booleanValue()) {
				// Only a head flagged isseparate limits the sums to the loan types listed in the
				// aggregate's loan tab; otherwise strLoantype stays null and all types are summed.
				strLoantype = PubTool.getInSQLPart(((RationSetExaggVO) vo)
						.getTableVO(RationSetEnum.TAB_CODE_LOAN),
						RationSetEnum.LOANTYPE, true);

			}

			// 初始化前单据数
			UFDouble applymoney = controlmon.queryBeInitBusData(head
					.getPk_settleunit(), head.getPk_curr(), head.getYearunit(),strLoantype);
			// 已使用数
			UFDouble usedmoney = controlmon.queryBeUsedBusData(head
					.getPk_settleunit(), head.getPk_curr(), head.getYearunit(),strLoantype);

			if (applymoney.doubleValue() > 0 || usedmoney.doubleValue() > 0)
				return true;
			else
				return false;
		} catch (CCBusinessRuntimeException e) {
			// Both catches log the message and rethrow a new exception of the same type carrying
			// that message only.
			Logger.error(e.getMessage());
			throw new CCBusinessRuntimeException(e.getMessage());
		} catch (CCBusinessException e) {
			Logger.error(e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}
	}
	/*
	 * 起动状态非启动状态是否有已签约业务 
	 * @param vo
	 * @return
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 */
	public boolean isAfInitApplied(AggregatedValueObject vo)
			throws CCBusinessRuntimeException, CCBusinessException {
		// Existence probe used by checkRationSetStatus: true when at least one valid, non-deleted
		// CDM ledger row of rationtype 0 falls inside the ration year for the mapped debit unit
		// and currency, of any bussubtype, excluding rows whose action is 'del'.
		RationSetMainVO head = (RationSetMainVO) vo.getParentVO();
		String strLoantype = null;
		if (head.getIsseparate() != null
				&& head.getIsseparate().booleanValue()) {
			strLoantype = PubTool.getInSQLPart(((RationSetExaggVO) vo)
				.getTableVO(RationSetEnum.TAB_CODE_LOAN),
				RationSetEnum.LOANTYPE, true);
		}
		
		RationMonBO monbo = new RationMonBO();
		String pk_settleunit = head.getPk_settleunit();
		String pk_debitunit = monbo.queryByBasDoc(pk_settleunit);

        StringBuffer sql = new StringBuffer();
        sql.append("select pk_busdata from cc_busdata where ");
        sql.append(" pk_debitunit='" + pk_debitunit + "' and ");
        sql.append(" pk_curr='" + head.getPk_curr() + "' and ");
        // yearunit is concatenated directly, so year Y gives the bounds 'Y-01-01' and 'Y-12-31' as
        // in the in-year sum queries.
        sql.append(" busdate>='" + new UFDate(head.getYearunit() + "-01-01").toString() + "' and");
        sql.append(" busdate<='" + new UFDate(head.getYearunit() + "-12-31").toString()+ "' and ");
        sql.append(" datasource='" + "CDM" + "' and rationtype=0 and ");
        sql.append(" isnull(dr,0)=0 and isvalidate='Y' and action<>'del' ");
        

		if (head.getIsseparate() != null
				&& head.getIsseparate().booleanValue()) {
			sql.append(" and busdetailtype in(" + strLoantype + ")");
		}
		// 处理来源+单据+事项+状态+类型+核心(+信贷)
		sql.append(ControlCombine.combineCdmInit().toString());
		
		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		// MapProcessor returns the first row or null, so any single matching row is enough for
		// true.
		if (map != null && map.get("pk_busdata")!= null)
			return true;
		else
			return false;
	}

	/**
	 * q起动检查,上一年度 额度后面所有 业务台账老，不能起动
	 *
	 */
	 public void RationLastYearCheck(AggregatedValueObject vo) throws CCBusinessException,CCBusinessRuntimeException{
		    // Blocks a start when the same settlement unit and currency still has a ration in an
		    // earlier year whose status is 1, EXECUTE or END; the check throws rather than
		    // returning a flag.
		    RationSetMainVO headvo=(RationSetMainVO)vo.getParentVO();
		    String strInLoanType = PubTool.getInSQLPart(((RationSetExaggVO)vo).getTableVO(RationSetEnum.TAB_CODE_LOAN), RationSetEnum.LOANTYPE, true);
            
		    StringBuffer strbuf=new StringBuffer();
			strbuf.append(" select count(pk_ration) enum from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
			// The left join to cc_contract_loan repeats an inner row once per loan line; this only
			// inflates the count, and the test below only asks whether it is above zero.
			strbuf.append(" left join cc_contract_loan c on(a.pk_rationmain=c.pk_parent) where a.pk_settleunit='"+headvo.getPk_settleunit()+"' and b.pk_curr='"+headvo.getPk_curr()+"' ");
			strbuf.append(" and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and isnull(c.dr,0)=0 ");
			
			// For a separated head, earlier rations count when they are not separated themselves
			// or when one of their loan lines uses a loan type listed in this head's loan tab.
			if(headvo.getIsseparate()!=null&&headvo.getIsseparate().booleanValue()){
				strbuf.append(" and (a.isseparate='N' or (a.isseparate='Y' and  c.loantype in ("+strInLoanType.trim()+")))");
			}
			
			strbuf.append(" and b.yearunit<'"+headvo.getYearunit().toString()+"' and (b.vbillstatus="+String.valueOf(1)+" or b.vbillstatus= "+String.valueOf(IRationStatus.EXECUTE)+" or b.vbillstatus="+String.valueOf(IRationStatus.END)+") ");
			CcPubQueryBO bo = new CcPubQueryBO();
			try{
			Map map=bo.queryMapData(strbuf.toString());
			// A missing or zero count passes; any positive count raises the localized message from
			// resource group 3624106010.
			if(map!=null&&map.get("enum")!=null&&(Integer)map.get("enum")!=0&&Integer.parseInt(map.get("enum").toString())>0){
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010", "UPP3624106010-000041")/*@res "上一年度还存在正使用或执行中的额度"*/);
			}
			}catch(CCBusinessRuntimeException e ){
				// Both catches log and rethrow the same exception object, so the caller sees the
				// original type and message.
				Logger.error(e.getMessage());
 	    		throw e;
			}catch(CCBusinessException e ){
				Logger.error(e.getMessage());
 	    		throw e;
			}
	 }
	 
	 
	 /**
	     * q起动检查,null状态下，考虑下一年度的额度状态必须都为8(终止)
	     *
	     */
	     public void RationNextYearCheck(AggregatedValueObject vo) throws CCBusinessException,CCBusinessRuntimeException{
	            // Mirror of RationLastYearCheck for later years: any ration for the same unit and
	            // currency in a later year whose status is other than 8 blocks the start, with the
	            // same loan-type narrowing for separated heads.
	            RationSetMainVO headvo=(RationSetMainVO)vo.getParentVO();
	            String strInLoanType = PubTool.getInSQLPart(((RationSetExaggVO)vo).getTableVO(RationSetEnum.TAB_CODE_LOAN), RationSetEnum.LOANTYPE, true);
	            
	            StringBuffer strbuf=new StringBuffer();
	            strbuf.append(" select count(pk_ration) enum from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
	            strbuf.append(" left join cc_contract_loan c on(a.pk_rationmain=c.pk_parent) where a.pk_settleunit='"+headvo.getPk_settleunit()+"' and b.pk_curr='"+headvo.getPk_curr()+"' ");
	            strbuf.append(" and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and isnull(c.dr,0)=0 ");
	            
	            if(headvo.getIsseparate()!=null&&headvo.getIsseparate().booleanValue()){
	                strbuf.append(" and (a.isseparate='N' or (a.isseparate='Y' and  c.loantype in ("+strInLoanType.trim()+")))");
	            }
	            
	            // The year is compared as a quoted literal, and unlike the earlier-year check
	            // every status except 8 counts.
	            strbuf.append(" and b.yearunit>'"+headvo.getYearunit().toString()+"' and b.vbillstatus!="+String.valueOf(8)+"");
	            CcPubQueryBO bo = new CcPubQueryBO();
	            try{
	            Map map=bo.queryMapData(strbuf.toString());
	            // The rule matches the earlier-year check: only a positive count throws, here with
	            // resource UPP3624106010-000042.
	            if(map!=null&&map.get("enum")!=null&&(Integer)map.get("enum")!=0&&Integer.parseInt(map.get("enum").toString())>0){
	                throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010", "UPP3624106010-000042")/*@res "下一年度存在除终止状态外的额度"*/);
	            }
	            }catch(CCBusinessRuntimeException e ){
	                Logger.error(e.getMessage());
	                     throw e;
	            }catch(CCBusinessException e ){
	                Logger.error(e.getMessage());
	                    throw e;
	            }
	     }
}
