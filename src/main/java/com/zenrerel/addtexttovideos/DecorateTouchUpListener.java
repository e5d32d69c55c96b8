/*
 * Touch-up callback that ChildViewChangeListener attaches to each decor child; onTouchUp is empty,
 * so lifting a finger from a decor view triggers nothing.
 */
package com.zenrerel.addtexttovideos;

import com.zenrerel.canvastext.DecorData;
import com.zenrerel.canvastext.DecorView;

class DecorateTouchUpListener
    implements DecorView.OnDecorTouchUpListener
{

    DecorateTouchUpListener(ChildViewChangeListener owner1)
    {
        this.owner = owner1;
    }

    public void onTouchUp(DecorData decordata)
    {
    }

    final ChildViewChangeListener owner;
}
