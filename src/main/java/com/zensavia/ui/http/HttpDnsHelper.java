/*
 * Each successful lookup overwrites the cached list for that host. A failed lookup returns the
 * cached list, or rethrows if the host never resolved. The cache is static and never expires, and
 * getDns always returns the same instance, so all users share one cache.
 */
package com.zensavia.ui.http;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * DNS over the system resolver that keeps the last good answer per host and falls back to it
 * when a lookup fails.
 */
public class HttpDnsHelper {

    /**
     * Concurrent map because lookups may run on several threads at once.
     */
    private static final Map<String, List<InetAddress>> lastAddresses = new ConcurrentHashMap<>();

    private static final Dns dns = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
                lastAddresses.put(hostname, addresses);
                return addresses;
            } catch (UnknownHostException e) {
                List<InetAddress> last = lastAddresses.get(hostname);
                if (last != null) {
                    return last;
                }
                throw e;
            }
        }
    };

    public static Dns getDns(Context context) {
        return dns;
    }
}
