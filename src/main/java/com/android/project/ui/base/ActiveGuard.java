/*
 * Single-method contract that lets callers ask whether an owning component can still be used.
 */
package com.android.project.ui.base;

public interface ActiveGuard {

  boolean isAlive();
}
