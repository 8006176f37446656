/* Stand-in for MNProgressDialog's MDialogConfig (com.maning.mndialoglibrary.config), not served
 * here: whether the progress dialog can be cancelled, by back or by a touch outside. */
package com.maning.mndialoglibrary.config;

public class MDialogConfig {

    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;

    MDialogConfig(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public static class Builder {

        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;

        public Builder isCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MDialogConfig build() {
            return new MDialogConfig(cancelable, canceledOnTouchOutside);
        }
    }
}
