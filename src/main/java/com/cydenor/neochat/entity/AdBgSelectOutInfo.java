/*
 * Response holder with no fields of its own, only the inherited result.
 */
package com.cydenor.neochat.entity;

/**
 * 背景广告输出实体
 */
public class AdBgSelectOutInfo extends BaseCommonInfo {

	@Override
	public String toString() {
		return "AdBgSelectOutInfo [result=" + result + "]";
	}

}
