package com.didi.peizhen.drn.turbomodules.kop;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.kop.IKopService;
import com.didi.drn.hummerx.kop.KopCallback;

import java.util.Map;

/**
 * Each entry point hands its map and callback to UIThreadUtils.runOnUiThread, then delegates unchanged to
 * asyncService. Validation and callbacks all happen in DJAsyncKopServiceImpl, so the arguments are
 * read only when the runnable runs.
 */
public class DJKopServiceImpl implements IKopService {
    public volatile DJAsyncKopServiceImpl asyncService = new DJAsyncKopServiceImpl();

    @Override // com.didi.drn.hummerx.kop.IKopService
    public void upload(final Map<String, Object> map, final KopCallback kopCallback) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DJKopServiceImpl.this.asyncService.upload(map, kopCallback);
            }
        });
    }

    @Override // com.didi.drn.hummerx.kop.IKopService
    public void post(final Map<String, Object> map, final KopCallback kopCallback) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DJKopServiceImpl.this.asyncService.post(map, kopCallback);
            }
        });
    }

    @Override // com.didi.drn.hummerx.kop.IKopService
    public void download(final Map<String, Object> map, final KopCallback kopCallback) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DJKopServiceImpl.this.asyncService.download(map, kopCallback);
            }
        });
    }
}
