/*
 * Gives every reply type one shared, subclass-visible Result field with a getter and setter; it
 * stays null until something sets it.
 */
package com.cydenor.neochat.entity;

/**
 * Base of every server reply holder. It carries only the common result block; subclasses add the
 * reply's own fields and read result directly in their toString.
 */
public class BaseCommonInfo {

	/** 공통 결과 */
	protected Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}
