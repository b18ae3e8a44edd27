/*
 * Factory that picks the concrete credit control handler for a request. The credit type chooses
 * the query: type 0 uses the inner ration query RationControlBO, and type 1 uses the bank ration
 * query BankRationControlBO. Each query returns a RationControlVO whose control code picks the
 * class, and that VO is passed to the class's constructor. Any unknown credit type or control code
 * throws CCBusinessException with message 000007.
 */
package nc.bs.cc.control;

import nc.bs.cc.rationcontrol.BankRationControlBO;
import nc.bs.cc.rationcontrol.IQueryRation;
import nc.bs.cc.rationcontrol.RationControlBO;
import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pubcontrol.RationControlVO;

/**
 * <p>
 *       cdm控制点的具体实现
 * </p>
 */
 
public class CcControlCDM implements ICcControlProduct{

     /**
      * The ration is queried before the class is chosen, so a valid control code depends on data
      * already stored for the request.
      */
     public ICcControlCredit createConcreteProduct(ICcControl ccvo )throws CCBusinessException
    {
        ICcControlCredit ret=null;
        int key=ccvo.getCcType();
        IQueryRation ration=null;
        RationControlVO controlvo=null;
        int subkey=-1;
        //获得控制参数和授信额度
        switch(key){
        case 0://--inner
			
        		ration=new RationControlBO();
        		controlvo=ration.queryRationControlByVo(ccvo);
        		subkey=controlvo.getControl();
        		switch(subkey){
        		// Inner control codes 0 to 3 map to the controlled, uncontrolled, unused and
        		// customer handlers.
        		case 0:
        			ret=new CdmInCcControl(controlvo);
        			break;
        		case 1:
        			ret=new CdmInCcUnControl(controlvo);    
        			break;
        		case 2:
        			ret=new CdmInCcUnUsed(controlvo);
        			break;
        		case 3:
        			ret=new CdmInCcCustomer(controlvo);
        			break;
        		default:
                    throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000007"));
        		}
        	break;
        case 1://--bank

        		ration=new BankRationControlBO();
            	controlvo=ration.queryRationControlByVo(ccvo);
            	subkey=controlvo.getControl();
            	switch(subkey){
            	case 0:
                    ret=new CdmOutCcControl(controlvo);
                    break;
            	case 1:
                    ret=new CdmOutCcUnControl(controlvo);
                    break;
            	case 2:
                    ret=new CdmOutCcUnUsed(controlvo);
                    break;
            	case 3:
                    ret=new CdmOutCcCustomer(controlvo);
                    break;

            	// Code 5 exists only for bank rations and code 4 is not handled, so bank code 4 or
            	// inner code 5 reaches the exception.
            	case 5:
                    ret=new CdmOutCcRecord(controlvo);
                    break;
            	default:
                    throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000007"));
            	}
        	break;
        default:
            throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000007"));
        }
        
        
		return ret;
    }
    
     
}
