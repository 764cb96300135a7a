package com.pelterio.owner.bean

/** Event: start scanning a QR code. */
class OpenScanBean
