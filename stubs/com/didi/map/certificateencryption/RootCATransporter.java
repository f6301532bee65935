// Stand-in for the map SDK's certificate pinning: the transport of services that pin the root CA;
// here the platform's trust store.
package com.didi.map.certificateencryption;

public final class RootCATransporter {
}
