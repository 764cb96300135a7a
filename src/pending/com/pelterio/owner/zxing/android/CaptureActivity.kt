package com.pelterio.owner.zxing.android

/** Placeholder until its own issue brings the screen in. */
class CaptureActivity : com.pelterio.owner.PendingActivity()
