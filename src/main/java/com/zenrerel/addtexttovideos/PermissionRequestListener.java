/*
 * Positive button of BaseActivity's rationale dialog. It asks for WRITE_EXTERNAL_STORAGE again
 * under the stored request code, so the answer reaches onRequestPermissionsResult with that same
 * code. The clicked button index is ignored.
 */
package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

class PermissionRequestListener
    implements DialogInterface.OnClickListener
{

    PermissionRequestListener(BaseActivity owner1, int i)
    {
        this.owner = owner1;
        this.requestCode = i;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        android.support.v4.app.ActivityCompat.requestPermissions(owner.activity, new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE"
        }, requestCode);
    }

    final BaseActivity owner;
    final int requestCode;
}
