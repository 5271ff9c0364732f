// Stand-in for IjkPlayer's IMediaFormat (tv.danmaku.ijk.media:ijkplayer-java), which no Maven
// repository serves: only the member the app calls.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);
}
