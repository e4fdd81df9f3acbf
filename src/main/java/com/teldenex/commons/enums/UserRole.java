/*
 * Eight roles, each holding a String from a Messages constant; getName returns that String, which
 * is separate from the enum's built-in name().
 */
package com.teldenex.commons.enums;

public enum UserRole {

	PMO(Messages.USERROLE_PMO),
	SPM(Messages.USERROLE_SPM),
	PM(Messages.USERROLE_PM),
	HRM(Messages.USERROLE_HRM),
	ADMIN(Messages.USERROLE_ADMIN),
	ROOT(Messages.USERROLE_ROOT),
	NONE(Messages.USERROLE_NONE),
	VIEWER(Messages.USERROLE_VIEWER),
	
	;
	
	private final String name;
	
	private UserRole (String roleName){
		this.name = roleName;
	}

	public String getName() {
		return name;
	}
	
}
