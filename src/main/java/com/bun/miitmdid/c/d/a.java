/*
 * Implements InnerIdSupplier with every identifier query and the listener hookup declared native,
 * so that work happens outside Java. Only the constructor runs Java code, storing the Context it
 * is given. @Keep on the class and on each member stops code shrinking from removing or renaming
 * them.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;
import android.support.annotation.Keep;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

@Keep
public class a implements InnerIdSupplier {
    @Keep
    private Context a;
    @Keep
    private boolean e = false;
    @Keep
    private String b = "";
    @Keep
    private String c = "";
    @Keep
    private String d = "";
    @Keep
    private SupplierListener f;

    @Override
    @Keep
    public native void a(SupplierListener listener);

    @Override
    @Keep
    public native boolean a();

    @Override
    @Keep
    public native String getOAID();

    @Override
    @Keep
    public native boolean isSupported();

    @Override
    @Keep
    public native void shutDown();

    /**
     * The Context is stored before any native method can run, and it is the only setup done on the
     * Java side.
     */
    @Keep
    public a(Context context) {
        this.a = context;
    }

    @Keep
    static native Context access$1000(a supplier);

    @Keep
    static native String access$2400(a supplier, String value);

    @Keep
    static native void access$2500(a supplier);

    @Keep
    private native void b();

    @Override
    @Keep
    public native String getVAID();

    @Override
    @Keep
    public native String getAAID();

    @Override
    @Keep
    public native String getUDID();
}
