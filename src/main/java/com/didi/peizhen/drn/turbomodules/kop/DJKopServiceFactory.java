/*
 * Each createService call returns a new DJKopServiceImpl, which hands every request to
 * DJAsyncKopServiceImpl on the UI thread.
 */
package com.didi.peizhen.drn.turbomodules.kop;

import com.didi.drn.hummerx.kop.IKopService;
import com.didi.drn.hummerx.kop.IKopServiceFactory;

public class DJKopServiceFactory implements IKopServiceFactory {
    @Override // com.didi.drn.hummerx.kop.IKopServiceFactory
    public IKopService createService() {
        return new DJKopServiceImpl();
    }
}
