/*
 * Declares the evaluation operations over projects, task-sheet items and score or grade bills. The
 * bill-level calls take and return AggregatedValueObject. Every method declares both
 * CCBusinessException and CCBusinessRuntimeException.
 */
package nc.itf.cc.rateeval;

import java.util.ArrayList;

import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.project.ProjectBVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;

/** Evaluation: projects (36CC), task sheet items, scoring and grading (36CJ). */
public interface IRateEval {
	ProjectBVO[] fillCriterionTs(ProjectBVO[] bvos) throws CCBusinessException, CCBusinessRuntimeException;

	ArrayList saveProjectBill(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException;

	/**
	 * queryPowerItem takes an int array of corp types and one task-sheet head key, and returns
	 * SenddownBVO items.
	 */
	SenddownBVO[] queryPowerItem(int[] corptype, String pk_senddown_h) throws CCBusinessException, CCBusinessRuntimeException;

	SenddownHVO[] queryLastestRate(String[] pk_settleunit, String year) throws CCBusinessException, CCBusinessRuntimeException;

	boolean isLastestRate(SenddownHVO[] hvo) throws CCBusinessException, CCBusinessRuntimeException;

	/**
	 * addRate, addScore and delRate take the date as a String; delScore takes no date.
	 */
	AggregatedValueObject addRate(AggregatedValueObject billVo, String date) throws CCBusinessException, CCBusinessRuntimeException;

	AggregatedValueObject addScore(AggregatedValueObject billVo, String date) throws CCBusinessException, CCBusinessRuntimeException;

	AggregatedValueObject delRate(AggregatedValueObject billVo, String date) throws CCBusinessException, CCBusinessRuntimeException;

	AggregatedValueObject delScore(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException;
}
