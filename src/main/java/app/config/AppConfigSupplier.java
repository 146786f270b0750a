/*
 * Supplies one fixed configuration value chosen by the selector given at construction; the module
 * is only null-checked and never read, so get() returns the same value on each call.
 */
package app.config;

import provider.ValueProvider;

import java.util.Objects;

public final class AppConfigSupplier implements ValueProvider {

    // Selects which configuration value get() returns.
    public final int which;
    public final AppConfigModule module;

    public AppConfigSupplier(AppConfigModule appConfigModule, int which) {
        this.which = which;
        this.module = appConfigModule;
    }

    /**
     * Selector 0 yields an Integer, 1 a Long and any other value a String, so callers must cast
     * according to the selector.
     */
    @Override // provider.ValueProvider
    public Object get() {
        String str;
        switch (this.which) {
            case 0:
                AppConfigModule appConfigModule = this.module;
                Objects.requireNonNull(appConfigModule);
                return -1;
            case 1:
                AppConfigModule appConfigModule2 = this.module;
                Objects.requireNonNull(appConfigModule2);
                return 875L;
            default:
                AppConfigModule appConfigModule3 = this.module;
                Objects.requireNonNull(appConfigModule3);
                str = "3.7.0";
                return str;
        }
    }
}
