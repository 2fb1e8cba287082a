// Stand-in for the Firebase Kotlin entry point (com.google.firebase.ktx.Firebase), which is not
// served here: the receiver of the remoteConfig extension.
package com.google.firebase.ktx

object Firebase
