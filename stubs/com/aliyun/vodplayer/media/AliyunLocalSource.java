// Stand-in for the outside Aliyun video player SDK 3.x (com.aliyun.vodplayer.media), which no
// Maven repository serves. AliyunLocalSource: the source handed to AliyunVodPlayer.prepareAsync,
// made by its builder; only the members the project calls, plus the getter the stand-in player
// reads.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    private final String source;

    private AliyunLocalSource(String source) {
        this.source = source;
    }

    /** The URL or file path to play. */
    public String getSource() {
        return source;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;

        public void setSource(String source) {
            this.source = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}
