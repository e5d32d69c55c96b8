/*
 * BaseActivity posts this 2000 ms after the first back press; it clears backPressPending so that a
 * later press asks for confirmation again.
 */
package com.zenrerel.addtexttovideos;

class ResetBackPressRunnable
    implements Runnable
{

    ResetBackPressRunnable(BaseActivity owner1)
    {
        this.owner = owner1;
    }

    public void run()
    {
        owner.backPressPending = false;
    }

    final BaseActivity owner;
}
