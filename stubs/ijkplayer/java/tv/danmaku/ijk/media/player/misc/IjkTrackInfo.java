// Stand-in for IjkPlayer's IjkTrackInfo (tv.danmaku.ijk.media:ijkplayer-java), which no Maven
// repository serves: one track of a stream as the player lists it, with the members the app calls.
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo {
    private final int trackType;
    private final String language;
    private final IMediaFormat format;
    private final String infoInline;

    public IjkTrackInfo(int trackType, String language, IMediaFormat format, String infoInline) {
        this.trackType = trackType;
        this.language = language;
        this.format = format;
        this.infoInline = infoInline;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getLanguage() {
        return language;
    }

    public IMediaFormat getFormat() {
        return format;
    }

    public String getInfoInline() {
        return infoInline;
    }
}
