/*
 * Ties each feed kind to a drawable icon resource and an ordered list of string keywords, where
 * several keywords can name the same kind; for example "articles", "news" and "news_feed" all
 * belong to NEWS, while NEWS and COMBINED_FEED share one icon.
 */
package feeds

import com.branelor.springdale.R

/**
 * keys is a plain constructor parameter, not a property, so only its list copy in keywords stays
 * on each entry; DEFAULT passes 0 as its icon.
 */
enum class FeedType(val iconRes: Int, vararg keys: String) {
    HOME(R.drawable.ic_home, "home"),
    LIVE_FEED(R.drawable.ic_live_feed, "live_feed", "live_feeds"),
    NEWS(R.drawable.ic_news, "articles", "news", "news_feed"),
    COMBINED_FEED(R.drawable.ic_news, "feed", "combined_feed"),
    EVENTS(R.drawable.ic_events, "events", "events2"),
    ATHLETICS(R.drawable.ic_athletics, "scores_schedules", "athletics", "sports", "athletics2"),
    STAFF(R.drawable.ic_staff, "directories", "staff", "directory", "faculty"),
    DINING(R.drawable.ic_dining, "menus", "dining", "dining2"),
    NOTIFICATIONS(R.drawable.ic_notifications, "notifications"),
    DOCUMENTS(R.drawable.ic_documents, "documents"),
    SETTINGS(R.drawable.ic_settings, "settings", ""),
    ABOUT_US(R.drawable.ic_about_us, "about_us", "handbook", "district_policies", "skyward"),
    ADMIN_QUESTIONS(R.drawable.ic_form_admin_questions, "admin_questions"),
    ASK_A_TEACHER(R.drawable.ic_form_ask_a_teacher, "ask_a_teacher"),
    BUS_INFORMATION(R.drawable.ic_form_bus_information, "bus_information"),
    LUNCH_INFORMATION(R.drawable.ic_form_lunch_information, "lunch_information"),
    REGISTRATION_FORM(R.drawable.ic_form_generic, "registration_form", "forms_v2"),
    STUDENT_ORGANIZATION(
        R.drawable.ic_form_student_information,
        "student_organization_form"
    ),
    TECH_SUPPORT(R.drawable.ic_form_tech_support, "tech_support"),
    WEATHER_FORM(R.drawable.ic_form_weather, "weather_form"),
    SOCIAL_MEDIA(R.drawable.ic_social_media, "social_media"),
    DEFAULT(0, "") ;

    val keywords: List<String> = listOf(*keys)

    /**
     * Declares nothing itself; it only gives FeedType.Companion as a receiver that extension
     * functions can target.
     */
    companion object
}
