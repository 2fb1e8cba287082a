/*
 * Maps drawable names to integer resource identifiers, kept as static fields that resource lookups
 * take.
 */
package com.bravazo.skyfolio;

public final class R$drawable {
    public static int gridselector = 2131231027;
    public static int ic_checkmark = 2131231054;
    public static int ic_menu_delete = 2131231129;
    public static int ic_menu_mark = 2131231132;
    public static int ic_select_all = 2131231298;
}
