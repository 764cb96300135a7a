package com.pelterio.owner.bean

/** The version check: currentVersion "1" when the app is the latest, else "0" and the latest version's data. */
class VersionBean(
    var currentVersion: String = "",
    var versionNumber: String = "",
    var updateContent: String = "",
    var whetherToForceUpdate: String = "",
    var latestVersionPath: String = ""
)
