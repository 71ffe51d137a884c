/*
 * Starts the merged mapper with the app's mapper, so layout lookups reach the app's bindings.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates; the data binding compiler would generate it. It hands
 * on to the app's mapper, which adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorvorix.headphone.DataBinderMapperImpl());
    }
}
