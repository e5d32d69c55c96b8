/*
 * Handles the Apply and Cancel buttons of the save dialog. Apply copies the checked radio button's
 * width (720, 640 or 480) into outputWidth, closes saveDialog and calls saveVideo. Cancel only
 * closes the dialog, and clicks from any other view do nothing.
 */
package com.zenrerel.addtexttovideos;

import android.view.View;
import android.widget.RadioButton;

class ResolutionDialogListener
    implements View.OnClickListener
{

    ResolutionDialogListener(MainActivity activity1, RadioButton radiobutton, RadioButton radiobutton1, RadioButton radiobutton2)
    {
        this.activity = activity1;
        radio720 = radiobutton;
        radio640 = radiobutton1;
        radio480 = radiobutton2;
    }

    public void onClick(View view)
    {
        int id = view.getId();
        if(id == R.id.dialog_apply)
        {
            if(radio720.isChecked())
            {
                activity.outputWidth = 720;
            } else
            {
                if(radio640.isChecked())
                {
                    activity.outputWidth = 640;
                } else
                {
                    // If no button is checked, outputWidth keeps its previous value and the save
                    // still goes ahead.
                    if(radio480.isChecked())
                        activity.outputWidth = 480;
                }
            }
            activity.saveDialog.dismiss();
            activity.saveVideo();
        } else if(id == R.id.dialog_cancel)
        {
            activity.saveDialog.dismiss();
        }
    }

    final MainActivity activity;
    final RadioButton radio480;
    final RadioButton radio640;
    final RadioButton radio720;
}
