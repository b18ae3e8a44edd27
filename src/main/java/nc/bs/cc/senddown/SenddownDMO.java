/*
 * Persists the send-down of a project to its child units, and undoes it. saveSenddownBill updates
 * the project header, then for each child creates a fill-in send-down header with a newly drawn
 * bill number and copies the project's review criteria under it. unSenddownBill updates the
 * header, deletes each child's body and header rows, and returns their bill numbers. Both methods
 * expect a ProjectHVO parent with SenddownHVO children, and quote keys into SQL through
 * escapeLiteral.
 */
package nc.bs.cc.senddown;

import java.sql.SQLException;

import javax.naming.NamingException;

import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.project.ProjectBVO;
import nc.vo.cc.project.ProjectHVO;
import nc.vo.cc.pub.BillcodeRuleProxy;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.senddown.ICCStatus;
import nc.vo.cc.senddown.SenddownHVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.trade.pub.HYBillVO;

public class SenddownDMO extends HYSuperDMO {

	/**
	 * The constructor adds nothing to the superclass, but callers must handle the NamingException
	 * and SystemException it declares.
	 */
	public SenddownDMO() throws NamingException, SystemException {
	
	}

	public AggregatedValueObject saveSenddownBill(
			AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException {
		
		ProjectHVO senddownheadVO = (ProjectHVO)billVo.getParentVO();
		
		HYBillVO vo = new HYBillVO();
		vo.setParentVO(senddownheadVO);
		try {
			// The header is written before any child is processed, so it is updated even when the
			// child array is empty.
			update(senddownheadVO);
			SenddownHVO[] senddowndetailVO = (SenddownHVO[]) billVo.getChildrenVO();
			     //查询项目下的评审指标
			    String sqlWhere = " pk_project_h='"+escapeLiteral(senddownheadVO.getPrimaryKey())+"' and isnull(dr,0)=0 order by pk_project_b desc ";
				ProjectBVO[] projectbVO =(ProjectBVO[]) queryByWhereClause(ProjectBVO.class,sqlWhere);
	            // Holds the key returned by the latest insert, so each criteria copy points to the
	            // header inserted in the same iteration.
	            String spk_senddown_h = "";
				for (int i = 0; i < senddowndetailVO.length; i++) {
					// Fully qualified because a different SenddownHVO, from nc.vo.cc.senddown, is
					// the imported one used for the children.
					nc.vo.cc.fillin.SenddownHVO sethVO = new nc.vo.cc.fillin.SenddownHVO();
					sethVO.setPk_corp(senddowndetailVO[i].getPk_corp());
					sethVO.setPk_project_h(senddownheadVO.getPrimaryKey());
					sethVO.setPk_settleunit(senddowndetailVO[i].getPk_settleunit());
					// pk_supercorp records the project's company, while pk_corp comes from the
					// child row.
					sethVO.setPk_supercorp(senddownheadVO.getPk_corp());
					sethVO.setProjectname(senddownheadVO.getProjectname());
					sethVO.setPk_trade(senddownheadVO.getPk_trade());
					sethVO.setYear(senddownheadVO.getYear());
					sethVO.setPk_currtype(senddownheadVO.getPk_currtype());
					sethVO.setSenddownid(senddowndetailVO[i].getSenddownid());
					sethVO.setSenddowndate( senddowndetailVO[i].getSenddowndate());
					// Every new sheet starts in the free status, whatever state the child row is
					// in.
					sethVO.setVbillstatus(new Integer(ICCStatus.STATUS_FREE));
					sethVO.setVoperatorid( senddowndetailVO[i].getVoperatorid());
					sethVO.setDoperatedate(senddowndetailVO[i].getDoperatedate());
					
					//单据号规则的编号
					  sethVO.setVbillno(
					              		BillcodeRuleProxy.getBillcodeRuleService().getBillCode_RequiresNew(
					              				"36CH",											//单据类型号
					              				senddowndetailVO[i].getPk_corp(),	//所属公司
					              				null,									//env其他的，如用户规则中可能用到的规则变量
					              				null)
					              				);
					//end 单据号规则 
					spk_senddown_h = insert(sethVO);
					//将项目的评审指标复制到下发单子表
	               if(projectbVO!=null&&projectbVO.length>0){
	            	   SenddownBVO[] setbVO = new SenddownBVO[projectbVO.length];
		               for (int j=0;j<projectbVO.length;j++){
		            	   setbVO[j] = new SenddownBVO();
		            	   setbVO[j].setPk_senddown_h(spk_senddown_h);
		            	   setbVO[j].setPk_parent(projectbVO[j].getPk_parent());
		            	   setbVO[j].setPk_criterion(projectbVO[j].getPk_criterion());
		            	   setbVO[j].setItemcode(projectbVO[j].getItemcode());
		            	   setbVO[j].setItemname(projectbVO[j].getItemname());
		            	   setbVO[j].setContent(projectbVO[j].getContent());
		            	   setbVO[j].setScore(projectbVO[j].getScore()); 
		            	   // Copies start unselected; the score and content are taken from the
		            	   // project row as they are.
		            	   setbVO[j].setSelectflag(new UFBoolean(false));
		               }
		               insertArray((SuperVO[]) setbVO);
	               }
				}
				return billVo;
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessRuntimeException(e.getMessage());
		}
	}
	
	public AggregatedValueObject unSenddownBill(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException {
		ProjectHVO senddownheadVO = (ProjectHVO)billVo.getParentVO();
		SenddownHVO[] senddowndetailVO = (SenddownHVO[]) billVo.getChildrenVO();
		
		HYBillVO vo = new HYBillVO();
		vo.setParentVO(senddownheadVO);
		try {
			update(senddownheadVO);
			
			// For each child, body rows are deleted before their header. The bill number is then
			// returned under that sheet's own pk_corp, the company it was drawn under.
			for (int i = 0; i < senddowndetailVO.length; i++) {
				vo = new HYBillVO();
				vo.setParentVO(senddowndetailVO[i]);	
				// Plain DELETE statements keyed by the sheet's primary key remove the rows
				// outright instead of marking dr. Body rows go before their header.
				String sql = " delete from cc_senddown_b where pk_senddown_h = '"+escapeLiteral(senddowndetailVO[i].getPrimaryKey())+"'";
				this.executeUpdateSQL(sql);
				sql = " delete from cc_senddown_h where pk_senddown_h = '"+escapeLiteral(senddowndetailVO[i].getPrimaryKey())+"'";
				this.executeUpdateSQL(sql);
				//单据号规则的回收
				BillcodeRuleProxy.getBillcodeRuleService().returnBillCodeOnDelete(senddowndetailVO[i].getPk_corp(), "36CH", senddowndetailVO[i].getVbillno(),null);
				//end 单据号规则
			}
			return billVo;
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		}
	}

	/**
	 * Doubles single quotes so that a key inside a quoted SQL literal cannot end it early; for
	 * example, O'K becomes O''K. Null passes through and is concatenated as the text null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

}
