/*
 * Empty final class; it declares no fields, so it holds no identifiers.
 */
package com.bravazo.sharedlibrary;

public final class R$string {}
