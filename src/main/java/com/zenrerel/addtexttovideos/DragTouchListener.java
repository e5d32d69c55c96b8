/*
 * Touch handler for the video area of MainActivity. A tap toggles playback unless the flipper
 * shows child 3 or 4. A drag while child 1 is shown switches the editor to blur mode and moves the
 * video by the finger's offset after activity.snapToCenter. lastX, lastY and activePointerId carry
 * the gesture across events, and isTap records whether any drag happened.
 */
package com.zenrerel.addtexttovideos;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

class DragTouchListener
    implements View.OnTouchListener
{

    DragTouchListener(MainActivity activity1)
    {
        this.activity = activity1;
        isTap = true;
        videoPosition = new PointF();
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        ViewFlipper viewflipper = activity.viewFlipper;
        // Before the flipper exists, the touch is left unhandled.
        if(viewflipper == null)
            return false;
        int displayedChild = viewflipper.getDisplayedChild();
        switch(motionevent.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            lastX = motionevent.getX();
            lastY = motionevent.getY();
            activePointerId = motionevent.getPointerId(0);
            isTap = true;
            // Claiming DOWN is what makes the later MOVE and UP events of the gesture arrive here.
            return true;

        case MotionEvent.ACTION_UP:
            // isTap stays true unless a MOVE was handled while child 1 was shown, so a drag does
            // not toggle playback. Moves on other children return before clearing it, so they
            // still count as a tap.
            if(displayedChild != 3 && displayedChild != 4 && isTap)
            {
                if(!activity.player.isPlaying())
                {
                    activity.setViewVisibility(activity.playButton, View.INVISIBLE);
                    // Once playback has passed the trim end, play resumes from trimStart.
                    if(activity.reachedEnd)
                        activity.player.seekTo(activity.trimStart);
                    activity.player.start();
                } else
                {
                    activity.setViewVisibility(activity.playButton, View.VISIBLE);
                    activity.player.pause();
                    activity.seekPosition = activity.player.getCurrentPosition();
                }
            }
            return false;

        case MotionEvent.ACTION_MOVE:
            // Dragging only applies while child 1 is displayed.
            if(displayedChild != 1)
                return false;
            int pointerIndex = motionevent.findPointerIndex(activePointerId);
            float x = motionevent.getX(pointerIndex);
            float y = motionevent.getY(pointerIndex);
            float dx = x - lastX;
            float dy = y - lastY;
            if(activity.editor != null)
            {
                if(activity.editor.getRenderMode() != VideoSurfaceView.RenderMode.BLUR)
                    activity.editor.setRenderMode(VideoSurfaceView.RenderMode.BLUR);
                videoPosition = activity.editor.getVideoPosition();
                float snappedX = activity.snapToCenter(videoPosition.x, dx);
                // The vertical offset is passed negated, so moving the finger down gives a
                // negative value.
                float snappedY = activity.snapToCenter(videoPosition.y, -dy);
                activity.editor.moveVideo(snappedX, snappedY);
            }
            lastX = x;
            lastY = y;
            isTap = false;
            return true;

        case MotionEvent.ACTION_POINTER_UP:
            // A pointer went up: keep tracking with the remaining one
            int upIndex = motionevent.getActionIndex();
            if(motionevent.getPointerId(upIndex) == activePointerId)
            {
                // The remaining pointer is at index 1 when index 0 lifted, and at index 0
                // otherwise. For example, if the first finger of two lifts, tracking moves to the
                // second finger, and lastX and lastY are reset so the next move does not jump.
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
    boolean isTap;
    final MainActivity activity;
    float lastX;
    float lastY;
    PointF videoPosition;
}
