/*
 * Builds the argument bundle a procedure's component is created with. The four flat string entries
 * are always put, even when their values are null. The nested texts bundle is added only when the
 * result carries a procedure param. It is stored under "key" joined with no separator to the
 * component alias from ProcedureMap, so each component reads its own texts by its alias.
 */
package com.didi.greatwall.frame.component.convert;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.component.protocol.ProcedureMap;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.dfbasesdk.utils.GsonUtils;

import java.util.ArrayList;

/**
 * The bundle every component gets: the procedure result as JSON ("result_params"), the session's
 * token, bizCode and extra, and under "key" + the component alias its texts as lists ("title": page
 * title and title, "cont": the subtitle's lines, "button": the button texts).
 */
public class DefaultParamsConvert implements ComponentParamsConvert {

    @Override
    public Bundle convert(ProcedureResult procedureResult, String token, String bizCode, String extraData) {
        Bundle bundle = new Bundle();
        bundle.putString("result_params", GsonUtils.toJson(procedureResult));
        bundle.putString("token", token);
        bundle.putString("bizCode", bizCode);
        bundle.putString("extra", extraData);
        // A null result or a null param skips the texts bundle entirely.
        ProcedureResult.ProcedureParam param = procedureResult == null ? null : procedureResult.procedureParam;
        if (param != null) {
            Bundle texts = new Bundle();
            ArrayList<String> titles = new ArrayList<>();
            addIfPresent(titles, param.pageTitle);
            addIfPresent(titles, param.title);
            ArrayList<String> content = new ArrayList<>();
            if (!TextUtils.isEmpty(param.subTitle)) {
                // Each line of the subtitle becomes one entry, so "a\nb" gives ["a", "b"].
                // String.split drops trailing empty strings.
                for (String line : param.subTitle.split("\n")) {
                    content.add(line);
                }
            }
            ArrayList<String> buttons = new ArrayList<>();
            if (param.buttons != null) {
                for (ProcedureResult.Button button : param.buttons) {
                    // Button texts are added as they are, so a button without text adds a null
                    // entry.
                    buttons.add(button.text);
                }
            }
            texts.putStringArrayList("title", titles);
            texts.putStringArrayList("cont", content);
            texts.putStringArrayList("button", buttons);
            // procedureResult is non-null here because param is non-null only when it is.
            bundle.putBundle("key" + ProcedureMap.toRealType(procedureResult.procedureType), texts);
        }
        return bundle;
    }

    /**
     * Skips null and empty texts, so the title list has zero, one or two entries, with the page
     * title first.
     */
    private static void addIfPresent(ArrayList<String> list, String text) {
        if (!TextUtils.isEmpty(text)) {
            list.add(text);
        }
    }
}
