/*
 * Provides stateless Android helpers: looping animated images, document-creation and share
 * intents, dp-to-pixel conversion, readable dates and times from timestamp strings, theme colours,
 * keyboard and inset checks, confirmation dialogs, map navigation and status notification bars.
 * Each date or time helper builds its own SimpleDateFormat and Calendar per call, so calls never
 * share parser state. The tint, colour and notification-bar helpers all get their colours through
 * resolveThemeAttribute. The JvmName annotation exposes the top-level functions to Java as static
 * methods of AppUtils.
 */
@file:JvmName("AppUtils")

package app.binding.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import extensions.hasText
import app.extensions.orFalse
import regex.VIDEO_ID_REGEX
import app.ui.widgets.NotificationBar

import com.branelor.springdale.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * If create returns null, no callback is registered, the image is cleared, and the cast of the
 * null drawable skips start, so nothing plays. Otherwise the callback restarts the drawable each
 * time it ends, which makes it loop.
 */
fun ImageView.loadAnimatedImage(@DrawableRes drawableRes: Int) {
    val animatedDrawable = AnimatedVectorDrawableCompat.create(context, drawableRes)
    animatedDrawable?.registerAnimationCallback(AnimationCallback(animatedDrawable, this))
    setImageDrawable(animatedDrawable)
    (drawable as Animatable?)?.start()
}

// Restarts the animation once it ends so that it keeps looping.
private class AnimationCallback(val drawable: AnimatedVectorDrawableCompat?, val imageView: ImageView) :
    Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        // Posting to the view's queue defers the restart until after the end callback has
        // returned, rather than restarting inside it.
        imageView.post { this.drawable?.start() }
    }
}

fun ActivityResultLauncher<Intent>.launchCreateDocument(
    title: String,
    mimeType: String
) {
    // Whichever caller registered this launcher receives the chosen document Uri.
    // CATEGORY_OPENABLE limits the picker to locations that can be opened as streams, and the
    // title is only the suggested file name.
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = mimeType
        putExtra(Intent.EXTRA_TITLE, title)
    }
    launch(intent, null)
}

fun Context.shareText(text: String) {
    // Inside apply, startActivity resolves to the Context receiver while this is the intent.
    // Wrapping it in a chooser shows the picker every time instead of a remembered default app.
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(this, getString(R.string.share_intent_text)))
    }
}

/**
 * Uses system display density rather than a Context, and toInt truncates: at density 2.75, 10 dp
 * gives 27.5, which becomes 27 px.
 */
fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Fragment.getPicturesDirectoryPath(): String {
    // getExternalFilesDir can return null; the nullable toString then yields the text "null"
    // instead of a path.
    return requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
}

/**
 * Always formats in UTC with a literal Z and millisecond precision, so epoch 0 gives
 * "1970-01-01T00:00:00.000Z".
 */
fun Date.toIsoString(): String {
    return SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()
    ).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(this)
}

/**
 * Returns "Unknown" for blank input or a parse failure. When useShortText is true the year is
 * appended; otherwise the two-slot format uses only month and day and ignores the year argument.
 */
fun String.formatDate(
    useShortText: Boolean = false
): String {
    var finalFormat = "Unknown"
    if (hasText()) {
        // The Z pattern letter reads a numeric offset such as +0000 from the text, and that offset
        // overrides the UTC default set below.
        val df = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            val date = df.parse(this)
            val cal = Calendar.getInstance()
            // parse returns a date or throws, but if it ever returned null the calendar would keep
            // the current time.
            date?.let { cal.time = it }
            // Changing the zone after setting the time recomputes the fields in the device zone,
            // so month and day can shift across midnight relative to UTC.
            cal.timeZone = TimeZone.getDefault()
            // shortMonths is indexed by Calendar.MONTH, which starts at 0, so index 0 gives the
            // first month's short name.
            finalFormat = String.format(
                if (useShortText) "%s %s %s" else "%s %s",
                DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
                cal.get(
                    Calendar.DAY_OF_MONTH
                ),
                cal.get(
                    Calendar.YEAR
                )
            )
        } catch (e1: ParseException) {
            e1.printStackTrace()
        }
    }
    return finalFormat
}

/**
 * Has no blank check: an empty string throws ParseException and falls through to "Unknown".
 * Parsing and display both use the device zone, so no conversion happens.
 */
