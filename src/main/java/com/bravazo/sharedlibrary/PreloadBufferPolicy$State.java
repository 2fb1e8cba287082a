/*
 * Four constants, IDLE, BUFFERING, READY and ENDED, whose declaration order sets their ordinals.
 */
package com.bravazo.sharedlibrary;

public enum PreloadBufferPolicy$State {
	IDLE,
	BUFFERING,
	READY,
	ENDED;
}
