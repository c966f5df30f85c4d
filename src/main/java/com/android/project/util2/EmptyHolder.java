/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.android.project.util2;

public class EmptyHolder {
}
