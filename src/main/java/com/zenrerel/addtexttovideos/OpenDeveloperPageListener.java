package com.zenrerel.addtexttovideos;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenDeveloperPageListener implements View.OnClickListener
{
    final SelectVideoActivity activity;
    final Dialog dialog;

    OpenDeveloperPageListener(SelectVideoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the store page, then closes the dialog.
        Uri uri = Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
