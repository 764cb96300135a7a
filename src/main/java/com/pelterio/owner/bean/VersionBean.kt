package com.pelterio.owner.bean

/** The version check's answer: currentVersion "0" when a newer version than the one sent exists. */
class VersionBean(var currentVersion: String = "")
