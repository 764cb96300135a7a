/*
 * Describes evaluation options as a three-level tree. A ContentBean for one evaluation type holds
 * EvaluationLabelsBeanX groups, each group carries a level, and each group holds
 * EvaluationLabelsBean labels.
 */
package com.pelterio.owner.bean;

import java.util.List;

/**
 * 内容
 */
public class ContentBean {
	private int evaluationType;//大评价类型：1-卸货方；2-装货方；3-司机；
	/**
	 * The setter stores the given list reference as is and the getter returns it, so later changes
	 * to the caller's list show here. On a new bean the list is null, so iterating
	 * getEvaluationLabels() throws NullPointerException.
	 */
	private List<EvaluationLabelsBeanX> evaluationLabels;

	public int getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(int evaluationType) {
		this.evaluationType = evaluationType;
	}

	public List<EvaluationLabelsBeanX> getEvaluationLabels() {
		return evaluationLabels;
	}

	public void setEvaluationLabels(List<EvaluationLabelsBeanX> evaluationLabels) {
		this.evaluationLabels = evaluationLabels;
	}


	public static class EvaluationLabelsBeanX {
		/**
		 * The group's evaluationLevel and each label's own evaluationLevel are separate fields,
		 * and nothing here keeps them equal.
		 */
		private int evaluationLevel;//评价等级：1-A；2-B；3-C；4-D

		public int getEvaluationLevel() {
			return evaluationLevel;
		}

		public void setEvaluationLevel(int evaluationLevel) {
			this.evaluationLevel = evaluationLevel;
		}

		public List<EvaluationLabelsBean> getEvaluationLabels() {
			return evaluationLabels;
		}

		public void setEvaluationLabels(List<EvaluationLabelsBean> evaluationLabels) {
			this.evaluationLabels = evaluationLabels;
		}

		/**
		 * This field has the same name as the outer class's field but holds the innermost label
		 * type, and it is also null until set.
		 */
		private List<EvaluationLabelsBean> evaluationLabels;

		public static class EvaluationLabelsBean {
			private int evaluationLabelId;//评价标签ID
			private int evaluationLevel;//评价等级：1-A；2-B；3-C；4-D
			private String labelContent;//标签内容

			public int getEvaluationLabelId() {
				return evaluationLabelId;
			}

			public void setEvaluationLabelId(int evaluationLabelId) {
				this.evaluationLabelId = evaluationLabelId;
			}

			public int getEvaluationLevel() {
				return evaluationLevel;
			}

			public void setEvaluationLevel(int evaluationLevel) {
				this.evaluationLevel = evaluationLevel;
			}

			public String getLabelContent() {
				return labelContent;
			}

			public void setLabelContent(String labelContent) {
				this.labelContent = labelContent;
			}
		}
	}
}
