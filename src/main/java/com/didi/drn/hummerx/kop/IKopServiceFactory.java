/*
 * Builds the IKopService used for a KOP request, called once per request.
 */
package com.didi.drn.hummerx.kop;

public interface IKopServiceFactory {
    IKopService createService();
}
