package androidx.databinding;

/**
 * The app-level mapper: lists each module's mapper, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // A module missing from this list, and not reached through a listed mapper, has no bindings
    // found for its layouts.
    addMapper(new com.obderen.business.launch.DataBinderMapperImpl());
    addMapper(new com.obderen.business.book.DataBinderMapperImpl());
    addMapper(new com.obderen.business.payment.DataBinderMapperImpl());
    addMapper(new com.obderen.business.user.DataBinderMapperImpl());
  }
}
