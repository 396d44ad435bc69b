/*
 * Bottom sheet that lists up to three recommended books, each drawn by a BookThumbnail tagged with
 * the BOOK_READER page code. The caller builds it, passes data with setRecommendData, wires the
 * close view and then shows it.
 */
package com.obderen.business.book.ui.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.recommend.BookRecommendData;
import com.obderen.business.book.widget.book.BookThumbnail;

import java.util.List;

/**
 * Recommendation sheet that cannot be dismissed. The back button and outside taps are ignored, so
 * the close view set by setOnCloseClickListener is the only way out.
 */
public class BookRecommendDialog extends Dialog {
  private TextView cancelView;
  private RecyclerView recyclerView;

  public BookRecommendDialog(Context context) {
    super(context, R.style.BottomDialog);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    //代码构造
    setContentView(R.layout.dialog_book_recommend);
    cancelView = findViewById(R.id.iv_dialog_close);
    recyclerView = findViewById(R.id.rv_book_recommend);
  }

  public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
    cancelView.setOnClickListener(onCloseClickListener);
  }



  public void setRecommendData(BookRecommendData recommendData) {
    // getBookList must return a non-null list.
    List<BookRecommendData.RecommendEntity> dataList = recommendData.getBookList();
    if (dataList.size() > 3) {
      // Keeps a view of the first three items; a list of 5 shows only its first 3.
      dataList = dataList.subList(0, 3);
    }
    // Each call sets a new layout manager and adapter, replacing the previous ones.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    BookRecommendAdapter adapter = new BookRecommendAdapter(dataList);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Sets bottom gravity, full width and content height on the window's attribute object each
    // time the dialog starts.
    Window window = this.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    //设置显示在底部，宽度和高度自定义
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public void onBackPressed() {

  }

  /**
   * Binds each recommendation into the item's BookThumbnail.
   */
  static class BookRecommendAdapter extends BaseQuickAdapter<BookRecommendData.RecommendEntity, BaseViewHolder> {

    BookRecommendAdapter(List<BookRecommendData.RecommendEntity> data) {
      super(R.layout.item_book_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookRecommendData.RecommendEntity item) {
      BookThumbnail bookThumbnail = baseViewHolder.getView(R.id.v_book_thumbnail);
      bookThumbnail.setPageCode("BOOK_READER")
          .setBookEntity(item);
    }
  }
}
