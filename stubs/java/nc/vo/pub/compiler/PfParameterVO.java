/*
 * Stand-in for the platform: parameters of one workflow action (bill, business date, operator, bill type, action,
 * corp, user object, workflow note). The nested types are the workflow note the approval scripts read.
 */
package nc.vo.pub.compiler;

import nc.vo.pub.AggregatedValueObject;

public class PfParameterVO {
	public AggregatedValueObject m_preValueVo;
	/** Business date, yyyy-MM-dd. */
	public String m_currentDate;
	public Object m_userObj;
	public String m_operator;
	public String m_billType;
	public String m_actionName;
	public String m_coId;
	/** Workflow note of an approval step; null when no workflow is involved. */
	public WorkflowNote m_workFlow;

	public static class WorkflowNote {
		private final boolean checkPass;
		private final TaskInfo taskInfo;

		public WorkflowNote(boolean checkPass, int taskType) {
			this.checkPass = checkPass;
			this.taskInfo = new TaskInfo(new Task(taskType));
		}

		public boolean isIsCheckPass() {
			return checkPass;
		}

		public TaskInfo getTaskInfo() {
			return taskInfo;
		}
	}

	public static class TaskInfo {
		private final Task task;

		public TaskInfo(Task task) {
			this.task = task;
		}

		public Task getTask() {
			return task;
		}
	}

	public static class Task {
		private final int taskType;

		public Task(int taskType) {
			this.taskType = taskType;
		}

		public int getTaskType() {
			return taskType;
		}
	}
}