fun String.formatDateNoZone(
    useShortText: Boolean = false
): String {
    var finalFormat = "Unknown"

    val df = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    )
    try {
        val date = df.parse(this)
        val cal = Calendar.getInstance()
        date?.let { cal.time = it }
        finalFormat = String.format(
            if (useShortText) "%s %s %s" else "%s %s",
            DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
            cal.get(
                Calendar.DAY_OF_MONTH
            ),
            cal.get(
                Calendar.YEAR
            )
        )
    } catch (e1: ParseException) {
        e1.printStackTrace()
    }
    return finalFormat
}

fun String.formatDateMicros(
    useShortText: Boolean = false
): String {
    var finalFormat = "Unknown"
    if (hasText()) {
        // parse(String) stops after the seconds and ignores trailing text, so a fractional part
        // such as ".123456" is accepted and dropped. The text is read as UTC and then shown in the
        // device zone.
        val df = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            val date = df.parse(this)
            val cal = Calendar.getInstance()
            date?.let { cal.time = it }
            cal.timeZone = TimeZone.getDefault()
            finalFormat = String.format(
                if (useShortText) "%s %s %s" else "%s %s",
                DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)],
                cal.get(
                    Calendar.DAY_OF_MONTH
                ),
                cal.get(
                    Calendar.YEAR
                )
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    return finalFormat
}

/**
 * Produces a 12-hour time in the device zone, or an empty string for blank or unparseable input,
 * since that exception is silently swallowed.
 */
fun String.formatTimeOfDay(): String {
    val df = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssZ",
        Locale.getDefault()
    )
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    val timeStamp = StringBuilder()
    if (hasText()) {
        try {
            val cal = Calendar.getInstance()
                .apply { timeZone = TimeZone.getDefault() }
            df.parse(this)
                ?.let {
                    cal.time = it
                    // Calendar.HOUR runs 0 to 11, so 0 is shown as 12: 00:07 becomes "12:07 AM",
                    // and 13:05 becomes "1:05 PM" with the minute zero-padded.
                    timeStamp.append(
                        if (cal[Calendar.HOUR] == 0) 12 else cal[Calendar.HOUR]
                    ).append(":")
                    timeStamp.append(
                        String.format(
                            "%02d", cal[Calendar.MINUTE]
                        )
                    )
                        .append(" ")
                    timeStamp.append(
                        if (cal[Calendar.AM_PM] == 1) "PM" else "AM"
                    )
                }

        } catch (e: ParseException) { }
    }
    return String.format(timeStamp.toString())
}

/**
 * Reads the text in the device zone with no conversion. A failure prints a stack trace and returns
 * an empty string.
 */
fun String.formatTimeOfDayNoZone(): String {
    val df = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    )
    val timeStamp = StringBuilder()
    try {
        val cal = Calendar.getInstance()
        val date: Date? = df.parse(this)
        date?.let {
            cal.time = date
            timeStamp.append(if (cal[Calendar.HOUR] == 0) 12 else cal[Calendar.HOUR]).append(":")
            timeStamp.append(
                String.format(
                    "%02d",
                    cal[Calendar.MINUTE]
                )
            )
                .append(" ")
            timeStamp.append(if (cal[Calendar.AM_PM] == 1) "PM" else "AM")
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return String.format(timeStamp.toString())
}

/**
 * Like the zoned version, but the pattern has no offset: the text is taken as UTC, trailing
 * fractional digits are ignored, and the result is shown in the device zone.
 */
fun String.formatTimeOfDayMicros(): String {
    val df = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    )
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    val timeStamp = StringBuilder()
    try {
        val cal = Calendar.getInstance()
            .apply { timeZone = TimeZone.getDefault() }
        df.parse(this)
            ?.let {
                cal.time = it
                timeStamp.append(
                    if (cal[Calendar.HOUR] == 0) 12 else cal[Calendar.HOUR]
                ).append(":")
                timeStamp.append(
                    String.format(
                        "%02d", cal[Calendar.MINUTE]
                    )
                )
                    .append(" ")
                timeStamp.append(
                    if (cal[Calendar.AM_PM] == 1) "PM" else "AM")
            }
    } catch (e: ParseException) { }
    return String.format(timeStamp.toString())
}

// Last match of the pattern in the string, or an empty string if that match is not a full match on its own.
fun String?.lastMatch(): String {
    // A null receiver is treated as empty. matched starts as "", so input with no find returns an
    // empty string.
    val matcher = VIDEO_ID_REGEX.matcher(this.orEmpty())
    var matched: String? = ""
    while (matcher.find()) matched = matcher.group()
    // orFalse turns a null check into false, so the takeIf drops the match and orEmpty returns "".
    return matched.takeIf { it?.isNotEmpty()?.and(VIDEO_ID_REGEX.matcher(it).matches()).orFalse() }.orEmpty()
}

