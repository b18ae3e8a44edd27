/*
 * Turns control records into business-data rows and saves them through the located IUifService, or
 * soft-deletes them with direct SQL. The apply, release and init paths each wrap every ICcControl
 * in a BusDataAdapter, adjust sign or flags, and run the matching AdapterChecker check over the
 * whole array before writing. A rejected element therefore stops the batch before any row is
 * written. The reference-bill paths insert or update CcBusDataVO arrays directly, without
 * validation. Database failures are logged and rethrown as CCBusinessRuntimeException, while
 * validation failures surface as the checked CCBusinessException.
 */
package nc.bs.cc.controlsave;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.itf.uif.pub.IUifService;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.vo.cc.busdataapater.BusDataAdapter;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * 
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ul>
 * <li>业务数据保存
 * </ul>
 */
public class ControlSaveImpl implements IControlSave, IControlRefSave {
  private static final long serialVersionUID = 1L;
  private  IUifService uifService=null;
  /**
   * Looks the service up on first use and caches it in the field; later calls reuse the cached
   * reference.
   */
  private IUifService  getUifService() throws ComponentException{
    if(uifService==null)
      uifService=(IUifService)NCLocator.getInstance().lookup(IUifService.class.getName());
    return uifService;
  }
public ControlSaveImpl() {
	super();
}

	/**
	 * 校验并保存预占业务数据，动作为add时新增，否则删除对应业务单据的数据
	 * 
	 * @return String[] 新增数据的主键
	 * @exception CCBusinessException
	 *                校验不通过
	 */
	public String[] saveControlApply(ICcControl[] ccvo)
      throws CCBusinessException, CCBusinessRuntimeException {
		if (ccvo == null || ccvo.length == 0)
			return null;
		BusDataAdapter[] adapters=new BusDataAdapter[ccvo.length];
		for(int i=0;i<ccvo.length;i++){
			adapters[i]=new BusDataAdapter(ccvo[i]);
		}
		// Validation covers all adapters before the loop below, so a bad element at the end still
		// blocks the inserts and deletes of earlier ones.
		AdapterChecker.getInstance().checkApply(adapters);
		String[] rets=null;
		try{
		  for(int i=0;i<ccvo.length;i++){
		    // Each add control inserts its own adapter; rets holds the key from the last insert. If
		    // no control has action "add", the method returns null.
		    if(ccvo[i].getAction().equals("add")){
		      rets=getUifService().insertAry(new BusDataAdapter[]{adapters[i]});
		    }
		    else{
		      // Any non-add action that passed validation is "del": it soft-deletes all active
		      // rows of the control's business bill instead of inserting this adapter. A
		      // CCBusinessException from deleteBusData is caught below and rethrown as the runtime
		      // type.
		      deleteBusData(ccvo[i].getBusPK());
		    }
		  }
		  return rets;
		}catch(Exception e){
		  Logger.error(e.getMessage(),e);
		  throw new CCBusinessRuntimeException(e.getMessage());
		}
	}


	public String[] saveControlRelease(ICcControl[] ccvos)
      throws CCBusinessException, CCBusinessRuntimeException {
		if (ccvos == null || ccvos.length == 0)
			return null;
		BusDataAdapter[] adapters=new BusDataAdapter[ccvos.length];
		for(int i=0;i<ccvos.length;i++){
			adapters[i]=new BusDataAdapter(ccvos[i]);
			// Release rows store the amount negated; for example, a control amount of 500 is saved
			// as a ration of -500.
			adapters[i].setRation(ccvos[i].getCcAmount()
          .multiply(new nc.vo.pub.lang.UFDouble(-1)));
		}
		AdapterChecker.getInstance().checkRelease(adapters);
		String[] rets=null;
		try{
		  // Inserts the whole validated array in one call; the returned keys come from the
		  // service.
		  rets=getUifService().insertAry(adapters);
		  return rets;
		}
		catch(Exception e){
		  Logger.error(e.getMessage(), e);
		  throw new CCBusinessRuntimeException(e.getMessage());
		}
	}

	/**
	 * 校验并保存初始业务数据
	 * 
	 * @param ccvos
	 *            ICcControl[] 控制数据
	 * @return String[] 新增数据的主键
	 * @exception CCBusinessException
	 *                校验不通过
	 */

