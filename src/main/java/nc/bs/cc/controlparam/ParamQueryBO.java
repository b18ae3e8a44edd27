/*
 * Caches system-level control parameters in one static Hashtable. Each key is a system code from
 * SYSCODE joined to a suffix such as Enable, paraminit, Inter or Module. For CDM and FBM it checks
 * whether the product is enabled and whether cc_systemdef marks it initialised. If a system is not
 * yet initialised, queryControlInit looks up the init component named in pub_busitrans, saves that
 * component's initial data and writes the INIT row, while queryControlParam only verifies
 * initialisation and throws when it is missing. checkControl decides separately, for one control
 * record, whether the record is controlled, and stores the answer in the record's CONTROL field.
 */
package nc.bs.cc.controlparam;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import nc.bs.cc.controlsave.ControlSaveImpl;
import nc.bs.cc.controlsave.IControlSave;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RegistServiceHelper;
import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.DeployedModule;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.jdbc.framework.JdbcSession;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcInitialData;
import nc.vo.cc.controlpara.ControlParaHeadVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;


public class ParamQueryBO {

	/**
	 * A suffix joined to a system code forms a cache key; for example, CDM plus this gives
	 * CDMparaminit.
	 */
	private static String PARAMINIT = "paraminit";

	private static String MODULE = "Module";

	private static String INTER = "Inter";

	private static String ENABLE = "Enable";

	/**
	 * Index 0 must stay CDM and index 1 FBM, because convertMessage and queryControlInter address
	 * them by position.
	 */
	private static String[] SYSCODE = new String[] { "CDM", "FBM" };

	/**
	 * Created on first use by getHyDmo and then reused.
	 */
	private HYSuperDMO m_hyDmo = null;

	/**
	 * Created eagerly; the private constructor makes this the only instance.
	 */
	private static ParamQueryBO self = new ParamQueryBO();

	/**
	 * Static, and queryControlInit and queryControlParam return this same map, not a copy, so a
	 * caller's changes to it alter the cache.
	 */
	private static Hashtable hashparm = new Hashtable();

	private ParamQueryBO() {}

	public static ParamQueryBO getInstance() 
	{
		return self;
	}

	/**
	 * For each enabled system, runs the one-time setup while no true INIT value is cached. It reads the
	 * INIT row, and if that row is absent or not true, loads the init interface, saves its initial
	 * data and marks the system initialised. Synchronized on the singleton so concurrent callers
	 * run it one at a time.
	 */
	public synchronized Map queryControlInit() throws CCBusinessException,CCBusinessRuntimeException 
	{
		for (int i = 0; i < SYSCODE.length; i++) 
		{
			String sysEnable = SYSCODE[i] + ENABLE;
			String sysParaminit = SYSCODE[i] + PARAMINIT;
			String sysInter = SYSCODE[i] + INTER;
			String sysModule = SYSCODE[i] + MODULE;
			// A cached false flag is not kept: the product check runs again on each call until it
			// returns true, and from then on the true value is reused.
			if (hashparm.get(sysEnable) == null || !(((UFBoolean) hashparm.get(sysEnable)).booleanValue())) 
			{
				UFBoolean isenable = isProductEnable(SYSCODE[i]);
				hashparm.put(sysEnable, isenable);
			}
			// Only systems that are enabled and lack a true paraminit value go on to read
			// cc_systemdef.
			if ((hashparm.get(sysEnable) != null) && (((UFBoolean) hashparm.get(sysEnable)).booleanValue()) && ((hashparm.get(sysParaminit) == null) || !(((UFBoolean) hashparm.get(sysParaminit)).booleanValue()))) 
			{
				String sql = " select systemflag, value from cc_systemdef where systemflag='"+ SYSCODE[i] + "' ";
				CcPubQueryBO bo = new CcPubQueryBO();
				List result = bo.queryArrayListData(sql);
				// The query does not filter on name, so with several rows the last row's value
				// wins. With no rows the key stays absent, and this later selects the insert path.
				for (int j = 0; j < result.size(); j++) 
				{
					hashparm.put(sysParaminit, new UFBoolean(((Map) result.get(j)).get("value").toString()));
				}
				if ((hashparm.get(sysParaminit) == null)|| !(((UFBoolean) hashparm.get(sysParaminit)).booleanValue())) 
				{
					// Merges the class names and module codes of both systems, not just the
					// current one.
					hashparm.putAll(queryControlInter());
					// If no init class is registered for this system, an error naming the system
					// ends the whole call.
					if (hashparm.get(sysInter) == null) 
					{
						throw new CCBusinessException(NCLangResOnserver
								.getInstance().getStrByID("ccinterface",
										"UPPccinterface-000047")
								+ SYSCODE[i]
								+ NCLangResOnserver.getInstance()
										.getStrByID("ccinterface",
												"UPPccinterface-000048"));
					}
					// The module entry is read without a null check; queryControlInter always
					// stores it together with the class name.
					initBusInterface(hashparm.get(sysInter).toString(),
							hashparm.get(sysModule).toString());
					// An absent key means cc_systemdef returned no row, so one is inserted; a
					// false value means a row exists, and it is updated to Y.
					if (hashparm.get(sysParaminit) == null) 
					{
						updateParamInit(SYSCODE[i], false);
					} 
					else 
					{
						updateParamInit(SYSCODE[i], true);
					}
					// The cache is set to true only after the save and the table write succeed, so
					// a failure leaves the system to be tried again on the next call.
					hashparm.put(sysParaminit, new UFBoolean("Y"));
				}
			}
		}
		return hashparm;
	}

