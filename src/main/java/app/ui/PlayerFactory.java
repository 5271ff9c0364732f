/*
 * Builds a new ExoPlayer with its own renderers factory and load control. Each call creates a
 * separate player that the caller owns and must release.
 */
package app.ui;

import android.content.Context;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlayerFactory {
    public static ExoPlayer createPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        // The extension renderer mode is passed as a raw int.
        DefaultRenderersFactory extensionRendererMode = new DefaultRenderersFactory(context).setExtensionRendererMode(2);
        Intrinsics.checkNotNullExpressionValue(extensionRendererMode, "setExtensionRendererMode(...)");
        ExoPlayer.Builder renderersFactory = builder.setRenderersFactory(extensionRendererMode);
        // In the order DefaultLoadControl expects: keep at least 60 s buffered, at most 180 s, 3 s
        // needed before playback starts, and 5 s needed after a rebuffer.
        DefaultLoadControl build = new DefaultLoadControl.Builder().setBufferDurationsMs(60000, 180000, 3000, 5000).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        ExoPlayer build2 = renderersFactory.setLoadControl(build).build();
        Intrinsics.checkNotNullExpressionValue(build2, "build(...)");
        return build2;
    }
}
