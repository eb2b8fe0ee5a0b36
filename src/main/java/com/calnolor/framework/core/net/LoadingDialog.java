package com.calnolor.framework.core.net;

import android.content.Context;

/**
 * Java shape of the loading dialog's Kotlin default-argument call
 * LoadingDialog.Companion.create$default(Companion, context, message, cancelable, extra, mask, marker);
 * it gives the same dialog as com.calnolor.framework.core.dialog.LoadingDialog.
 */
public final class LoadingDialog {
    public static final Companion Companion = new Companion();

    private LoadingDialog() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mask bits 2 and 4 take the defaults of message (null) and cancelable (false); the fourth
         * argument (always null at the call sites) is not used.
         */
        public static com.calnolor.framework.core.dialog.LoadingDialog create$default(Companion self, Context context,
                String message, boolean cancelable, Object extra, int mask, Object marker) {
            return com.calnolor.framework.core.dialog.LoadingDialog.Companion.create(context,
                    (mask & 2) != 0 ? null : message, (mask & 4) == 0 && cancelable);
        }
    }
}
