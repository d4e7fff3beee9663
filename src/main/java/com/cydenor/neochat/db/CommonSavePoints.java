/*
 * Adds a single SavePoints value, with a getter and setter, to the fields inherited from
 * BaseCommonInfo.
 */
package com.cydenor.neochat.db;

import com.cydenor.neochat.entity.BaseCommonInfo;

public class CommonSavePoints extends BaseCommonInfo {
	
	SavePoints savepoint;

	public SavePoints getSavepoint() {
		return savepoint;
	}

	public void setSavepoint(SavePoints savepoint) {
		this.savepoint = savepoint;
	}
	

}
