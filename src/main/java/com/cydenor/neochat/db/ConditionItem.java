/*
 * Holds the reply to a terms-of-use request: the shared result block from BaseCommonInfo, plus two
 * plain string fields with getters and setters.
 */
package com.cydenor.neochat.db;

import com.cydenor.neochat.entity.BaseCommonInfo;

/**
 * Terms-of-use reply on top of BaseCommonInfo. agree1 and agree2 hold the two condition texts.
 */
public class ConditionItem extends BaseCommonInfo {

	private String agree1;
	private String agree2;

	public String getAgree1() {
		return agree1;
	}
	public void setAgree1(String agree1) {
		this.agree1 = agree1;
	}
	public String getAgree2() {
		return agree2;
	}
	public void setAgree2(String agree2) {
		this.agree2 = agree2;
	}

}//end of class
