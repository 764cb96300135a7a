package com.pelterio.owner.bean

/** Event: open the QR scanner (the home page runs it). */
class OpenScanBean
