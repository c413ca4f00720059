/*
 * Stand-in for the interface of the outside device ID SDK that com.bun.miitmdid.c.d.a implements.
 * It declares just the methods that class overrides.
 */
package com.bun.supplier;

public interface InnerIdSupplier {

    void a(SupplierListener listener);

    boolean a();

    String getOAID();

    boolean isSupported();

    void shutDown();

    String getVAID();

    String getAAID();

    String getUDID();
}
