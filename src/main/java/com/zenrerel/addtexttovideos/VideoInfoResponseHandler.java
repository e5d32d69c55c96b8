/*
 * Handler for an FFmpeg run whose output is searched for an audio stream. onSuccess and onFailure
 * both set activity.hasAudio from the output text, so the flag does not depend on the command's
 * exit status. onFinish then opens MainActivity.
 */
package com.zenrerel.addtexttovideos;

import android.content.Intent;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

class VideoInfoResponseHandler extends ExecuteBinaryResponseHandler {
    final SelectVideoActivity activity;
    final String uri;

    VideoInfoResponseHandler(SelectVideoActivity activity, String uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onFinish() {
        Intent i = new Intent(activity.appContext, MainActivity.class);
        // With a null uri, MainActivity is started with no extras at all, not even the audio flag.
        if (uri != null) {
            i.putExtra("uri", uri);
            i.putExtra("containsAudio", activity.hasAudio);
        }
        activity.startActivity(i);
    }

    @Override
    public void onSuccess(String message) {
        // A line such as "Stream #0:1(und): Audio: aac" contains ": Audio:", giving true; output
        // with only a video stream gives false.
        activity.hasAudio = message.contains(": Audio:");
        System.out.println("TESTAUDIO1 " + message);
    }

    @Override
    public void onProgress(String message) {
    }

    @Override
    public void onFailure(String message) {
        activity.hasAudio = message.contains(": Audio:");
        System.out.println("TESTAUDIO " + message);
    }

    @Override
    public void onStart() {
    }
}
