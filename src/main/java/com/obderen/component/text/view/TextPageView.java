/*
 * A custom View that shows paged text. It hands chapter data, reading records and page layout to a
 * page loader obtained from createPageLoader. Drawing and touch-driven flips go to a page
 * animation built by setTextPageAnimation. onSizeChanged marks the view prepared, builds the
 * centre tap zone and passes the size to the loader. After that, drawCurrentPage and drawNextPage
 * have the loader render into the animation's next bitmap. hasPrePage and hasNextPage allow flips
 * only once the loader is in FINISH_STATUS, and they also check the chapter pay state.
 */
package com.obderen.component.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obderen.component.text.animation.BasePageAnimation;
import com.obderen.component.text.animation.CoverPageAnimation;
import com.obderen.component.text.animation.HorizonPageAnimation;
import com.obderen.component.text.animation.NonePageAnimation;
import com.obderen.component.text.animation.ScrollPageAnimation;
import com.obderen.component.text.animation.SimulationPageAnimation;
import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.model.TextBookRecord;
import com.obderen.component.text.model.TextChapterImpl;

import java.util.ArrayList;
import java.util.List;

public class TextPageView<P extends TextPageLoader<T>, T extends TextChapterImpl> extends View
        implements TextPageViewImpl, BasePageAnimation.OnPageAnimationListener {
    /***************View param******************/
    private boolean isTextPagePrepared;
    // 唤醒菜单的区域
    private RectF mPageOptionRect = null;
    // 是否移动了
    private boolean isMove;
    // 动画类
    private BasePageAnimation mPageAnimation;
    /***************Text Parameters*****************/
    //页面加载器
    protected P mPageLoader;
    //阅读页面回调
    protected TextPageCallback<T> mTextPageCallback;
    //上一次按下的位置
    private int lastDownX;
    /**
     * Down coordinates are kept as truncated ints and compared against the touch slop in
     * onEventMove to tell a drag from a tap.
     */
    private int lastDownY;

    public TextPageView(Context context) {
        this(context, null);
    }

    public TextPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The loader is created here, so setters called before layout can reach it; onSizeChanged
        // checks again in case this produced null.
        init();
    }

    /**************************** Initiation Start ************************************/
    protected void init() {
        ensurePageLoader();
    }

    /**
     * 初始化PageLoader
     */
    protected void ensurePageLoader() {
        if (mPageLoader == null) {
            mPageLoader = createPageLoader();
        }
    }

    /**
     * Returns null in this class. onSizeChanged, setTextPageCallback and the prepare and pay-state
     * methods use mPageLoader without a null check, so they need an override that returns a
     * loader.
     */
    protected P createPageLoader() {
        return null;
    }

    /**************************** Initiation End ************************************/

    /**************************** View Processor Start ************************************/
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Drawing is allowed from the first size change on; before it, drawCurrentPage and
        // drawNextPage do nothing.
        setTextPagePrepared(true);
        ensurePageLoader();
        // The centre tap zone is the middle three fifths of the width and the middle third of the
        // height; for a 1080x1920 view that is x 216..864 and y 640..1280.
        mPageOptionRect = new RectF(w / 5f, h / 3f, (w * 4) / 5f, h * 2 / 3f);
        mPageLoader.onSizeChanged(w, h);
    }

    public void setTextPageCallback(TextPageCallback<T> callback) {
        mTextPageCallback = callback;
        // The same callback object also serves as the loader's callback, so one listener gets both
        // the payment event and the loader's status and chapter events.
        mPageLoader.setTextPageLoaderCallback(mTextPageCallback);
    }

    public void prepareBookRecord(TextBookRecord record) {
        mPageLoader.prepareBookRecord(record);
    }

    public void prepareBookCatalog(ArrayList<T> bookCatalog) {
        mPageLoader.prepareBookCatalog(bookCatalog);
    }

    public void prepareBookTextPage() {
        // Page calculation starts only while the loader reports LOADING_STATUS; in any other
        // status this call does nothing.
        if (mPageLoader.getPageStatus() == TextPageLoaderCallback.LOADING_STATUS) {
            mPageLoader.prepareTextPageCalculate();
        }
    }

    public void skipToTxtBookChapter(int index) {
        if (mPageLoader != null)
            mPageLoader.skipToChapter(index);
    }

    public List<T> getBookCatalog() {
        return mPageLoader != null ? mPageLoader.getBookCatalog() : null;
    }

    public int getCurrentChapterIndex() {
        // Without a loader this reports index 0, which looks the same as being on the first
        // chapter.
        return mPageLoader != null ? mPageLoader.getCurrentChapterIndex() : 0;
    }

    public T getCurrentChapterData() {
        return mPageLoader != null ? mPageLoader.getCurrentChapterData() : null;
    }

    public T getTextChapterData(int index) {
        return mPageLoader != null ? mPageLoader.getTextChapterData(index) : null;
    }

    public boolean isPreChapterPayStatus() {
        return mPageLoader.isPreChapterPayIn();
    }

    public boolean isCurrentChapterPayStatus() {
        return mPageLoader.isCurrentChapterPayIn();
    }

    public void saveBookRecord() {
        if (mPageLoader != null)
            mPageLoader.saveBookRecord();
    }

    public void release() {
        if (mPageLoader != null)
            mPageLoader.release();
    }

    @Override
    public boolean hasPrePage() {
        // Flipping back is refused until the loader reaches FINISH_STATUS, so no flip happens
        // while loading, parsing or in an error or empty state.
        if (mPageLoader.mTextPageStatus != TextPageLoaderCallback.FINISH_STATUS) {
            return false;
        }

        // When isPreChapterPayIn holds, the view jumps to the previous chapter index with
        // skipToChapter instead of flipping within pages. It still returns true, so the animation
        // carries on as with a normal flip.
        if (isPreChapterPayStatus()) {
            int preChapter = mPageLoader.mCurrentChapterIndex - 1;
            mPageLoader.skipToChapter(preChapter);
            return true;
        }

        return mPageLoader.flipPrePage();
    }

    @Override
    public boolean hasNextPage() {
        if (mPageLoader.mTextPageStatus != TextPageLoaderCallback.FINISH_STATUS) {
            return false;
        }
        // 可以翻页时直接翻页，否则当前章节需付费时通知付费
        if (mPageLoader.isFlipTextPageEnable()) {
            return mPageLoader.flipNextPage();
        } else if (isCurrentChapterPayStatus()) {
            if (mTextPageCallback != null) {
                mTextPageCallback.onTextChapterPayment(mPageLoader.getCurrentChapterData());
            }
            // Returning false refuses the flip, so the current page stays after the payment
            // callback has been sent.
            return false;
        }

        // When flipping is disabled and the current chapter is not in pay state, the flip is still
        // tried, and the loader's flipNextPage decides the result.
        return mPageLoader.flipNextPage();
    }

    @Override
    public void onCancelFlipPage() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setTextPageAnimation has created an animation, and that needs a
        // positive width and height.
        if (mPageAnimation != null) {
            mPageAnimation.draw(canvas);
        }
    }

    public void setTextPagePrepared(boolean prepared) {
        isTextPagePrepared = prepared;
    }

    @Override
    public boolean isTextPagePrepared() {
        return isTextPagePrepared;
    }

    @Override
    public void setTextPageAnimation(int w, int h, PageAnimationMode mode) {
        // A zero or negative size leaves the existing animation, or none, in place. Every mode
        // other than SIMULATION, SCROLL and NONE gets the cover animation.
        if (w > 0 && h > 0) {
            switch (mode) {
                case SIMULATION:
                    mPageAnimation = new SimulationPageAnimation(this, w, h, this);
                    break;
                case SCROLL:
                    mPageAnimation = new ScrollPageAnimation(this, w, h, 0, 0, this);
                    break;
                case NONE:
                    mPageAnimation = new NonePageAnimation(this, w, h, this);
                    break;
                default:
                    mPageAnimation = new CoverPageAnimation(this, w, h, this);
                    break;
            }
        }
    }

    @Override
    public void invalidateTextPage() {
        invalidate();
    }

    @Override
    public void drawCurrentPage() {
        if (isTextPagePrepared()) {
            // In scroll mode the animation's bitmaps are reset first; then the loader renders into
            // the animation's next bitmap, the same target drawNextPage uses.
            if (mPageAnimation instanceof ScrollPageAnimation) {
                ((ScrollPageAnimation) mPageAnimation).resetBitmap();
            }
            // With no animation yet, getNextBitmap yields null, and that null is what the loader
            // receives.
            mPageLoader.drawTextPage(getNextBitmap());
        }
    }

    @Override
    public void drawNextPage() {
        if (isTextPagePrepared()) {
            // changePage runs before getNextBitmap is fetched, so the loader draws into the bitmap
            // the animation exposes after the change.
            if (mPageAnimation instanceof HorizonPageAnimation) {
                ((HorizonPageAnimation) mPageAnimation).changePage();
            }
            mPageLoader.drawTextPage(getNextBitmap());
        }
    }

    public Bitmap getBgBitmap() {
        return mPageAnimation != null ? mPageAnimation.getBgBitmap() : null;
    }

    public Bitmap getNextBitmap() {
        return mPageAnimation != null ? mPageAnimation.getNextBitmap() : null;
    }

    @Override
    public void computeScroll() {
        //进行滑动
        if (mPageAnimation != null) {
            // The framework calls computeScroll on every frame, and that drives scrollAnim;
            // without an animation the super call is skipped as well.
            mPageAnimation.scrollAnim();
            super.computeScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPageAnimation != null) {
            // The animation is aborted, cleared and dropped. A reattached view therefore draws
            // nothing and has no animation until setTextPageAnimation runs again.
            mPageAnimation.abortAnimation();
            mPageAnimation.clear();
            mPageAnimation = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onEventDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onEventUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onEventMove(event);
                break;
        }
        // Always returns true, so the view keeps getting the move and up events of every gesture,
        // whatever super returns.
        return true;
    }
    /**************************** View Processor End ************************************/

    /**************************** SubMethod, function Start ************************************/
    private void onEventDown(MotionEvent event) {
        // isMove is reset on each down and, once set by onEventMove, stays true for the rest of
        // that gesture.
        isMove = false;
        lastDownX = (int) event.getX();
        lastDownY = (int) event.getY();
        // The down event is always forwarded, so the animation sees where the gesture starts even
        // if it ends as a centre tap.
        mPageAnimation.onTouchEvent(event);
    }

    private void onEventMove(MotionEvent event) {
        if (!isMove) {
            // The threshold is the system touch slop plus 10 pixels. With a slop of 24 px, a
            // finger must travel more than 34 px on either axis to count as a move.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() + 10;
            // 判断是否移动了
            isMove = Math.abs(lastDownX - event.getX()) > slop || Math.abs(lastDownY - event.getY()) > slop;
        }
        // 如果移动了，交给动画处理
        if (isMove) {
            // Move events below the threshold never reach the animation, so small jitters during a
            // tap do not start a flip.
            mPageAnimation.onTouchEvent(event);
        }
    }

    private void onEventUp(MotionEvent event) {
        // A tap inside the centre rectangle only toggles the tools, and its up event never reaches
        // the animation. Any other release, including a tap outside the centre, goes to the
        // animation.
        if (!isMove && isCenterMotionEvent(event)) {
            if (mTextPageCallback != null) {
                mTextPageCallback.toggleTextTools();
            }
        } else {
            mPageAnimation.onTouchEvent(event);
        }
    }

    private boolean isCenterMotionEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // mPageOptionRect is only built in onSizeChanged, so this check relies on a size change
        // having happened first.
        return mPageOptionRect.contains(x, y);
    }
    /**************************** SubMethod, function End ************************************/

}
