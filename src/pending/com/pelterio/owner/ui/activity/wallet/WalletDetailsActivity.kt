package com.pelterio.owner.ui.activity.wallet

/** Placeholder until its own issue brings the screen in. */
class WalletDetailsActivity : com.pelterio.owner.PendingActivity()
