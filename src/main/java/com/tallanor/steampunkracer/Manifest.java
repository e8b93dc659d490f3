/*
 * Exposes a package-scoped permission name as a compile-time string constant.
 */
package com.tallanor.steampunkracer;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.tallanor.steampunkracer.permission.C2D_MESSAGE";
	}
}
