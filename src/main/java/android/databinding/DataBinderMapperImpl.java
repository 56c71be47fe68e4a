/*
 * Merges the binding mapper of the co.sylavik.app package into this shared mapper.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new co.sylavik.app.DataBinderMapperImpl());
  }
}
