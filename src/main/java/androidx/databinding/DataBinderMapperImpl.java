package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, as the databinding compiler generates it: it joins the
 * app's mapper, which brings in the library adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixnevel.oxo.DataBinderMapperImpl());
  }
}
