// Stand-in for the Android support library's AlertDialog, built on the SDK's android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /**
         * Sets whether the dialog can be cancelled.
         */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Sets the title.
         */
        public Builder b(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        /**
         * Sets the message.
         */
        public Builder a(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /**
         * Sets the positive button.
         */
        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /**
         * Creates and shows the dialog.
         */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
