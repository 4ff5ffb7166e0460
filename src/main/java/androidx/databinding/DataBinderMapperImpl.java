package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; it hands every lookup on to the app's mapper. A
 * data-binding build generates it, so it is written here by hand.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cc.seltavik.com.chefchili.DataBinderMapperImpl());
    }
}
