/*
 * Maps string resource names, mostly menu labels plus selection texts, to integer identifiers as
 * static fields that resource lookups take to fetch text.
 */
package com.bravazo.skyfolio;

public final class R$string
{
	public static int menu_delete = 2131952718;
	public static int menu_deselectall = 2131952719;
	public static int menu_savelocally = 2131952731;
	public static int menu_selectall = 2131952732;
	public static int menu_send = 2131952733;
	public static int menu_slideshow = 2131952736;
	public static int selectMultiple = 2131953186;
	public static int selected_count = 2131953198;
}
