package com.midanor.dtcard.binder

/** One card of a credentials list: its field map from the server and the screen type (1 add, 2 linked). */
class CredentialsBean {
    lateinit var map: Map<String, String>
    var type: Int = 0
}
