package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

// Referenced classes of package com.zenrerel.addtexttovideos:
//            MainActivity

class FinishOnClickListener
    implements DialogInterface.OnClickListener
{

    FinishOnClickListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Finishes through the activity field that MainActivity inherits from BaseActivity.
        activity.activity.finish();
    }

    final MainActivity activity;
}
