/*
 * A dialog that lets the user pick an environment type and an osim entry, shows the host values
 * for that environment, and saves edited values before exiting the app. The first spinner's
 * position is passed to EnvProxy as the env type, and rebindConfig refills the text fields from
 * it. The second spinner is backed by a list that starts with a default entry and is refilled from
 * a remote osim endpoint. Choosing an osim entry writes its odin and oe to PrefGlobal at once.
 * Confirm writes the non-empty fields to PrefGlobal when EnvProxy.isDebug() is true, then ends the
 * process one second later.
 */
package com.didi.peizhen.base.module.env;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.ui.BaseDialogFragment;
import com.didi.peizhen.base.utils.CommonOKHttpHelper;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.sdk.util.ToastHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换env环境的对话框
 */
public class SwitchEnvConfigDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * This spinner picks the env type; its selection listener, set in onCreateView, drives
     * rebindConfig.
     */
    private Spinner mSpinner;
    private EditText mEditKopHttpHost;
    private EditText mEditKopHttpsHost;
    private EditText mEditTcpHost;
    private EditText mEditTcpPort;
    private EditText mEditH5Url;
    private View mConfirmBtn;

    /**
     * Gson target for the osim endpoint's response. Only data is read; code and msg are parsed but
     * not checked.
     */
    public static class OSimResult {
        private int code;
        private String msg;
        private List<OSim> data;

        public static class OSim {
            private String odin;
            private String oe;

            public OSim(String oe, String odin) {
                this.oe = oe;
                this.odin = odin;
            }

            public String getOdin() {
                return odin;
            }

            public String getOe() {
                return oe;
            }

            public void setOdin(String odin) {
                this.odin = odin;
            }

            public void setOe(String oe) {
                this.oe = oe;
            }

            /**
             * ArrayAdapter shows each item through toString, so the spinner lists oe values while
             * odin is what gets stored.
             */
            @Override
            public String toString() {
                return oe;
            }
        }
    }

    /**
     * The default goes in at index 0, so it is always the first spinner item.
     */
    private static void addDefaultOsim(List<OSimResult.OSim> dataList) {
        dataList.add(0, new OSimResult.OSim("默认oe值", "default-dev-v"));
    }

    /**
     * Both callbacks move to the UI thread through UiThreadHandler before touching the list or
     * logging. On failure the list keeps only the default entry added in onCreateView.
     */
    private static void requestOSimInfo(final Context context,
                                        final Spinner spinner,
                                        final ArrayAdapter<OSimResult.OSim> adapter,
                                        final List<OSimResult.OSim> dataList) {


        CommonOKHttpHelper.getInstance().get(
                "https://env-config.example/zuul/zhihui-env/api/v1/sims/envs/daijia/osim/findAll",
                new TypeToken<OSimResult>() {
                }.getType(),
                new CommonOKHttpHelper.ResultCallback<OSimResult>() {
                    @Override
                    public void responseFailure(final String msg) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CoreLog.debug2("Dialog", "requestOsimInfo failed: " + msg);
                            }
                        });
                    }

                    @Override
                    public void responseSuccess(final OSimResult result) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing before the re-add keeps exactly one default entry. For
                                // example, a response [A, B] becomes [default, A, B].
                                dataList.clear();
                                if (result != null && result.data != null) {
                                    dataList.addAll(result.data);
                                }
                                addDefaultOsim(dataList);

                                adapter.notifyDataSetChanged();

                                // The spinner is moved to the entry whose odin equals the stored
                                // one, or to index 0 if none matches. TextUtils.equals treats two
                                // nulls as equal, so a missing stored value matches an entry whose
                                // odin is null.
                                String storedOdin = PrefGlobal.getString("KEY_SP_CONFIG_OSIM", null);
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (TextUtils.equals(storedOdin, dataList.get(i).getOdin())) {
                                        // A changed selection fires the osim listener, which
                                        // writes that entry's odin and oe back to PrefGlobal.
                                        spinner.setSelection(i);
                                        return;
                                    }
                                }
                                spinner.setSelection(0);
                            }
                        });
                    }

                    ;
                });
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses the dialog. Confirm reads all five fields; an empty field is
        // skipped, so its earlier PrefGlobal value stays.
        int id = v.getId();

        if (id == R.id.btn_cancel) {
            dismissAllowingStateLoss();
            return;
        } else if (id == R.id.btn_confirm) {
            String host = mEditKopHttpHost.getText().toString();
            String kopHost = mEditKopHttpsHost.getText().toString();
            String tcpHost = mEditTcpHost.getText().toString();
            String tcpPort = mEditTcpPort.getText().toString();
            String h5Url = mEditH5Url.getText().toString();
            // Outside debug nothing is written, yet the process still exits. rebindConfig hides
            // Confirm in that case.
            if (EnvProxy.isDebug()) {
                if (!TextUtils.isEmpty(host)) {
                    PrefGlobal.putString("KOP_HOST", host);
                }
                if (!TextUtils.isEmpty(kopHost)) {
                    PrefGlobal.putString("KOP_HTTPS_HOST", kopHost);
                }
                if (!TextUtils.isEmpty(tcpHost)) {
                    PrefGlobal.putString("TCP_HOST", tcpHost);
                }
                if (!TextUtils.isEmpty(tcpPort)) {
                    // The port is the only value stored as an int, parsed from the field text.
                    PrefGlobal.putInt("TCP_PORT", Integer.valueOf(tcpPort));
                }
                if (!TextUtils.isEmpty(h5Url)) {
                    PrefGlobal.putString("H5_URL", h5Url);
                }
            }
        }
        // Only Confirm gets here (Cancel returns above), so saving ends the process one second later.
        dismissAllowingStateLoss();
        ToastHelper.showShortInfo(this.getActivity(), "保存配置,即将关闭APP...");
        // The 1000 ms delay keeps the toast up before System.exit(0) ends the whole process.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_host_config_for_test, container, false);

        mSpinner = (Spinner) contentView.findViewById(R.id.spinner_config);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is stored directly as the env type, so position 2 means env
                // type 2. Item order must therefore match EnvProxy's numbering.
                EnvProxy.setEnvType(position);
                rebindConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener is attached before this call, so a selection event leads to
        // EnvProxy.setEnvType and rebindConfig, which fills the fields found below.
        mSpinner.setSelection(EnvProxy.getEnvType());

        mEditKopHttpHost = (EditText) contentView.findViewById(R.id.edit_kop_http_host);
        mEditKopHttpsHost = (EditText) contentView.findViewById(R.id.edit_kop_https_host);
        mEditTcpHost = (EditText) contentView.findViewById(R.id.edit_tcp_host);
        mEditTcpPort = (EditText) contentView.findViewById(R.id.edit_tcp_port);
        mEditH5Url = (EditText) contentView.findViewById(R.id.edit_h5_url);

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mConfirmBtn = contentView.findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(this);

        TextView titileOsimOe = (TextView) contentView.findViewById(R.id.title_osim_oe);
        Spinner spinnerOsimOe = (Spinner) contentView.findViewById(R.id.spinner_osim_oe);
        final EditText editOsimOe = (EditText) contentView.findViewById(R.id.edit_osim_oe);

        // The adapter displays this same list, and the request callback mutates it, so every
        // change must be followed by notifyDataSetChanged.
        final ArrayList<OSimResult.OSim> dataList = new ArrayList<OSimResult.OSim>();
        // Create an ArrayAdapter using the osim list and a default spinner layout

        final ArrayAdapter adapterOsimOe = new ArrayAdapter<>(
                this.getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                dataList);
        // Apply the adapter to the spinner
        spinnerOsimOe.setAdapter(adapterOsimOe);
        adapterOsimOe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerOsimOe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting an item shows its odin and saves it under "KEY_SP_CONFIG_OSIM", with
                // its oe under "key_sp_config_oe". Nothing in this class reads editOsimOe back.
                String oim = dataList.get(position).getOdin();
                editOsimOe.setText(dataList.get(position).getOdin());
                PrefGlobal.putString("KEY_SP_CONFIG_OSIM", oim);
                PrefGlobal.putString("key_sp_config_oe", dataList.get(position).getOe());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Seeding the default gives the spinner one item before the request returns, or if it
        // fails.
        addDefaultOsim(dataList);
        requestOSimInfo(this.getActivity(), spinnerOsimOe, adapterOsimOe, dataList);

        return contentView;
    }

    /**
     * Every field is editable, and Confirm is shown, only in debug. The values shown are what
     * Confirm saves unless edited: the https field holds getWsHost, the TCP host field holds
     * getApiHost, the port field holds getProductId and the H5 field holds getLogHost. The HTTP
     * host field is blanked, so KOP_HOST is written only when the user types one.
     */
    private void rebindConfig() {
        mEditKopHttpHost.setEnabled(EnvProxy.isDebug());
        mEditKopHttpHost.setText("");

        mEditKopHttpsHost.setEnabled(EnvProxy.isDebug());
        mEditKopHttpsHost.setText(EnvProxy.getWsHost());

        mEditTcpHost.setEnabled(EnvProxy.isDebug());
        mEditTcpHost.setText(EnvProxy.getApiHost());

        mEditTcpPort.setEnabled(EnvProxy.isDebug());
        mEditTcpPort.setText(String.valueOf(EnvProxy.getProductId()));

        mEditH5Url.setEnabled(EnvProxy.isDebug());
        mEditH5Url.setText(EnvProxy.getLogHost());

        if (EnvProxy.isDebug()) {
            mConfirmBtn.setVisibility(View.VISIBLE);
        } else {
            mConfirmBtn.setVisibility(View.GONE);
        }

    }
}
