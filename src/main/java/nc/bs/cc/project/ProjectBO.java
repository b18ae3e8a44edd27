/*
 * Project contract business logic: it records criterion timestamps on body rows and saves the bill
 * under a data lock. fillCriterionTs copies each referenced criterion's ts into the row.
 * ProjectBusiCheck later compares that value against the stored criterion to detect changes.
 * saveBill builds a lock key from the header's year, trade type and company, and saves through
 * BillSave while holding that lock. Both lock objects are released in finally on every path.
 */
package nc.bs.cc.project;

import java.util.ArrayList;

import nc.bs.cc.control.CcBusDataLock;
import nc.bs.logging.Logger;
import nc.bs.pub.pflock.IPfBusinessLock;
import nc.bs.pub.pflock.PfBusinessLock;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.comsave.BillSave;
import nc.vo.cc.criterion.CriterionVO;
import nc.vo.cc.project.ProjectBVO;
import nc.vo.cc.project.ProjectHVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

/**
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ul>
 * <il></il> 工程业务类
 * </ul>
 * 
 * @see nc.vo.cc.project.ProjectHVO
 * @see nc.vo.cc.project.ProjectBVO
 * 
 */
public class ProjectBO {
    /**
     * 向VO中填充评测VO时间戳
     */
    public ProjectBVO[] fillCriterionTs(ProjectBVO[] bvos)
            throws CCBusinessException, CCBusinessRuntimeException {
        // Null or empty input is returned as is.
        if (bvos == null || bvos.length == 0)
            return bvos;
        HYSuperDMO dmo = new HYSuperDMO();
        CriterionVO vo = null;
        for (int i = 0; i < bvos.length; i++) {
            try {
                // One lookup per row by criterion key. When no criterion is found, that row's
                // criterion_ts is left unchanged.
                vo = (CriterionVO) dmo.queryByPrimaryKey(CriterionVO.class,
                        bvos[i].getPk_criterion());
                if (vo != null)
                    bvos[i].setCriterion_ts(vo.getTs());
            } catch (Exception ex) {
                // The first failure stops the loop and is rethrown without its cause. Rows already
                // processed keep the timestamps written to them.
                Logger.error(ex.getMessage(), ex);
                throw new CCBusinessRuntimeException(ex.getMessage());
            }
        }
        return bvos;
    }

    /**
     * 工程业绩合同单据保存
     * 
     * @return ArrayList 保存结果
     * 
     * @param billVo
     *            nc.vo.pub.AggregatedValueObject 要保存的AggregatedValueObject对象
     */
     public ArrayList saveBill(AggregatedValueObject billVo)
            throws CCBusinessException, CCBusinessRuntimeException {
        // The header must be a ProjectHVO. Its year, trade type and company form the lock key.
        ProjectHVO hvo = (ProjectHVO) billVo.getParentVO();
        String year = hvo.getYear();
        String pk_trade = hvo.getPk_trade();
        String pk_corp = hvo.getPk_corp();
        //设置字符串数组 为工程业绩合同单据每公司每年应唯一
        ArrayList list = null;
        CcBusDataLock lock = new CcBusDataLock();
        IPfBusinessLock bdLock = new PfBusinessLock();
        try {
            // The parts are joined with no separator behind the "Project" prefix. Saves of the
            // same year, trade and company therefore contend for one lock.
            lock.lock(new String[] { "Project" + year + pk_trade + pk_corp });
            //工程业绩合同单据保存
            list = new BillSave().saveBill(billVo);
        } catch (BusinessException be) {
            Logger.error(be.getMessage(), be);
            // A business failure keeps only its message. Any other exception is wrapped whole.
            throw new CCBusinessException(be.getMessage());
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            throw new CCBusinessException(e);
        } finally {
            // Runs after both success and failure, so the lock is not left held.
            lock.unLock();
            bdLock.unLock();
        }
        return list;
    }
}
