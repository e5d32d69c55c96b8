/*
 * Previews the video in a square: a MediaPlayer draws into a child SurfaceView, and that surface's
 * size and margins come from one of two sprites. The constructor reads the displayed dimensions
 * from the file's metadata, then builds a fitted sprite and a covering sprite, both centred. The
 * render mode picks the sprite, and moveVideo shifts the fitted one; both redo the surface layout.
 * The surface callbacks attach the player to the display and detach it again.
 */
package com.zenrerel.addtexttovideos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Square preview of the video: a surface sized and placed like the current sprite on a plain
 * background. Sprite centres are in square pixels with y measured from the bottom.
 */
public class VideoSurfaceView extends FrameLayout implements SurfaceHolder.Callback {

    public enum RenderMode { NORMAL, BLUR, CROP }

    public enum BackgroundMode { BLUR, COLOR }

    /** Size and centre of the video inside the square. */
    public static class Sprite {
        /**
         * Width and height are in square pixels; updateSurface turns the y-up centre into a top
         * margin.
         */
        float width;
        float height;
        float centerX;
        float centerY;

        /**
         * Both centre coordinates start at the same value, which the constructor sets to the
         * middle of the square.
         */
        Sprite(float width, float height, float center) {
            this.width = width;
            this.height = height;
            centerX = center;
            centerY = center;
        }

        public float getWidth() { return width; }

        public float getHeight() { return height; }

        public float getCenterX() { return centerX; }

        public float getCenterY() { return centerY; }
    }

    /**
     * Side of the square in pixels; onMeasure forces both dimensions to it.
     */
    private final int squareSize;
    private final int frameIndex;
    private final MediaPlayer player;
    private final SurfaceView surface;
    private final float videoWidth;
    private final float videoHeight;
    private final Sprite videoSprite;
    private final Sprite cropSprite;
    private RenderMode renderMode = RenderMode.BLUR;
    private BackgroundMode backgroundMode = BackgroundMode.BLUR;

    public VideoSurfaceView(Context context, int squareSize, Uri uri, int frameIndex) {
        super(context);
        this.squareSize = squareSize;
        this.frameIndex = frameIndex;
        player = MediaPlayer.create(context, uri);

        // displayed size: a rotation of 90 or 270 swaps width and height
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, uri);
        float w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        float h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        boolean rotated = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) % 180 != 0;
        try {
            retriever.release();
        } catch (IOException ignored) {
            // nothing left to free
        }
        // For example, a 1920x1080 file with rotation 90 gives videoWidth 1080 and videoHeight
        // 1920.
        videoWidth = rotated ? h : w;
        videoHeight = rotated ? w : h;

        // the fitted sprite has its longer side on the square, the crop sprite its shorter side
        float fit = squareSize / Math.max(videoWidth, videoHeight);
        float cover = squareSize / Math.min(videoWidth, videoHeight);
        // With squareSize 1080 and a 1920x1080 video, fit is 0.5625 and gives a 1080x607.5 sprite,
        // while cover is 1 and gives 1920x1080, which reaches past the square on both sides.
        videoSprite = new Sprite(videoWidth * fit, videoHeight * fit, squareSize / 2f);
        cropSprite = new Sprite(videoWidth * cover, videoHeight * cover, squareSize / 2f);

        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
        updateSurface();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's offer is overridden, so the view is always squareSize by squareSize.
        int spec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    // Places the surface over the sprite shown in the current mode.
    private void updateSurface() {
        // Only CROP switches to the covering sprite; NORMAL and BLUR both use the fitted one.
        Sprite sprite = renderMode == RenderMode.CROP ? cropSprite : videoSprite;
        LayoutParams lp = new LayoutParams((int) sprite.width, (int) sprite.height);
        lp.leftMargin = (int) (sprite.centerX - sprite.width / 2);
        // The y-up centre is flipped here. A fitted sprite 607.5 high with its centre at 540 in a
        // 1080 square gets top 1080 - 540 - 303.75 = 236.25, cast to 236. A 1920-wide crop sprite
        // gets left margin 540 - 960 = -420, so it spills past the left edge.
        lp.topMargin = (int) (squareSize - sprite.centerY - sprite.height / 2);
        surface.setLayoutParams(lp);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player draws only once a surface exists; surfaceDestroyed takes the display away
        // again.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setDisplay(null);
    }

    public int getDuration() {
        return player.getDuration();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public Sprite getVideoSprite() {
        return videoSprite;
    }

    public Sprite getCropSprite() {
        return cropSprite;
    }

    public PointF getVideoPosition() {
        // Centre of the fitted sprite, in square pixels with y up.
        return new PointF(videoSprite.centerX, videoSprite.centerY);
    }

    public PointF getVideoOffset() {
        // Offset of the fitted sprite from the square's centre; it is zero after centerVideo.
        return new PointF(videoSprite.centerX - squareSize / 2f, videoSprite.centerY - squareSize / 2f);
    }

    /**
     * Only the fitted sprite moves, so in CROP mode the surface stays where the crop sprite puts
     * it.
     */
    public void moveVideo(float x, float y) {
        videoSprite.centerX = x;
        videoSprite.centerY = y;
        updateSurface();
    }

    public void centerVideo() {
        moveVideo(squareSize / 2f, squareSize / 2f);
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    // No extra filters before the trim.
    public String getFilterString() {
        return "";
    }

    public RenderMode getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
        updateSurface();
    }

    public BackgroundMode getBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(BackgroundMode backgroundMode) {
        this.backgroundMode = backgroundMode;
    }
}
