/*
 * Deletes a ration-set bill by flagging rows through updateDr instead of removing them: each child
 * table gets one call keyed on the bill's primary key, then the head row gets the same treatment.
 * The head is then re-queried through RationSetBO so the returned bill carries the new ts, and its
 * children are cleared.
 */
package nc.bs.cc.rationset;

import java.util.Enumeration;
import java.util.Hashtable;

import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.comdelete.BillDelete;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.trade.field.IBillField;
import nc.vo.trade.pub.HYBillVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * 删除动作类
 */
public class RationSetDeleteAction extends BillDelete{
	public AggregatedValueObject deleteBill(AggregatedValueObject billVo) throws BusinessException {
    	HYSuperDMO dmo = null;
    	try {
    		dmo = new HYSuperDMO() ;
    		SuperVO headVo = (SuperVO)billVo.getParentVO();
    		SuperVO[] items = (SuperVO[])billVo.getChildrenVO();
    		// For an extended aggregate, children of all tabs are collected, not only those of the
    		// default tab.
    		if(billVo instanceof IExAggVO){
    			items = (SuperVO[])((IExAggVO)billVo).getAllChildrenVO();
    		}
            IBillField billField = null;
            
    		// billField stays null unless the bill is an HYBillVO, and is passed to updateDr as it
    		// is.
    		if (billVo instanceof HYBillVO){
    		    HYBillVO vo = (HYBillVO) billVo;
    	        billField = vo.getM_billField();
    		}
            
            this.deleteItems(billField,dmo,items,headVo.getPKFieldName(),headVo.getPrimaryKey());    
            
            // Child tables are flagged before the head row.
            dmo.updateDr(billField,headVo.getTableName(),headVo.getPKFieldName(),headVo.getPrimaryKey());  

            //更新下表头的ts字段
            billVo.setParentVO(this.queryHeadVoByPk(headVo.getPrimaryKey()));
            billVo.setChildrenVO(null);
    		
    		return billVo;
        }catch (BusinessException e) {
    		throw e;
    	}catch (Exception e) {
    		Logger.error(e.getMessage(), e) ;
    		throw new BusinessException(
    			NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa","UPPuffactory_hyeaa-000012")+
    			NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa","UPPuffactory_hyeaa-000037")+e.getMessage());
    	}
	}
	
	/**
	 * Collapses the items to one entry per table name, so a table with many rows costs a single
	 * update; the key column is the item's parent-key field or, when that is null, the head's key
	 * field. Tables are visited in Hashtable enumeration order, which is not fixed.
	 */
	private void deleteItems(IBillField billField,HYSuperDMO dmo,SuperVO[] items,String mainField,String billPk)throws Exception{
		if(items!=null){
	        Hashtable<String,String> delDataHas = new Hashtable<String,String>();
	        Hashtable<String,String> delkey = new Hashtable<String,String>();
			for(int i=0;i<items.length;i++){
				String tableName = items[i].getTableName();
				if(!delDataHas.containsKey(tableName)){
	            	delDataHas.put(tableName,tableName);
	                if(items[i].getParentPKFieldName()!=null)
	                	delkey.put(tableName,items[i].getParentPKFieldName());
	                else 
	                	delkey.put(tableName,mainField);
				}
			}
	        Enumeration<String> en=delDataHas.elements();

	        while(en.hasMoreElements()){
	        	String tableName=en.nextElement();
	        	String keyField = delkey.get(tableName);
	            dmo.updateDr(null,tableName,keyField,billPk);
	        }
		}
	}
	public SuperVO queryHeadVoByPk(String pk)throws BusinessException{
		RationSetBO bo = new RationSetBO();
		return bo.queryHeadVoByPK(pk);
	}
}
