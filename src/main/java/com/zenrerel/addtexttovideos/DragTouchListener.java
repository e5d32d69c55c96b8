package com.zenrerel.addtexttovideos;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

// Referenced classes of package com.zenrerel.addtexttovideos:
//            MainActivity

class DragTouchListener
    implements View.OnTouchListener
{

    DragTouchListener(MainActivity activity1)
    {
        this.activity = activity1;
        canDrag = true;
        startPoint = new PointF();
    }

    /**
     * Pans the video while the child at index 1 is shown, and a plain tap toggles playback.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        ViewFlipper viewflipper = activity.viewFlipper;
        if(viewflipper == null)
            return false;
        int displayedChild = viewflipper.getDisplayedChild();
        switch(motionevent.getAction() & 0xff)
        {
        // ACTION_DOWN: records the first pointer and allows a tap until a move happens.
        case 0:
            lastX = motionevent.getX();
            lastY = motionevent.getY();
            activePointerId = motionevent.getPointerId(0);
            canDrag = true;
            return true;

        case 1:
            // Tap handling is skipped on children 3 and 4, and after any drag.
            if(displayedChild != 3 && displayedChild != 4 && canDrag)
            {
                if(!activity.player.isPlaying())
                {
                    activity.setViewVisibility(activity.playButton, 4);
                    if(activity.isInitialized)
                        activity.player.seekTo(activity.savedStart);
                    activity.player.start();
                } else
                {
                    activity.setViewVisibility(activity.playButton, 0);
                    activity.player.pause();
                    activity.seekPosition = activity.player.getCurrentPosition();
                }
            }
            return false;

        // ACTION_MOVE: only the child at index 1 lets the video be dragged.
        case 2:
            if(displayedChild != 1)
                return false;
            int pointerIndex = motionevent.findPointerIndex(activePointerId);
            float x = motionevent.getX(pointerIndex);
            float y = motionevent.getY(pointerIndex);
            float dx = x - lastX;
            float dy = y - lastY;
            if(activity.editor != null)
            {
                // Switches to BLUR mode before moving, only when it is not already set.
                if(activity.editor.getRenderMode() != VideoSurfaceView.RenderMode.BLUR)
                    activity.editor.setRenderMode(VideoSurfaceView.RenderMode.BLUR);
                startPoint = activity.editor.getVideoPosition();
                float snappedX = activity.snapToCenter(startPoint.x, dx);
                // dy is negated because screen y grows downward while the video position is
                // treated the other way.
                float snappedY = activity.snapToCenter(startPoint.y, -dy);
                activity.editor.moveVideo(snappedX, snappedY);
            }
            lastX = x;
            lastY = y;
            // Any movement turns the following ACTION_UP into a drag end rather than a tap.
            canDrag = false;
            return true;

        case 6:
            // A pointer went up: keep tracking with the remaining one
            int upIndex = (motionevent.getAction() & 0xff00) >> 8;
            if(motionevent.getPointerId(upIndex) == activePointerId)
            {
                // Falls back to whichever of the first two pointers stayed down.
                int newIndex = upIndex == 0 ? 1 : 0;
                lastX = motionevent.getX(newIndex);
                lastY = motionevent.getY(newIndex);
                activePointerId = motionevent.getPointerId(newIndex);
            }
            return true;

        default:
            return true;
        }
    }

    int activePointerId;
    boolean canDrag;
    final MainActivity activity;
    float lastX;
    float lastY;
    PointF startPoint;
}
