package com.zenrerel.addtexttovideos.music;

/**
 * A music track that saveVideo mixes into the output.
 */
public class AudioTrack {

    private String path;

    public String getPath() {
        return path;
    }
}
