/*
 * Handles clicks on the phone event screen: code 1 toggles search, any code from 2 up closes the
 * screen, and code 0 moves the stream playing in the embedded player to PlayerActivity. That
 * hand-over stops and empties the local player and clears the activity's stream fields and session
 * tracker. It then passes the stream URL, channel name, stream id and type, and the API token and
 * origin as intent extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;

import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.models.Channel;

import kotlin.jvm.internal.Intrinsics;

import com.lorvano.app.api.ApiProvider;

public final class PhoneEventClickListener implements View.OnClickListener {

    public final int action;
    public final PhoneEventActivity activity;

    public PhoneEventClickListener(PhoneEventActivity phoneEventActivity, int action) {
        this.action = action;
        this.activity = phoneEventActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PhoneEventActivity phoneEventActivity = this.activity;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                Player player = this.activity.player;
                // The hand-over runs only while the player exists and is playing, a channel is
                // current and a pending stream URL is set; otherwise the click does nothing.
                // pendingStreamUrl must not be null here.
                if (player != null && player.isPlaying()) {
                    Channel channel = this.activity.currentChannel;
                    if (channel != null && this.activity.pendingStreamUrl.length() != 0) {
                        // The URL, id and type are copied into locals first, because the fields
                        // are cleared below before the intent is built; reading them afterwards
                        // would send an empty URL and id 0.
                        String str = this.activity.pendingStreamUrl;
                        int streamId = this.activity.activeStreamId;
                        String str2 = this.activity.activeStreamUrl;
                        Player player2 = this.activity.player;
                        if (player2 != null) {
                            // Playback is stopped and the media items cleared before
                            // PlayerActivity starts, so this screen's player is idle during the
                            // hand-over.
                            player2.stop();
                        }
                        Player player3 = this.activity.player;
                        if (player3 != null) {
                            player3.clearMediaItems();
                        }
                        this.activity.sessionTracker.reset();
                        this.activity.activeStreamId = 0;
                        this.activity.activeStreamUrl = "";
                        this.activity.pendingStreamUrl = "";
                        // Hand the running stream over to the full player
                        Intent intent = new Intent(this.activity, PlayerActivity.class);
                        intent.putExtra("url", str);
                        intent.putExtra("title", channel.getName());
                        intent.putExtra("stream_id", streamId);
                        intent.putExtra("stream_type", str2);
                        // The token and API origin are read from ApiProvider at click time and
                        // passed along with the stream details.
                        intent.putExtra("jwt", ApiProvider.jwt);
                        intent.putExtra("api_base_url", ApiProvider.origin());
                        this.activity.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.toggleSearch();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.finish();
                return;
            }
        }
    }
}