	/**
	 * Treats a product as enabled when joining sm_createcorp with sm_codetocode returns a non-null
	 * pk_codetocode equal to the product code; a null map or a missing value gives false.
	 */
	private UFBoolean isProductEnable(String product)throws CCBusinessException {
		String sql = " select distinct pk_codetocode from sm_createcorp left outer join sm_codetocode on sm_createcorp.funccode = sm_codetocode.funccode  where pk_codetocode = '"
				+ product + "'";
		CcPubQueryBO bo = new CcPubQueryBO();
		try 
		{
			Map map = bo.queryMapData(sql);
			if (map != null && map.get("pk_codetocode") != null) 
			{
				return new UFBoolean(true);
			}
		} 
		catch (CCBusinessException e) 
		{
			throw e;
		}
		return new UFBoolean(false);
	}

	/**
	 * The answer starts as Y. When business data exists for the bill, a non-blank isvalidate from
	 * the first row replaces Y. With no business data, the first parameter head for the business
	 * type supplies a non-null iscontrol instead.
	 */
	public boolean checkControl(ICcControl voCC) throws CCBusinessException,
			CCBusinessRuntimeException 
	{
		String sControl = "Y";
		try 
		{
			String strRefSQL = "";
			CcBusDataVO[] vos = null;
			// A reference key made only of spaces counts as absent, so the record's own bill key
			// is used instead.
			if (voCC.getBusRefPK() != null
					&& !voCC.getBusRefPK().trim().equals("")) 
			{
				strRefSQL = "  pk_busbill='" + escapeLiteral(voCC.getBusRefPK()) + "'";
			} 
			else 
			{
				strRefSQL = " pk_busbill='" + escapeLiteral(voCC.getBusPK()) + "'";
			}
			vos = (CcBusDataVO[]) getHyDmo().queryByWhereClause(
					CcBusDataVO.class,
					strRefSQL+" and isnull(dr,0)=0 ");
			if (vos != null && vos.length > 0) 
			{
				if (vos[0].getIsvalidate() != null
						&& !vos[0].getIsvalidate().trim().equals("")) 
				{
					sControl = vos[0].getIsvalidate();
				}
			} 
			else 
			{
				ControlParaHeadVO[] voPara = (ControlParaHeadVO[]) getHyDmo()
						.queryByWhereClause(
								ControlParaHeadVO.class,
								" pk_bustype='" + escapeLiteral(voCC.getBusType())
										+ "' and isnull(dr,0)=0");
				// An empty result or a null iscontrol leaves the value at Y.
				if (voPara != null && voPara.length > 0
						&& voPara[0].getIscontrol() != null) 
				{
						sControl = voPara[0].getIscontrol().toString();
				}
			}
			
			// CdmOutCcUnUsed.checkRelease reads this entry to decide whether to write back.
			voCC.getAddtionalField().put("CONTROL", sControl);
			
		} 
		catch (Exception ex) 
		{
			// Every failure, checked or not, becomes the runtime exception, and only its message
			// is kept.
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
		// The same text that was stored is parsed here, so the result always agrees with the
		// CONTROL entry.
		return new UFBoolean(sControl).booleanValue();
	}

	/**
	 * Creates the HYSuperDMO on first use and reuses it afterwards; a construction failure becomes
	 * the runtime exception.
	 */
	public HYSuperDMO getHyDmo() throws CCBusinessRuntimeException
	{
		try 
		{
			if (m_hyDmo == null) 
			{
				m_hyDmo = new HYSuperDMO();
			}
		}
		catch (Exception ex) 
		{
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
		return m_hyDmo;
	}

	/**
	 * Verifies initialisation for the record's system, or for all systems when the record is null,
	 * and then returns the shared cache.
	 */
	public Map queryControlParam(ICcControl cControl)throws CCBusinessException,CCBusinessRuntimeException {
		return checkInit(cControl);
	}

	/**
	 * Synchronized on the singleton, as queryControlInit is, so a check and an initialisation
	 * never run at the same time.
	 */
	private synchronized Map checkInit(ICcControl cControl)throws CCBusinessException,CCBusinessRuntimeException 
	{
		if (cControl != null) 
		{
			checkSysInit(cControl.getBusSys());
		} 
		else 
		{
			checkSysInit();
		}
		return hashparm;
	}

	/**
	 * Queries while the cached value for the system is absent or false. An absent or false INIT
	 * value throws an error naming the system.
	 */
	private void checkSysInit(String busSys) throws CCBusinessException,CCBusinessRuntimeException 
	{
		// Unlike the all-systems check, this ignores the Enable flag, so the given system must be
		// initialised even if its product is not enabled.
		String sysparaminit = busSys + PARAMINIT;
		if (hashparm.get(sysparaminit) == null || !(((UFBoolean) hashparm.get(sysparaminit)).booleanValue())) 
		{
			String sql = " select systemflag, value from cc_systemdef where systemflag='" + escapeLiteral(busSys) + "' ";
			CcPubQueryBO bo = new CcPubQueryBO();
			List result = bo.queryArrayListData(sql);
			for (int i = 0; i < result.size(); i++) 
			{
				hashparm.put(sysparaminit, new UFBoolean(
						((Map) result.get(i)).get("value").toString()));
			}
			if ((hashparm.get(sysparaminit) == null)
					|| !(((UFBoolean) hashparm.get(sysparaminit))
							.booleanValue())) 
			{
				// convertMessage picks one function-code text for FBM and another for every other
				// code.
				String errmsg = convertMessage(busSys);
				throw new CCBusinessException(
						errmsg
								+ NCLangResOnserver.getInstance().getStrByID(
										"ccinterface", "UPPccinterface-000050"));
			}
		}
	}

	/**
	 * Like the single-system check, this reads the table again whenever the cached value is
	 * absent or false.
	 */
	private void checkSysInit() throws CCBusinessException,CCBusinessRuntimeException {
		for (int i = 0; i < SYSCODE.length; i++) 
		{
			String sysEnable = SYSCODE[i] + ENABLE;
			String sysParaminit = SYSCODE[i] + PARAMINIT;
			// As in queryControlInit, a cached false enable flag is checked again; disabled
			// systems are skipped.
			if (hashparm.get(sysEnable) == null || !(((UFBoolean) hashparm.get(sysEnable)).booleanValue())) 
			{
				UFBoolean isenable = isProductEnable(SYSCODE[i]);
				hashparm.put(sysEnable, isenable);
			}
			if ((hashparm.get(sysEnable) != null) && (((UFBoolean) hashparm.get(sysEnable)).booleanValue())) 
			{
				if ((hashparm.get(sysParaminit) == null)|| !(((UFBoolean) hashparm.get(sysParaminit)).booleanValue())) 
				{
					String sql = "select systemflag, value from cc_systemdef where systemflag='"+ SYSCODE[i] + "' ";
					CcPubQueryBO bo = new CcPubQueryBO();
					List result = bo.queryArrayListData(sql);
					for (int j = 0; j < result.size(); j++) 
					{
						hashparm.put(sysParaminit, new UFBoolean(((Map) result.get(j)).get("value").toString()));
					}
					// The first enabled system found uninitialised throws, so systems later in
					// SYSCODE are not checked.
					if ((hashparm.get(sysParaminit) == null)|| !(((UFBoolean) hashparm.get(sysParaminit)).booleanValue())) 
					{
						String errmsg = convertMessage(SYSCODE[i]);
						throw new CCBusinessException(
								errmsg
										+ NCLangResOnserver
												.getInstance()
												.getStrByID(
														"ccinterface",
														"UPPccinterface-000050"));
					}
				}
			}
		}
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; for example, a'b
	 * becomes a''b. Null stays null.
	 */
	private static String escapeLiteral(String value) 
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * syscode must not be null. The match is case-sensitive, so "fbm" takes the else branch.
	 */
	private String convertMessage(String syscode) 
	{
		if (syscode.equals(SYSCODE[1])) 
		{
			return NCLangResOnserver.getInstance().getStrByID("funcode","D3620");
		} 
		else 
		{
			return NCLangResOnserver.getInstance().getStrByID("funcode","D3630");
		}
	}

	/**
	 * Maps CC init transactions registered for CDM or FBM, in upper or lower case, to cache keys.
	 * For example, a row with usesyscode "cdm" and classname X gives CDMInter=X and
	 * CDMModule="cdm". With several rows for one system the last row wins.
	 */
	private Map queryControlInter()throws CCBusinessException,CCBusinessRuntimeException 
	{
		String cdmInter = SYSCODE[0] + INTER;
		String fbmInter = SYSCODE[1] + INTER;
		String cdmModule = SYSCODE[0] + MODULE;
		String fbmModule = SYSCODE[1] + MODULE;
		String sql = "select usesyscode,classname from pub_busitrans where syscode='CC"
				+ "' and actname='init' and (usesyscode='CDM' or usesyscode='cdm' or usesyscode='FBM' or usesyscode='fbm')";
		CcPubQueryBO bo = new CcPubQueryBO();
		// Hashtable rejects null values, which is why classname and usesyscode are checked before
		// each put.
		Map hashret = new Hashtable();
		ArrayList list = bo.queryArrayListData(sql);
		if (list != null && list.size() > 0) 
		{
			for (int i = 0; i < list.size(); i++) 
			{
				Map map = (Map) list.get(i);
				if (map != null && map.get("classname") != null) 
				{
					if (map.get("usesyscode") != null
							&& (map.get("usesyscode").equals("CDM") || map
									.get("usesyscode").equals("cdm"))) 
					{
						hashret.put(cdmInter, map.get("classname"));
						hashret.put(cdmModule, map.get("usesyscode"));
					} 
					else if (map.get("usesyscode") != null
							&& (map.get("usesyscode").equals("FBM") || map
									.get("usesyscode").equals("fbm"))) 
					{
						hashret.put(fbmInter, map.get("classname"));
						hashret.put(fbmModule, map.get("usesyscode"));
					}
				}
			}
		}
		return hashret;
	}

	/**
	 * Finds the init component in its deployed module, registering it first if the module lacks
	 * it, and looks it up. It then fetches the component's initial control records and copies each
	 * business type's iscontrol into the matching records' CONTROL field. Finally it saves those
	 * records through saveControlInit.
	 */
	private String[] initBusInterface(String inter, String module)throws CCBusinessException,CCBusinessRuntimeException 
	{
		ICcInitialData paraINF = null;
		try 
		{
			// The module is looked up by its lower-cased code, so "CDM" and "cdm" rows reach the
			// same module.
			DeployedModule deployModule = (DeployedModule) BusinessAppServer.getInstance().getModule(module.toLowerCase());
			if (!deployModule.containsComponent(inter)) 
			{
				RegistServiceHelper.registComponent(module.toLowerCase(), inter,true);
			}
			paraINF = (ICcInitialData) NCLocator.getInstance().lookup(inter);
		} 
		catch (Exception ge)
		{
			// Any lookup or registration failure is logged and reported with the module code only.
			Logger.error(ge);
			throw new CCBusinessRuntimeException(
					module
							+ NCLangResOnserver.getInstance().getStrByID(
									"ccinterface", "UPPccinterface-000017"));
		}
		try {
			ICcControl[] ccvos = paraINF.queryInitialData();
			IControlSave save = new ControlSaveImpl();
			ControlParaHeadVO[] voPara = (ControlParaHeadVO[]) getHyDmo()
					.queryByWhereClause(
							ControlParaHeadVO.class,
							" isnull(dr,0)=0");
			// If either array is null, the records are saved without any CONTROL values being set.
			if (ccvos != null && voPara != null) 
			{
				int iLen = ccvos.length;
				int iParaLen = voPara.length;
				for (int i = 0; i < iParaLen; i++) 
				{
					for (int j = 0; j < iLen; j++) 
					{
						// Every parameter head is compared with every record, so a business type
						// with several heads ends up with the last head's iscontrol.
						if (voPara[i].getPk_bustype().equals(ccvos[j].getBusType())) 
						{
							// Stores the UFBoolean object itself, whereas checkControl stores a
							// string; CdmOutCcUnUsed reads both through toString.
							ccvos[j].getAddtionalField().put("CONTROL", voPara[i].getIscontrol());
						}
					}
				}
			}
			return save.saveControlInit(ccvos);
		} 
		catch (BusinessException be) 
		{
			Logger.error(be);
			throw new CCBusinessException(
					NCLangResOnserver.getInstance().getStrByID(
							"ccinterface", "UPPccinterface-000051")
							+ module
							+ NCLangResOnserver.getInstance().getStrByID(
									"ccinterface", "UPPccinterface-000052")
							+ inter + "!");
		} 
		catch (Exception e)
		{
			Logger.error(e);
			throw new CCBusinessRuntimeException(
					module
							+ NCLangResOnserver.getInstance().getStrByID(
									"ccinterface", "UPPccinterface-000019"));
		}
	}



	/**
	 * With initialized true, updates the existing INIT row to Y. Otherwise, inserts a new INIT row
	 * with fixed keys: one set for CDM and another for every other code. The session is closed in
	 * finally even when the statement fails, and a failure is reported with the system code.
	 */
	public void updateParamInit(String syscode, boolean initialized)throws CCBusinessException,CCBusinessRuntimeException {
		String sql = null;
		if (initialized) {
			sql = "update cc_systemdef set value='Y' where systemflag='"
					+ escapeLiteral(syscode) + "' and name='INIT' ";
		} else {
			// The comparison is exact, so any code other than "CDM", including "cdm", gets the FBM
			// row.
			if (syscode.equals("CDM")) {
				sql = "insert into cc_systemdef (pk_systemdef,pk_system,name,value,systemflag,freeze) values ('ZSY_CCSYSTEMDEF00001','ZSY_CCSYSTEM00100001','INIT','Y','CDM','N') ";
			} else {
				sql = "insert into cc_systemdef (pk_systemdef,pk_system,name,value,systemflag,freeze) values ('LPF_CCSYSTEMDEF00002','ZSY_CCSYSTEM00100001','INIT','Y','FBM','N') ";
			}
		}
		JdbcSession session = null;
		try {
			session = new JdbcSession();
			session.executeUpdate(sql);
		} catch (Exception e) {
			Logger.error(e);
			throw new CCBusinessException(syscode
					+ NCLangResOnserver.getInstance().getStrByID("ccinterface",
							"UPPccinterface-000020"));
		} finally {
			if (session != null)
				session.closeAll();
		}
	}


}
