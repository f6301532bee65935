// Stand-in for the maker's map language holder: the language code that map requests carry, read
// from the supplier the app sets.
package com.didi.sdk.map.language;

public class LocaleCodeHolder {

    public interface LangSupplier {
        String get();
    }

    private static final LocaleCodeHolder INSTANCE = new LocaleCodeHolder();

    private volatile LangSupplier mSupplier;

    public static LocaleCodeHolder getInstance() {
        return INSTANCE;
    }

    public void setCurrentLang(LangSupplier supplier) {
        mSupplier = supplier;
    }

    public String getCurrentLang() {
        LangSupplier supplier = mSupplier;
        return supplier == null ? null : supplier.get();
    }
}
