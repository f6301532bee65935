package com.didi.drn.hummerx.dialog;

/**
 * Service for showing common dialogs.
 */
public interface CommonDialogService {
    /**
     * Type and theme are integers; callers truncate JS numbers first.
     */
    void show(int type, int theme);
    void dismiss();
}
