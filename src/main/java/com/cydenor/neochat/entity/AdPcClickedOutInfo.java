/*
 * Response holder whose only content is the inherited result.
 */
package com.cydenor.neochat.entity;

/**
 * PC端点击广告输出实体
 */
public class AdPcClickedOutInfo extends BaseCommonInfo {

	@Override
	public String toString() {
		return "AdPcClickedOutInfo [result=" + result + "]";
	}

}
