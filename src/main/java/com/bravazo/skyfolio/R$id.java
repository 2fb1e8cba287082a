/*
 * Holds the integer resource identifier of the view id named check.
 */
package com.bravazo.skyfolio;

public final class R$id
{
	public static int check = 2131362042;
}
