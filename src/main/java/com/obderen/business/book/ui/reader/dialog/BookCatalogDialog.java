/*
 * Bottom-sheet chapter catalog built through Builder. It copies the chapter list into a
 * RecyclerView with a vertical seek bar as a fast scroller, and reports a tapped chapter through
 * Callback. The sort button reverses the list in place; isReverseSort then maps display positions
 * to forward indexes as size - 1 - position. The seek bar runs inverted (progress = max -
 * position) and syncs both ways with the list. It fades to transparent 1 second after the last
 * scroll or drag, through a delayed Handler message.
 */
package com.obderen.business.book.ui.reader.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.book.BookCatalogAdapter;
import com.obderen.business.book.widget.seekbar.VerticalSeekBar;
import com.obderen.component.common.entity.BookChapterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookCatalogDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, OnItemClickListener,View.OnClickListener {

  public static final int SEEK_BAR_WHAT = 1;

  private Callback mCallback;
  private SeekBarVisibleHandler mHandler;
  private BookCatalogAdapter mDirectoryAdapter;
  private List<BookChapterEntity> mChapterList = new ArrayList<>();
  private RecyclerView mRecyclerView;
  private boolean isReverseSort;
  private TextView tvChapterNum;
  private TextView mSortText;
  private ImageView mSortIcon;
  private VerticalSeekBar mSeekBar;
  /**
   * Index of the current chapter in forward order, whatever the current display order.
   */
  private int mRealPosition;

  public BookCatalogDialog(Builder builder, int themeResId) {
    super(builder.context, themeResId);
    init(builder);
  }

  /**
   * Takes a forward index. With 100 chapters reversed, index 10 is shown at display position 89.
   */
  public void show(int position) {
    if (isReverseSort) {
      position = mChapterList.size() - position - 1;
    }
    if (mDirectoryAdapter != null) {
      mDirectoryAdapter.notifyCatalogPosition(position);
    }
    // A negative position still updates the highlight and shows the dialog, but does not scroll.
    if (mRecyclerView != null && position >= 0) {
      mRecyclerView.scrollToPosition(position);
    }
    super.show();
  }

  private void init(Builder builder) {
    //代码构造
    View content = View.inflate(builder.context, R.layout.dialog_book_chapter, null);
    setContentView(content);
    //布局设置
    initView(content, builder);
    //数据绑定
    initData(builder);
  }

  private void initView(View view, Builder builder) {
    tvChapterNum = view.findViewById(R.id.totle_chapter_directory);
    mRecyclerView = view.findViewById(R.id.rv_directory_dialg);
    mSeekBar = view.findViewById(R.id.seek_bar_directory);
    mSortIcon = view.findViewById(R.id.iv_directory_dialog);
    mSortText = view.findViewById(R.id.tv_directory_dialog);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(builder.context));
    view.findViewById(R.id.sort_directory_dialog).setOnClickListener(this);
    mSeekBar.setOnSeekBarChangeListener(this);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof RecyclerView.LayoutManager) {
				int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
				// Example: with max 99 and first visible item 10, progress is 89. The bar is made
				// visible and then rehidden after a second.
				int progress = mSeekBar.getMax() - position;
				mSeekBar.setProgress(progress);
				mSeekBar.setAlpha(1f);
				hideSeekBarDelayed(1000);
			}
		}
	});
  }

  private void initData(Builder builder) {
    mRealPosition = builder.realPosition;
    // builder.chapterList must be set, because ArrayList.addAll throws on a null argument.
    mChapterList.addAll(builder.chapterList);
    mCallback = builder.callback;
    tvChapterNum.setText(mChapterList==null?"共0章":"共" + mChapterList.size() + "章");
    mDirectoryAdapter = new BookCatalogAdapter(mChapterList);
    mDirectoryAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(mDirectoryAdapter);
    // Example: 100 chapters with realPosition 0 gives max 99 and progress 99.
    mSeekBar.setMax(mChapterList.size() - 1);
    mSeekBar.setProgress(mChapterList.size() - 1 - mRealPosition);
    hideSeekBarDelayed(1000);
  }

  public void setNewData(ArrayList<BookChapterEntity> chapterList) {

  }

  private void rotateToReversed(ImageView view){
    // The sort icon turns from 0 to 180 degrees over 300 ms; rotateToForward turns it from -180
    // back to 0.
    ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
    rotation.setDuration(300);
    rotation.start();
  }

  private void rotateToForward(ImageView view){
    ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", -180, 0);
    rotation.setDuration(300);
    rotation.start();
  }



  @Override
  public void onDetachedFromWindow() {
    // Removes any pending hide and drops the handler; the next hideSeekBarDelayed call creates a
    // new one.
    if (mHandler != null) {
      mHandler.removeMessages(SEEK_BAR_WHAT);
      mHandler = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only drags scroll the list, so the setProgress calls made from onScrolled do not scroll it
    // again.
    if (mSeekBar.mIsDragging) {
      mSeekBar.setAlpha(1f);
      mRecyclerView.scrollToPosition(mSeekBar.getMax() - progress);
      hideSeekBarDelayed(1000);
    }
  }

  private void hideSeekBarDelayed(long delay) {
    // Removes any pending hide before posting, so only the last call's timer fades the bar.
    if (mHandler == null) {
      mHandler = new SeekBarVisibleHandler();
    } else {
      mHandler.removeMessages(SEEK_BAR_WHAT);
    }
    Message message = mHandler.obtainMessage(SEEK_BAR_WHAT);
    mHandler.sendMessageDelayed(message, delay);
  }

  private class SeekBarVisibleHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
      if (message.what == SEEK_BAR_WHAT && mSeekBar != null) {
        mSeekBar.setAlpha(0f);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // position is the display position. Example: with 100 reversed chapters, tapping position 0
    // sends forward index 99.
    mDirectoryAdapter.notifyCatalogPosition(position);
    if (isReverseSort) {
      mRealPosition = mChapterList.size() - position - 1;
    } else {
      mRealPosition = position;
    }
    if (mCallback != null) {
      mCallback.onSkipToChapter(mRealPosition);
    }
    dismiss();
  }

  @Override
  public void onClick(View v) {

    if (v.getId()==R.id.sort_directory_dialog) {
      if (mChapterList == null) {
        return;
      }
      // Reverses mChapterList in place, flips the label and icon, re-highlights the current
      // chapter at its new display index and scrolls back to the top.
      isReverseSort = !isReverseSort;
      //正反序
      Collections.reverse(mChapterList);
      //图标旋转180度
      if (isReverseSort) {
        mSortText.setText("倒叙");
        rotateToReversed(mSortIcon);
        // Example: with 100 chapters and realPosition 5, the highlight moves to display position
        // 94.
        mDirectoryAdapter.notifyCatalogPosition(mDirectoryAdapter.getData().size()-mRealPosition-1);
      } else {
        mSortText.setText("正序");
        rotateToForward(mSortIcon);
        mDirectoryAdapter.notifyCatalogPosition(mRealPosition);
      }
      mRecyclerView.scrollToPosition(0);
    }
  }

  /**
   * realPosition defaults to 0; setChapterList must be called before create.
   */
  public static class Builder {
    private final Context context;
    private List<BookChapterEntity> chapterList;
    private int realPosition;

    private Callback callback;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setCallback(Callback callback) {
      this.callback = callback;
      return this;
    }

    public Builder setRealPosition(int realPosition) {
      this.realPosition = realPosition;
      return this;
    }

    public Builder setChapterList(List<BookChapterEntity> chapterList) {
      this.chapterList = chapterList;
      return this;
    }

    public BookCatalogDialog create() {
      // Builds the dialog with the BottomDialog style, lets an outside touch cancel it, and gives
      // its window full width, bottom gravity and the slide animation.
      BookCatalogDialog dialog = new BookCatalogDialog(this, R.style.BottomDialog);
      dialog.setCanceledOnTouchOutside(true);
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
      }
      return dialog;
    }
  }

  /**
   * Receives the chosen chapter as a forward index, whatever order is on screen.
   */
  public interface Callback {
    void onSkipToChapter(int chapterPosition);
  }
}
