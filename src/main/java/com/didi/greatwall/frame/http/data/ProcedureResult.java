package com.didi.greatwall.frame.http.data;

import java.util.List;

/** One procedure of a check flow, as the server sends it: its type and what its page shows. */
public class ProcedureResult {
    public String procedureId;
    public String procedureType;
    public ProcedureParam procedureParam;

    public static class ProcedureParam {
        public String nextProcedureId;
        public int pageTemplate = 2;
        public String pageTitle;
        public String title;
        public String subTitle;
        public String[] highlightWords;
        public String imageUrl;
        public String pageUrl;
        public String audio;
        public boolean hideCloseButton;
        public List<Button> buttons;
        public boolean success;
        public boolean showToast;
        public String toastMsg;
    }

    /** A button of a procedure page; a tap ends the step with its code. */
    public static class Button {
        public String text;
        public int code;
    }
}
