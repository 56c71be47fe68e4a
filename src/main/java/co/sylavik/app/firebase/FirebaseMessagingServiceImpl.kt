package co.sylavik.app.firebase

import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.Napkin
import co.sylavik.shared.Ln
import co.sylavik.shared.analytics.Analytics
import co.sylavik.shared.util.RuntimeAssert

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingServiceImpl : FirebaseMessagingService() {

    /**
     * Resolved lazily on first message rather than while the service is being constructed.
     */
    private val appComponent by lazy { Napkin.getComponent(this) as AppComponent }
    private val messageHandler by lazy { appComponent.firebaseCloudMessageHandler() }
    private val abstractedAnalytics by lazy { appComponent.abstractedAnalytics() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Produces one line such as "[RemoteMessage: from, to, id, type, sent time, key: value, ...]", with data
        // entries in the map's iteration order.
        val messageStringBuilder = StringBuilder().apply {
            append("[RemoteMessage: ")
            append(remoteMessage.from)

            append(", ")
            append(remoteMessage.to)

            append(", ")
            append(remoteMessage.messageId)

            append(", ")
            append(remoteMessage.messageType)

            append(", ")
            append(remoteMessage.sentTime)

            remoteMessage.data.run {
                entries.forEach { (key, value) ->
                    append(", ")
                    append(key)
                    append(": ")
                    append(value)
                }
            }
            append("]")
        }

        val mainMessage = messageStringBuilder.toString()
        // The full dump, including every data value, goes to both analytics and the log.
        abstractedAnalytics.trackEventWithProperties("FCM Received", Analytics.EventProperties("Contents", mainMessage))

        Ln.info("FirebaseMessagingServiceImpl", "FCM message received: $mainMessage")

        // Notification messages are not supported, only data messages
        remoteMessage.notification?.run {
            // Only data messages are expected here, so a message carrying a notification payload
            // is reported as a failed assertion.
            RuntimeAssert.fail("FirebaseMessagingServiceImpl is not prepared to handle notifications $remoteMessage")
        }

        val source = remoteMessage.from
        remoteMessage.data
        // Only the sender is handed to the handler; the data map is not passed on.
        messageHandler.handleMessage(source)
    }

    companion object
}
