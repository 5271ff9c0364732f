package app.ui

/** LiveTvActivity's channel-row callbacks (`ChannelListCallback(this, 0..2)`): 0 plays or goes fullscreen, others toggle the favourite. */
typealias ChannelListCallback = ChannelSelectHandler2
