/*
 * Gson model of an app version check: a numeric and a display version, an APK download URL and a
 * force-update flag, all required.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("version_code")  val versionCode: Int,
    @SerializedName("version_name")  val versionName: String,
    @SerializedName("apk_url")       val apkUrl: String,
    @SerializedName("force_update")  val forceUpdate: Boolean
)
