/*
 * Response holder with nothing but the inherited result field.
 */
package com.cydenor.neochat.entity;

/**
 * 广告查询输出实体
 */
public class AdBlSelectOutInfo extends BaseCommonInfo {

	@Override
	public String toString() {
		return "AdBlSelectOutInfo [result=" + result + "]";
	}

}
