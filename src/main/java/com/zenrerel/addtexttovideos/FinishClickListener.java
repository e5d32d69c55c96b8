/*
 * Click listener that finishes the MyCreation screen it was built with, so any view it is set on
 * works as a close button.
 */
package com.zenrerel.addtexttovideos;

import android.view.View;

class FinishClickListener
    implements View.OnClickListener
{

    FinishClickListener(MyCreation creation1)
    {
        this.creation = creation1;
    }

    public void onClick(View view)
    {
        creation.finish();
    }

    final MyCreation creation;
}
