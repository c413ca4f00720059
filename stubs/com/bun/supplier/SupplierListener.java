/*
 * Stand-in for the listener type of the outside device ID SDK. com.bun.miitmdid.c.d.a only holds
 * and receives it, so it declares nothing.
 */
package com.bun.supplier;

public interface SupplierListener {
}
