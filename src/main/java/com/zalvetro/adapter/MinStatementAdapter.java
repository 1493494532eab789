/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvetro.adapter;

public class MinStatementAdapter {
}
