/*
 * Serves the rate-evaluation interface by forwarding each call to a business object. Project
 * detail filling and saving go to a ProjectBO, item queries go to a FillinBO, and rate lookups and
 * checks go to an EvalBO. Adding or deleting rates and scores goes to a new EvalAction made per
 * call. The three BO fields are created once in the constructor and shared by every later call on
 * the same instance; the class keeps no other state and needs no call order.
 */
package nc.impl.cc.rateeval;

import java.util.ArrayList;

import nc.bs.cc.eval.EvalAction;
import nc.bs.cc.eval.EvalBO;
import nc.bs.cc.fillin.FillinBO;
import nc.bs.cc.project.ProjectBO;
import nc.itf.cc.rateeval.IRateEval;
import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.project.ProjectBVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;

/**
 * @description
 *   整体结算费率审批实现类
 */ 
public class RateEvalImpl  implements IRateEval{
	private ProjectBO projectBO;
	private FillinBO fillinBO;
	private EvalBO evalBO;
	
	/**
	 * Builds all three business objects up front, so each delegating method can use its field as
	 * soon as the instance exists.
	 */
	public RateEvalImpl() {
		super();
		projectBO = new ProjectBO();
		fillinBO = new FillinBO();
		evalBO = new EvalBO(); 
	}
	
    /**
     * 填充指标TS
     * </p>
     */
	public ProjectBVO[] fillCriterionTs(ProjectBVO[] bvos) throws CCBusinessException,CCBusinessRuntimeException {
		return this.projectBO.fillCriterionTs(bvos);
	}

    /**
     * 保存项目单据
     * </p>
     */
	public ArrayList saveProjectBill(AggregatedValueObject billVo) throws CCBusinessException,CCBusinessRuntimeException {
		return this.projectBO.saveBill(billVo);
	}

    /**
     * 查询任务单下指定单位类型的清单项
     * </p>
     */
	public SenddownBVO[] queryPowerItem(int[] corptype,String pk_senddown_h) throws CCBusinessException,CCBusinessRuntimeException {
		return this.fillinBO.queryPowerItem(corptype,pk_senddown_h);
	}
	
    /**
     * 获得当前年费率最新审批时间
     * </p>
     */
	public SenddownHVO[] queryLastestRate(String[] pk_settleunit, String year) throws CCBusinessException,CCBusinessRuntimeException {
		// Returns whatever header records EvalBO finds for the given settlement units and year
		// string, passed back without further filtering here.
		return this.evalBO.queryLastestRate(pk_settleunit, year);
	}

    /**
     * 判断任务单集合中包含的单据是否是最新费率
     * </p>
     */
	public boolean isLastestRate(SenddownHVO[] hvo) throws CCBusinessException,CCBusinessRuntimeException {
		return this.evalBO.isLastestRate(hvo);
	}
	
	/**
	 * Adds a rate through a fresh EvalAction and passes the date string along unchanged; unlike
	 * the BO-backed methods, nothing is reused between calls.
	 */
	public AggregatedValueObject addRate(AggregatedValueObject billVo,String date) throws CCBusinessException,CCBusinessRuntimeException {
		EvalAction action = new EvalAction();
		return action.AddRate(billVo,date);
	}

    /**
     * 增加得分
     * </p>
     */
	public AggregatedValueObject addScore(AggregatedValueObject billVo,String date) throws CCBusinessException,CCBusinessRuntimeException {
		EvalAction action = new EvalAction();
		return action.AddScore(billVo,date);
	}

    /**
     * 删除费率
     * </p>
     */
	public AggregatedValueObject delRate(AggregatedValueObject billVo,String date) throws CCBusinessException,CCBusinessRuntimeException {
		EvalAction action = new EvalAction();
		return action.DelRate(billVo,date);
	}

    /**
     * 删除得分
     * </p>
     */
	public AggregatedValueObject delScore(AggregatedValueObject billVo) throws CCBusinessException,CCBusinessRuntimeException {
		// Unlike the other three rate and score actions, deleting a score takes no date argument.
		EvalAction action = new EvalAction();
		return action.DelScore(billVo);
	}

}
