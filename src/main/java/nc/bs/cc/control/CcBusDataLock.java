/*
 * Locks business document keys for credit control in one batch through PKLock. lock adds the
 * prefix "_cc" to each key and acquires them all under the "CcBusData" group, throwing a localized
 * CCBusinessException if the batch cannot be taken. unLock releases the same keys only if the lock
 * succeeded, so each instance handles a single lock and unlock pair.
 */
package nc.bs.cc.control;

import nc.bs.ml.NCLangResOnserver;
import nc.bs.uap.lock.PKLock;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public class CcBusDataLock {
  private String[]  lockPKs=null;
  private boolean    bLock=false;
  public void lock(String[] PKs) throws CCBusinessException, CCBusinessRuntimeException {
    // A null key array leaves nothing locked, and unLock then does nothing.
    if(PKs!=null){
      int iLen=PKs.length;
      lockPKs=new String[iLen];
      for(int i=0;i<iLen;i++){
        //锁主键加前缀
        lockPKs[i]="_cc"+PKs[i];
      }
    }
    if(lockPKs !=null){
        bLock=PKLock.getInstance().acquireBatchLock(lockPKs, "ZSY","CcBusData");
        if(!bLock){
            throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000006"));
        }
    }    
  }
  public void unLock(){
      if(bLock && lockPKs!=null){
          PKLock.getInstance().releaseBatchLock(lockPKs, "ZSY","CcBusData");    
      }
  }
}
