package androidx.databinding;

/**
 * Written in the form the data-binding compiler generates (no compiler runs here):
 * DataBindingUtil creates this class and looks layouts up through the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zentarel.it.wespocket.DataBinderMapperImpl());
    }
}
