/*
 * Declares an empty model class with no fields or methods.
 */
package com.zalvetro.model;

public class CashDepositTransactionItem {
}
