package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name: it hands layouts to the app's own mapper,
 * which in turn brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selviro.melody.DataBinderMapperImpl());
    }
}
