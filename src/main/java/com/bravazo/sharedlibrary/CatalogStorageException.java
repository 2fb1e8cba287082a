/*
 * Unchecked exception with no message or cause; its type alone signals the failure.
 */
package com.bravazo.sharedlibrary;

public final class CatalogStorageException extends RuntimeException {
}
