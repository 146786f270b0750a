package androidx.databinding;

/** The app's mapper, which DataBindingUtil creates: it adds each module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // This module's mapper finds the binding class for each of the app's layouts.
    addMapper(new com.branelor.app.DataBinderMapperImpl());
  }
}
