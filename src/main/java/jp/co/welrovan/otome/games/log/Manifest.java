/*
 * Holds this package's custom C2D_MESSAGE permission name as a constant.
 */
package jp.co.welrovan.otome.games.log;

/**
 * Auto generated code.
 */
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="jp.co.welrovan.otome.games.log.permission.C2D_MESSAGE";

	}
}
