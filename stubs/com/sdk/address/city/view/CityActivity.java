// Stand-in for the address/POI picker SDK: with no city list here, the page takes the
// city's name as typed, starting from the current city.
package com.sdk.address.city.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.poibase.model.city.RpcCity;

public class CityActivity extends Activity {
    EditText name;
    RpcCity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityParam param = (CityParam) getIntent().getSerializableExtra("ExtraCityParam");
        current = param == null || param.currentCity == null ? new RpcCity() : param.currentCity;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setText(current.name);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        layout.addView(name);
        layout.addView(confirm);
        setContentView(layout);
    }

    void confirm() {
        CityResult result = new CityResult();
        result.city = current;
        String typed = name.getText().toString();
        if (!typed.equals(current.name)) {
            result.city = new RpcCity();
            result.city.cityId = -1;
            result.city.name = typed;
        }
        setResult(RESULT_OK, new Intent().putExtra("ExtraCityResult", result));
        finish();
    }
}
