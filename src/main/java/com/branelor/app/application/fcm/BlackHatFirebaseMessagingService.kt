package com.branelor.app.application.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.auth.AuthRepository
import builders.launch
import com.branelor.app.main.activity.MainActivity
import com.branelor.springdale.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import coroutines.DispatcherProvider
import coroutines.GlobalScope
import dagger.android.AndroidInjector
import injection.InjectableApplication
import javax.inject.Inject
import preconditions.InjectionChecks
import resource.Resource
import school.SchoolApplicationRepository
import school.SendTokenTask

class BlackHatFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var schoolApplicationRepository: SchoolApplicationRepository

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var title = remoteMessage.notification?.title

        // Prefer the data payload's message, falling back to the notification body
        var body = remoteMessage.data["message"] ?: remoteMessage.notification?.body

        // toLong throws NumberFormatException if the key is present but not numeric; an absent key
        // yields null.
        val organizationId = remoteMessage.data["secondary_organization_id"]?.toLong()
        val content = remoteMessage.data["content"]
        val contentType = remoteMessage.data["content_type"]

        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A null id is still stored as an extra, so the key is present even without a value.
            putExtra("open_notifications_section", organizationId)
            putExtra("content", content)
            putExtra("content_type", contentType)
        }

        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val notificationBuilder = NotificationCompat.Builder(this, "Default").apply {
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSmallIcon(R.drawable.ic_push_notification)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_push_notification))
            setContentTitle(title ?: getString(R.string.app_name))
            setContentText(body)
            setAutoCancel(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setContentIntent(pendingIntent)
            setStyle(NotificationCompat.BigTextStyle().apply { bigText(body) })
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; creating an existing channel again leaves its
        // settings unchanged, so calling this per message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            notificationManager.createNotificationChannel(NotificationChannel("Default", "Primary channel", importance))
        }

        // The millisecond time truncated to Int serves as the id, so each message normally gets
        // its own notification instead of replacing the last.
        notificationManager.notify(
            System.currentTimeMillis().toInt(), notificationBuilder.build()
        )
    }

    override fun onNewToken(newFCMToken: String) {

        with(authRepository) {
            // The server copy of the token is replaced only while logged in; otherwise only the
            // task below reports it.
            if (loginState.value is Resource.ResourceSuccess) {
                updateFcmToken(
                    oldToken = fcmToken.value,
                    newToken = newFCMToken
                )
            }
        }

        // GlobalScope is used because the service may be destroyed before the token is sent.
        GlobalScope.launch(DispatcherProvider.default) {
            SendTokenTask(
                newFCMToken,
                schoolApplicationRepository
            )
        }
    }

    override fun onCreate() {
        // Injection must happen before super.onCreate so the injected fields are set before any
        // message callback.
        if (application is InjectableApplication) {
            val injectableApplication: InjectableApplication = application as InjectableApplication
            val injector: AndroidInjector<Any> = injectableApplication.androidInjector()
            InjectionChecks.checkNotNull(injector, "%s.androidInjector() returned null", injectableApplication.javaClass)
            injector.inject(this)
        } else {
            // Failing fast here avoids later UninitializedPropertyAccessException on the lateinit
            // repositories.
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    InjectableApplication::class.java.canonicalName
                )
            )
        }
        super.onCreate()
    }
}