	public String[] saveControlInit(ICcControl[] ccvos)
      throws CCBusinessException, CCBusinessRuntimeException {
		if (ccvos == null || ccvos.length == 0)
			return null;
		BusDataAdapter[] adapters=new BusDataAdapter[ccvos.length];
		for(int i=0;i<ccvos.length;i++){
		  //放款行明细使用放款行
			ccvos[i].setBankDetail(ccvos[i].getLoanBank());
			adapters[i]=new BusDataAdapter(ccvos[i]);
			// Only "rel" rows are negated; "use" rows keep the positive amount.
			if(ccvos[i].getActionType().equals("rel"))
				adapters[i].setRation(ccvos[i].getCcAmount()
            .multiply(new nc.vo.pub.lang.UFDouble(-1)));
			// When the additional fields hold a CONTROL entry, its text is passed to the adapter's
			// validation flag.
			if (ccvos[i].getAddtionalField().get("CONTROL") != null) {
				adapters[i].setIsvalidate(ccvos[i].getAddtionalField().get("CONTROL").toString());
			}
		}
		AdapterChecker.getInstance().checkInit(adapters);
		String[] rets=null;
    try{
		  rets=getUifService().insertAry(adapters);
		  return rets;
		}
    catch(Exception e){
      Logger.error(e.getMessage(), e);
      throw new CCBusinessRuntimeException(e.getMessage());
    }
	}
	/**
	 * 新增参照单据的业务数据
	 * 
	 * @param busvos
	 *            CcBusDataVO[] 业务数据
	 * @return String[] 新增数据的主键
	 */

	public String[] saveControlRefAdd(CcBusDataVO[] busvos)
      throws CCBusinessException, CCBusinessRuntimeException {
		if (busvos == null || busvos.length == 0)
			return null;
		String[] rets=null;
    try{
      rets=getUifService().insertAry(busvos);
      return rets;
    }
    catch(Exception e){
      Logger.error(e.getMessage(), e);
      throw new CCBusinessRuntimeException(e.getMessage());
    }
	}
	/**
	 * 更新参照单据的业务数据
	 * 
	 * @param busvos
	 *            CcBusDataVO[] 业务数据
	 * @return String[] 更新数据的主键
	 */

	public String[] saveControlRefDel(CcBusDataVO[] busvos)
      throws CCBusinessException, CCBusinessRuntimeException {
		if (busvos == null || busvos.length == 0)
			return null;
		String[] rets=null;
    try{
      // Returned keys are read from the input objects after the update, in input order, not from
      // the service.
      this.getUifService().updateAry(busvos);
      rets=new String[busvos.length];
      for(int j=0;j<busvos.length;j++){
        rets[j]=busvos[j].getPk_busdata();
      }
      return rets;
    }
    catch(Exception e){
      Logger.error(e.getMessage(), e);
      throw new CCBusinessRuntimeException(e.getMessage());
    }
	}

	public int deleteBusData(String pk) throws CCBusinessException, CCBusinessRuntimeException {
	  // Doubles single quotes so the key stays one SQL string literal; for example, a'b becomes
	  // a''b.
	  String safePk = pk == null ? null : pk.replace("'", "''");
	  // Marks rows deleted (dr=1) and sets action type to 'unapprove' rather than removing them;
	  // rows already deleted are skipped, so repeating the call updates zero rows.
	  String sql="update cc_busdata set dr=1 ,actiontype='unapprove' where pk_busbill='"+safePk+"' and isnull(dr,0)=0";
	  PersistenceManager sessionManager = null;
	  int rowCount=0;
	  try{
	    sessionManager = PersistenceManager.getInstance();
		  JdbcSession session = sessionManager.getJdbcSession();
		  // Returns the number of rows marked, which is zero when the bill had no active rows.
		  rowCount=session.executeUpdate(sql);
	  }catch(Exception e){
      Logger.error(e.getMessage(), e);
      throw new CCBusinessException(e.getMessage());
	  }
	  finally{
	    // Released in finally, so the session is returned on failure too; the manager is null only
	    // when getInstance itself failed.
	    if(sessionManager!=null)
	      sessionManager.release();
	  }
	  return rowCount;
	}

	public String[] saveControlUnRelease(ICcControl[] ccvos)
      throws CCBusinessException, CCBusinessRuntimeException {
	  // Only the first control's bill key is used; the rest of the array is ignored.
	  if (ccvos == null || ccvos.length == 0||ccvos[0].getBusPK()==null)
	      return null;
	  String[] rets=null;
	  try{
	    
	    String whr=" pk_busbill='"+ccvos[0].getBusPK().replace("'", "''")+"' and action='"
                  +"add"+"' and actiontype='"
	    +"rel"
                   +"' and isnull(dr,0)=0";
	    // Removes the bill's active add/rel rows, the kind saveControlRelease inserts. The method
	    // returns null in every case, including success.
	    getUifService().deleteByWhereClause(CcBusDataVO.class, whr);
	    return rets;
	  }
	  catch(Exception e){
      Logger.error(e.getMessage(), e);
      throw new CCBusinessRuntimeException(e.getMessage());
	  }
	}
	
}
