package net.brirabex.util;

/**
 * <b>Collection of constants shared by the library</b><br>
 */
public final class CommonConstants
{

	/**
	 * What String.valueOf(boolean) writes, so stored values read back through Boolean.valueOf.
	 */
	public static final String STRING_TRUE = Boolean.TRUE.toString();

	public static final String STRING_FALSE = Boolean.FALSE.toString();

	private CommonConstants ()
	{

	}

}
