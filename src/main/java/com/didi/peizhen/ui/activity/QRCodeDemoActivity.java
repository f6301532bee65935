/*
 * Shows generated QR codes on a demo screen. onCreate starts 500 background generations of one
 * fixed string, and each finished bitmap is set on the same ImageView. generateQrCode builds the
 * bitmap on an AsyncTask, then on the main thread shows it and reports 1 (success) or 0 (null
 * bitmap) to an optional JS callback.
 */
package com.didi.peizhen.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.peizhen.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.QRCodeUtils;

/**
 * 二维码生成
 */

public class QRCodeDemoActivity extends Activity {

    public ImageView imageView;
    public static final String TAG = "QRCodeDemoActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_test);
        imageView = findViewById(R.id.qrcode_img);
        // Each loop pass starts its own AsyncTask, and every result overwrites the same image
        // view.
        for (int i = 0; i < 500; i++) {
            String content = "https://qr.example/baodan?source=baodan_0000000000000000&randomCode=XXXXXXXX&from=baodan&createTime=1753212500953&code=XXXXXXXXX&cityId=150200&pt=2&t=0";
            generateQrCode(content,null);
        }
    }

    public void generateQrCode(final String content, final JSCallback callback) {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public Bitmap doInBackground(Void... voids) {
                // A null result is treated as a failure in onPostExecute.
                return  QRCodeUtils.createQRCodeBitmap(content);
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.call(1);
                    }
                } else {
                    CoreLog.debug2("devuser", "bitmap = null");
                    if (callback != null) {
                        callback.call(0);
                    }
                }
            }
        }.execute();
    }
}
