/*
 * Builds and parses error strings shaped as a number, a comma and a message: setErrorInfo wraps
 * the text as "#" + text + "..,", and getErrorString pulls the leading number back out, so
 * "#92011, vad send data error..," gives "92011".
 */
package com.weltetor.speechdetect.framework;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public final class Er {


    public static class ErAndroidID {
        public static final int ERROR_INNER_ID = 11;
    }


    public static class ErDescriptor {

        public static final String ERROR_JNI_VAD_SEND_DATA = String.format("92011, vad send data error");
        public static final String ERROR_JNI_VAD_DETECT = String.format("92012, vad detect error");
		public static final String ERROR_JNI_VAD_FEEDBACK_DATA = String.format("92017, vad feedback data error");
	}

    /**
     * An optional "#" and "-" may precede the digits and tabs may precede the comma, and at least
     * one character must follow it; the minus is outside the group, so "-5, x" gives "5", and
     * non-matching text gives "-1".
     */
    public static String getErrorString(String txt) {
        Pattern pattern = Pattern.compile("^#?-?(\\d+)[\t]*,.+");
        Matcher m = pattern.matcher(txt);
        return m.find() ? m.group(1) : "-1";
    }

    public static String setErrorInfo(int errorid, String es) {
        StringBuffer error = new StringBuffer();
        error.setLength(0);
        error.append("#");
        error.append(es);
        error.append("..,");
        return error.toString();
    }

    public static String setErrorInfo(String es) {
        return setErrorInfo(ErAndroidID.ERROR_INNER_ID, es);
    }
}
