/*
 * Maps the layout resources of this module to their binding classes for the androidx data binding
 * runtime, which calls these overrides. A layout resource id is first turned into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal the expected
 * "layout/<name>_0" string before the matching binding is built. getLayoutId runs the other way,
 * from such a tag string back to the resource id, through the lazily built InnerLayoutIdLookup.
 * convertBrIdToString names variable ids from InnerBrLookup, and collectDependencies hands over
 * two further mappers.
 */
package com.obderen.business.book;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.databinding.ActivityBookCompleteBindingImpl;
import com.obderen.business.book.databinding.ActivityBookDetailBindingImpl;
import com.obderen.business.book.databinding.ActivityBookListBindingImpl;
import com.obderen.business.book.databinding.ActivityBookRankingBindingImpl;
import com.obderen.business.book.databinding.ActivityBookReaderBindingImpl;
import com.obderen.business.book.databinding.ActivityBookRecordBindingImpl;
import com.obderen.business.book.databinding.ActivityBookScribeRecordBindingImpl;
import com.obderen.business.book.databinding.ActivityBookSearchBindingImpl;
import com.obderen.business.book.databinding.ActivityBookShareBindingImpl;
import com.obderen.business.book.databinding.ActivityReportBindingImpl;
import com.obderen.business.book.databinding.FragmentBookCatalogBindingImpl;
import com.obderen.business.book.databinding.FragmentBookSearchBindingImpl;
import com.obderen.business.book.databinding.FragmentBookShelfBindingImpl;
import com.obderen.business.book.databinding.FragmentBookShelfMultiBindingImpl;
import com.obderen.business.book.databinding.FragmentBookShelfRecordBindingImpl;
import com.obderen.business.book.databinding.FragmentBookStoreBindingImpl;
import com.obderen.business.book.databinding.FragmentBookStoreMultiBindingImpl;
import com.obderen.business.book.databinding.FragmentCategoryBindingImpl;
import com.obderen.business.book.databinding.FragmentRankingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static, so one instance or many behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 19 without gaps and none may be 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as a layout not handled here.
   */
  private static final int LAYOUT_ACTIVITYBOOKCOMPLETE = 1;

  private static final int LAYOUT_ACTIVITYBOOKDETAIL = 2;

  private static final int LAYOUT_ACTIVITYBOOKLIST = 3;

  private static final int LAYOUT_ACTIVITYBOOKRANKING = 4;

  private static final int LAYOUT_ACTIVITYBOOKREADER = 5;

  private static final int LAYOUT_ACTIVITYBOOKRECORD = 6;

  private static final int LAYOUT_ACTIVITYBOOKSCRIBERECORD = 7;

  private static final int LAYOUT_ACTIVITYBOOKSEARCH = 8;

  private static final int LAYOUT_ACTIVITYBOOKSHARE = 9;

  private static final int LAYOUT_ACTIVITYREPORT = 10;

  private static final int LAYOUT_FRAGMENTBOOKCATALOG = 11;

  private static final int LAYOUT_FRAGMENTBOOKSEARCH = 12;

  private static final int LAYOUT_FRAGMENTBOOKSHELF = 13;

  private static final int LAYOUT_FRAGMENTBOOKSHELFMULTI = 14;

  private static final int LAYOUT_FRAGMENTBOOKSHELFRECORD = 15;

  private static final int LAYOUT_FRAGMENTBOOKSTORE = 16;

  private static final int LAYOUT_FRAGMENTBOOKSTOREMULTI = 17;

  private static final int LAYOUT_FRAGMENTCATEGORY = 18;

  private static final int LAYOUT_FRAGMENTRANKING = 19;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above; the capacity of 19
   * matches the puts below. Adding a layout needs a new constant, a put here, a switch case and a
   * tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each layout must appear once, since a second put with the same resource id replaces the
    // first mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_complete, LAYOUT_ACTIVITYBOOKCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_detail, LAYOUT_ACTIVITYBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_list, LAYOUT_ACTIVITYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_ranking, LAYOUT_ACTIVITYBOOKRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_reader, LAYOUT_ACTIVITYBOOKREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_record, LAYOUT_ACTIVITYBOOKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_scribe_record, LAYOUT_ACTIVITYBOOKSCRIBERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_search, LAYOUT_ACTIVITYBOOKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_share, LAYOUT_ACTIVITYBOOKSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_catalog, LAYOUT_FRAGMENTBOOKCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_search, LAYOUT_FRAGMENTBOOKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_shelf, LAYOUT_FRAGMENTBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_shelf_multi, LAYOUT_FRAGMENTBOOKSHELFMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_shelf_record, LAYOUT_FRAGMENTBOOKSHELFRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_store, LAYOUT_FRAGMENTBOOKSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_store_multi, LAYOUT_FRAGMENTBOOKSTOREMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking, LAYOUT_FRAGMENTRANKING);
  }

  /**
   * Turns one root view into its binding, or returns null for a layout not registered here;
   * component is passed unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId not in the table yields 0, which skips the switch and returns null instead of
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for recognised layouts, so a view of an unknown layout may carry no
      // tag without error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For local number 19, for example, the fragment_ranking branch runs. The tag must be
      // exactly the String "layout/fragment_ranking_0", compared with equals, so a tag of any
      // other type or text, even one naming another layout, throws IllegalArgumentException rather
      // than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKCOMPLETE: {
          if ("layout/activity_book_complete_0".equals(tag)) {
            // A new binding object is built on each call; nothing is cached here.
            return new ActivityBookCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKDETAIL: {
          if ("layout/activity_book_detail_0".equals(tag)) {
            return new ActivityBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKLIST: {
          if ("layout/activity_book_list_0".equals(tag)) {
            return new ActivityBookListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKRANKING: {
          if ("layout/activity_book_ranking_0".equals(tag)) {
            return new ActivityBookRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKREADER: {
          if ("layout/activity_book_reader_0".equals(tag)) {
            return new ActivityBookReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKRECORD: {
          if ("layout/activity_book_record_0".equals(tag)) {
            return new ActivityBookRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKSCRIBERECORD: {
          if ("layout/activity_book_scribe_record_0".equals(tag)) {
            return new ActivityBookScribeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_scribe_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKSEARCH: {
          if ("layout/activity_book_search_0".equals(tag)) {
            return new ActivityBookSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKSHARE: {
          if ("layout/activity_book_share_0".equals(tag)) {
            return new ActivityBookShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKCATALOG: {
          if ("layout/fragment_book_catalog_0".equals(tag)) {
            return new FragmentBookCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSEARCH: {
          if ("layout/fragment_book_search_0".equals(tag)) {
            return new FragmentBookSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSHELF: {
          if ("layout/fragment_book_shelf_0".equals(tag)) {
            return new FragmentBookShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSHELFMULTI: {
          if ("layout/fragment_book_shelf_multi_0".equals(tag)) {
            return new FragmentBookShelfMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_shelf_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSHELFRECORD: {
          if ("layout/fragment_book_shelf_record_0".equals(tag)) {
            return new FragmentBookShelfRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_shelf_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSTORE: {
          if ("layout/fragment_book_store_0".equals(tag)) {
            return new FragmentBookStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_store is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSTOREMULTI: {
          if ("layout/fragment_book_store_multi_0".equals(tag)) {
            return new FragmentBookStoreMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_store_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANKING: {
          if ("layout/fragment_ranking_0".equals(tag)) {
            return new FragmentRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, since the lookup yields 0 or 1 to 19 and every
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty array returns null before any lookup, so views[0] below is never read out
    // of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a recognised layout with a tagged first view the method
      // goes on to return null; the only other outcome is the exception for a missing tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers cannot tell the
    // two apart.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here runs its static initializer the first time, so the String
    // map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check. For example, "layout/activity_report_0"
    // gives R.layout.activity_report, while "layout/activity_report_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it lacks, so only 0 gives a name, "_all", matching
    // BR._all; any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list sized for its two entries is built on each call, holding new instances of the
    // androidx base adapters mapper and then the com.chad.library mapper, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept apart from the outer class so that its table is created only when convertBrIdToString
   * first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and must stay in step with BR._all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each key is the exact tag string expected
   * there, and each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local
   * number.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 19 entries below; keys are case-sensitive, so a tag that differs only in case
     * gives 0 from getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // These keys and the tag literals in the switch must match character for character, or
      // getLayoutId and getDataBinder disagree about the same layout.
      sKeys.put("layout/activity_book_complete_0", R.layout.activity_book_complete);
      sKeys.put("layout/activity_book_detail_0", R.layout.activity_book_detail);
      sKeys.put("layout/activity_book_list_0", R.layout.activity_book_list);
      sKeys.put("layout/activity_book_ranking_0", R.layout.activity_book_ranking);
      sKeys.put("layout/activity_book_reader_0", R.layout.activity_book_reader);
      sKeys.put("layout/activity_book_record_0", R.layout.activity_book_record);
      sKeys.put("layout/activity_book_scribe_record_0", R.layout.activity_book_scribe_record);
      sKeys.put("layout/activity_book_search_0", R.layout.activity_book_search);
      sKeys.put("layout/activity_book_share_0", R.layout.activity_book_share);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/fragment_book_catalog_0", R.layout.fragment_book_catalog);
      sKeys.put("layout/fragment_book_search_0", R.layout.fragment_book_search);
      sKeys.put("layout/fragment_book_shelf_0", R.layout.fragment_book_shelf);
      sKeys.put("layout/fragment_book_shelf_multi_0", R.layout.fragment_book_shelf_multi);
      sKeys.put("layout/fragment_book_shelf_record_0", R.layout.fragment_book_shelf_record);
      sKeys.put("layout/fragment_book_store_0", R.layout.fragment_book_store);
      sKeys.put("layout/fragment_book_store_multi_0", R.layout.fragment_book_store_multi);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_ranking_0", R.layout.fragment_ranking);
    }
  }
}
