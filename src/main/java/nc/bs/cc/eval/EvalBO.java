/*
 * Answers rate lookups by settlement unit and year through a new EvalDMO per call, turning DMO
 * construction failures into logged CCBusinessException.
 */
package nc.bs.cc.eval;

import javax.naming.NamingException;

import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public class EvalBO
{
    /**
     * Returns one header per unit in input order: the newest rated one, or a blank header carrying
     * just year and unit. Returns null when the units are empty or year is null.
     */
    public SenddownHVO[] queryLastestRate(String[] pk_settleunit, String year) throws CCBusinessException, CCBusinessRuntimeException {
        try{
            EvalDMO dmo = new EvalDMO();
            return dmo.getLastestRate(pk_settleunit,year);        
        }
        catch(SystemException e)
        {
            Logger.error(e.getMessage(),e);
            throw new CCBusinessException(e.getMessage(),e);
        }
        catch(NamingException e)
        {
            Logger.error(e.getMessage(),e);
            throw new CCBusinessException(e.getMessage(),e);
        }
    }
    /**
     * Passing that array back later tells whether any unit has since gained a newer rated bill.
     */
    public boolean isLastestRate(SenddownHVO[] hvo) throws CCBusinessException, CCBusinessRuntimeException {
        try{
            EvalDMO dmo = new EvalDMO();
            return dmo.isLastestRate(hvo);        
        }
        catch(SystemException e)
        {
            Logger.error(e.getMessage(),e);
            throw new CCBusinessException(e.getMessage(),e);
        }
        catch(NamingException e)
        {
            Logger.error(e.getMessage(),e);
            throw new CCBusinessException(e.getMessage(),e);
        }
    }
}
