/*
 * Builds 16-byte trace identifiers and renders them as 32 lowercase hex characters.
 * generateTraceId fills fixed slots in order: an IPv4 address from getLocalAddress, or four random
 * bytes when it returns null, then the time in seconds, the process id, the low bits of a shared
 * counter and a fixed trailer. getLocalAddress chains getFilteredInterfaces and
 * getFilteredAddresses, which wrap the platform enumerations and apply the two filter interfaces
 * declared at the end. The counter is the only state shared between calls.
 */
package com.didi.peizhen.base.common;

import com.didichuxing.apollo.sdk.Apollo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceIdGenerator {
    /**
     * Seeded randomly rather than at zero. getAndIncrement gives each concurrent caller its own
     * value, and wrapping past Integer.MAX_VALUE does no harm because only the low 24 bits are
     * written.
     */
    public static final AtomicInteger sequence = new AtomicInteger((new SecureRandom()).nextInt());

    // four bytes of ipv4 + 4 bytes of time + 4 bytes of process id + 3 bytes of sequence number + 1 byte of trailer
    public static final byte trailerByte = (byte) '@';

    public static final String generateTraceId(){
        try {
            byte[] buffer = new byte[16];
            InetAddress address = getLocalAddress();
            byte[] bs;
            if (address != null) {
                bs = address.getAddress();
            } else {
                // With no usable address, four random bytes fill the IP slot, so the layout of the
                // buffer stays the same.
                bs = new byte[4];
                (new SecureRandom()).nextBytes(bs);
            }
            // The filter in getLocalAddress admits only Inet4Address, so this copies four bytes
            // into exactly slots 0 to 3.
            System.arraycopy(bs, 0, buffer, 0, bs.length);

            // Seconds since the epoch, truncated to int and stored big-endian. For example,
            // 0x12345678 becomes the bytes 12 34 56 78.
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            buffer[4] = (byte)((timestamp >> 24) & 0xFF);
            buffer[5] = (byte)((timestamp >> 16) & 0xFF);
            buffer[6] = (byte)((timestamp >> 8) & 0xFF);
            buffer[7] = (byte)(timestamp & 0xFF);

            int processId = android.os.Process.myPid();
            buffer[8] = (byte)((processId >> 24) & 0xFF);
            buffer[9] = (byte)((processId >> 16) & 0xFF);
            buffer[10] = (byte)((processId >> 8) & 0xFF);
            buffer[11] = (byte)(processId & 0xFF);

            // Only the low 24 bits are kept. A counter value of 0x01ABCDEF is stored as ab cd ef,
            // so the sequence part repeats every 16,777,216 calls.
            int seq = sequence.getAndIncrement();
            buffer[12] = (byte)((seq >> 16) & 0xFF);
            buffer[13] = (byte)((seq >> 8) & 0xFF);
            buffer[14] = (byte)(seq & 0xFF);

            buffer[15] = trailerByte;
            return toHexString(buffer);
        } catch (SecurityException ignore) {
            // If any step above throws SecurityException, callers get this fixed value instead of
            // a hex string.
            return "-1";
        }
    }

    public static InetAddress getLocalAddress() {
        // When useIpv4 comes back false, null is returned and generateTraceId uses random bytes
        // instead.
        boolean useIpv4 = Apollo.o("daijia_network_traceid_generate_use_ipv4_toggle").a();
        if (!useIpv4) {
            return null;
        }

        InetAddress[] addresses= null;

        NetworkInterfaceFilter networkInterfaceFilter = new NetworkInterfaceFilter() {
            @Override
            public boolean accept(NetworkInterface networkInterface) {
                boolean result = false;
                try {
                    // A SocketException while probing leaves result false, so that interface is
                    // skipped.
                    result = !networkInterface.isLoopback() && !networkInterface.isVirtual();
                } catch (SocketException e) {
                }

                return result;
            }
        };

        InetAddressFilter addressFilter = new InetAddressFilter() {
            @Override
            public boolean accept(InetAddress address) {
                return address instanceof Inet4Address;
            }
        };

        NetworkInterface[] networkInterfaces = getFilteredInterfaces(networkInterfaceFilter);
        if (networkInterfaces == null || networkInterfaces.length <= 0) {
            return null;
        }

        // Only the first accepted interface is examined. If it has no IPv4 address, the result is
        // null even when a later interface has one.
        addresses = getFilteredAddresses(networkInterfaces[0], addressFilter);
        return addresses != null && addresses.length > 0 ? addresses[0] : null;
    }

    public static final InetAddress[] getInterfaceAddresses(NetworkInterface nif) {
        try {
            List list = Collections.list(nif.getInetAddresses());
            // Exceptions from the enumeration are swallowed and returned as null, which callers
            // treat the same as having no addresses.
            return list == null ? null : (InetAddress[]) list.toArray(new InetAddress[list.size()]);
        } catch (Exception e) {
            return null;
        }
    }

    public static final InetAddress[] getFilteredAddresses(NetworkInterface nif, InetAddressFilter filter) {
        InetAddress[] addresses = getInterfaceAddresses(nif);
        // A null filter returns the array unfiltered. A filter that rejects every entry gives an
        // empty array, not null.
        if (addresses != null && filter != null) {
            List filtered = new ArrayList();

            for(int i = 0; i < addresses.length; ++i) {
                InetAddress address = addresses[i];
                if (filter.accept(address)) {
                    filtered.add(address);
                }
            }

            addresses = (InetAddress[])filtered.toArray(new InetAddress[filtered.size()]);
        }

        return addresses;
    }

    public static final NetworkInterface[] getNetworkInterfaces() {
        try {
            List list = Collections.list(NetworkInterface.getNetworkInterfaces());
            return list == null ? null : (NetworkInterface[]) list.toArray(new NetworkInterface[list.size()]);
        } catch (Exception e) {
            return null;
        }
    }

    public static final NetworkInterface[] getFilteredInterfaces(NetworkInterfaceFilter filter) {
        NetworkInterface[] interfaces = getNetworkInterfaces();
        // Same contract as getFilteredAddresses: a null filter keeps every interface, and an
        // all-rejecting filter gives an empty array.
        if (interfaces != null && filter != null) {
            List filtered = new ArrayList(1);

            for(int i = 0; i < interfaces.length; ++i) {
                NetworkInterface networkInterface = interfaces[i];
                if (filter.accept(networkInterface)) {
                    filtered.add(networkInterface);
                }
            }

            interfaces = (NetworkInterface[])filtered.toArray(new NetworkInterface[filtered.size()]);
        }

        return interfaces;
    }

    public static String toHexString(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF keeps negative bytes to two digits, so (byte) -1 prints as "ff".
            buffer.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return buffer.toString();
    }

    public interface NetworkInterfaceFilter {
        boolean accept(NetworkInterface networkInterface);
    }

    public interface InetAddressFilter {
        boolean accept(InetAddress address);
    }
}
