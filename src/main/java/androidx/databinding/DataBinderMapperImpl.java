package androidx.databinding;

/**
 * Written in the form the data binding compiler generates: collects the mappers of the packages
 * whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evdezo.base_module.DataBinderMapperImpl());
        addMapper(new com.elvinex.carrier.DataBinderMapperImpl());
        addMapper(new com.evdezo.wallet.DataBinderMapperImpl());
    }
}
