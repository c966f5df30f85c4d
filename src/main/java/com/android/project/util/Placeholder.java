/*
 * Declares an empty class with no members or behavior.
 */
package com.android.project.util;

public class Placeholder {}
