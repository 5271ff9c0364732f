package app.ui

/** LiveTvActivity's focus listeners (`LiveTvFocusListener(this, 0/1)`): 0 the logo's focus ring, 1 shows the mini info. */
typealias LiveTvFocusListener = FocusBackgroundListener2
