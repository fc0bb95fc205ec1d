package net.brirabex.swing.patch;

import net.brirabex.LibraryInfo;

/**
 * Manages Java Version specific patches.
 * 
 */
public final class PatchManager {
		
	/**
	 * Holds only constants and is never instantiated.
	 */
	private PatchManager() {
	}
	
	/**
	 * Applay Java 1.4 patch?
	 */
	public static final boolean APPLAY_PATCH_14 = !LibraryInfo.IS_JAVA_15_OR_HIGHER;
	
	/**
	 * Applay Java 1.5 patch?
	 */
	public static final boolean APPLAY_PATCH_15 = LibraryInfo.IS_JAVA_15;
}