@ColorInt
fun Context.resolveThemeAttribute(
@AttrRes attrResId: Int,
): Int {
    // resolveRefs true follows attribute references down to a final value. If the theme lacks the
    // attribute, the fresh TypedValue keeps data 0.
    val typedValue = TypedValue()
    theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue.data
}

fun View.hideKeyboard(focountTo: View? = null) {
    // Clears focus on the given view first; the keyboard is then hidden using the receiver's
    // window token, which needs the receiver to be attached.
    focountTo?.clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        windowToken,
        InputMethodManager.RESULT_UNCHANGED_SHOWN
    )
}

fun View.isImeVisible() : Boolean {
    // Null insets, for example when the view is detached, count as not visible.
    return ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()).orFalse()
}

fun Context.showConfirmDialog(
    @StringRes titleRes: Int = R.string.title,
    @StringRes messageRes: Int = R.string.message,
    acceptCallback: () -> Unit = { },
    declineAction: () -> Unit = { },
    @StringRes acceptRes: Int = R.string.accept_dialog,
    @StringRes declineRes: Int = R.string.decline_dialog,
) {
    // Each button runs its lambda; the defaults are no-ops, so a bare call shows a dialog that
    // only dismisses.
    val builder = MaterialAlertDialogBuilder(this)
    builder
        .setTitle(resources.getString(titleRes))
        .setMessage(messageRes)
        .setNegativeButton(
            resources.getString(declineRes)
        ) { _, _ -> declineAction() }
        .setPositiveButton(
            resources.getString(acceptRes)
        ) { _, _ -> acceptCallback() }.show()
}

fun openMapNavigation(
    context: Context, latitude: String,
    longitude: String
) {
    // The coordinates are inserted as given, so "1.5" and "2.5" give
    // "google.navigation:q=1.5,2.5".
    val gmmIntentUri =
        Uri.parse(String.format("google.navigation:q=%s,%s", latitude, longitude))
    val mapIntent = Intent(
        Intent.ACTION_VIEW, gmmIntentUri
    )
        .apply {
            // Restricting to the Maps package means a device without it throws
            // ActivityNotFoundException, which is shown as a toast instead.
            setPackage("com.google.android.apps.maps")
        }
    try {
        context.startActivity(mapIntent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            context, context.getString(R.string.install_maps),
            Toast.LENGTH_LONG
        ).show()
    }
}

fun Drawable?.tintDrawable(context: Context, @AttrRes attr: Int) {
    // A null drawable is left alone; otherwise the tint is the resolved theme colour.
    this?.setTint(context.resolveThemeAttribute(attr))
}

fun View.showStatusSnackbar(
    @StringRes messageRes: Int,
    isError: Boolean = false,
    showButton: Boolean = false,
    buttonCallback: () -> Unit = { },) {
    // isError selects the icon and both colour attributes together. The action button is added
    // only when showButton is set, and nothing appears if make returns null.
    NotificationBar.make(
        this,
        resources.getString(messageRes),
        viewAction = if (showButton) View.OnClickListener { buttonCallback() } else null,
        icon = if (isError) R.drawable.ic_error else R.drawable.ic_success,
        backgroundColor = context.resolveThemeAttribute(if(isError) R.attr.colorError else R.attr.colorSuccess),
        foregroundColor = context.resolveThemeAttribute(if(isError) R.attr.colorOnError else R.attr.colorOnSuccess)

    )?.show()
}

fun View.showStatusSnackbarMessage(
    message: String,
    isError: Boolean = false,
    showButton: Boolean = false,
    buttonCallback: () -> Unit = { },) {
    // Same as showStatusSnackbar, but it takes ready-made text instead of a string resource.
    NotificationBar.make(
        this,
        message,
        viewAction = if (showButton) View.OnClickListener { buttonCallback() } else null,
        icon = if (isError) R.drawable.ic_error else R.drawable.ic_success,
        backgroundColor = context.resolveThemeAttribute(if(isError) R.attr.colorError else R.attr.colorSuccess),
        foregroundColor = context.resolveThemeAttribute(if(isError) R.attr.colorOnError else R.attr.colorOnSuccess)

    )?.show()
}

/** Sizes and colours for views that Kotlin code calls as AppUtils (this file's Java name). */
object ViewMetrics {
    /**
     * JvmStatic lets Java call ViewMetrics.dpToPx directly without going through INSTANCE. It
     * delegates to the Int extension, so it truncates the same way.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.dpToPx()

    /**
     * Delegates to resolveThemeAttribute, so an attribute missing from the theme yields 0.
     */
    @JvmStatic
    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = context.resolveThemeAttribute(attr)
}
