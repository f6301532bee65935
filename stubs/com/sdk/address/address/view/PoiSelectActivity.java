// Stand-in for the address/POI picker SDK: with no place search here, the page takes the
// place's name as typed and keeps the coordinates of the point it was opened with (the end point,
// else the start point, else the current address).
package com.sdk.address.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.address.address.AddressResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class PoiSelectActivity extends Activity {
    EditText name;
    PoiSelectParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (PoiSelectParam) getIntent().getSerializableExtra("ExtraAddressParam");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint(param == null ? null : param.searchHint);
        RpcPoiBaseInfo base = basePoint();
        if (base != null) {
            name.setText(base.displayname);
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        layout.addView(name);
        layout.addView(confirm);
        setContentView(layout);
    }

    private RpcPoiBaseInfo basePoint() {
        if (param == null) return null;
        if (param.endPoiAddressPair != null && param.endPoiAddressPair.rpcPoi != null) return param.endPoiAddressPair.rpcPoi.base_info;
        if (param.startPoiAddressPair != null && param.startPoiAddressPair.rpcPoi != null) return param.startPoiAddressPair.rpcPoi.base_info;
        return param.currentAddress;
    }

    void confirm() {
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        RpcPoiBaseInfo from = basePoint();
        if (from != null) {
            base.lat = from.lat;
            base.lng = from.lng;
            base.city_id = from.city_id;
            base.city_name = from.city_name;
            base.coordinate_type = from.coordinate_type;
        }
        base.displayname = name.getText().toString();
        base.address = base.displayname;
        base.addressAll = base.displayname;
        AddressResult result = new AddressResult();
        result.type = param == null ? 0 : param.addressType;
        result.address = new RpcPoi();
        result.address.base_info = base;
        setResult(RESULT_OK, new Intent().putExtra("ExtraAddressResult", result));
        finish();
    }
}
