package app.config

/** The module the app's build-time configuration values (AppConfigSupplier) come from. */
class AppConfigModule
