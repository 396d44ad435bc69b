/*
 * Reader "more" menu popup offering book detail, back to shelf, error report, share and an add-to
 * or remove-from shelf row. It fills UIPopupWindow's hooks: getLayoutResId picks the layout,
 * initView looks up the rows and binds their clicks, and initData themes text, icons, background
 * and divider lines from the current TextPageStyle. initData uses the views found in initView, so
 * it must run after it. Each row click forwards to the listener given to setOnItemClickListener
 * and then dismisses the popup.
 */
package com.obderen.business.book.ui.reader.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderen.business.book.R;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.config.TextPageStyle;
import com.obderen.component.ui.widget.UIPopupWindow;

public class BookMorePopupWindow extends UIPopupWindow {

    private TextView tvBookDetail;
    private TextView tvBackShelf;
    private TextView tvReportError;
    private TextView tvShare;
    private TextView tvAddShelf;
    /**
     * Container whose background is swapped for each page style.
     */
    private LinearLayout parentPop;
    private OnItemClickListener mOnItemClickListener;

    private View uiLineOne;
    private View uiLineTwo;
    private View uiLineThree;

    /**
     * Callbacks for each menu row; the popup dismisses itself only after one of these has been
     * called.
     */
    public interface OnItemClickListener {

        void onClickBookDetail();

        void onClickReturnShelf();

        void onClickReportError();

        void onClickAddShelf();

        void onClickBookShare();

    }

    @Override
    public void onClick(View v) {

    }

    public BookMorePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pop_shelf_option;
    }

    @Override
    protected void initView(View view) {
        parentPop = view.findViewById(R.id.ll_novel_pop);
        tvBookDetail = view.findViewById(R.id.book_detail_pop);
        tvBackShelf = view.findViewById(R.id.shelf_pop);
        tvReportError = view.findViewById(R.id.error_pop);
        tvShare = view.findViewById(R.id.share_pop);
        tvAddShelf = view.findViewById(R.id.add_shelf);

        uiLineOne = view.findViewById(R.id.ui_option_line_one);
        uiLineTwo = view.findViewById(R.id.ui_option_line_two);
        uiLineThree = view.findViewById(R.id.ui_option_line_three);

        // When no listener is set, a tap does nothing and the popup stays open; the same holds for
        // all five rows.
        tvBookDetail.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickBookDetail();
                dismiss();
            }
        });

        tvBackShelf.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickReturnShelf();
                dismiss();
            }
        });

        tvReportError.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickReportError();
                dismiss();
            }
        });

        // One callback covers both the add and the remove label set by setAddShelfText, so the
        // listener has to tell which action applies.
        tvAddShelf.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickAddShelf();
                dismiss();
            }
        });

        tvShare.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickBookShare();
                dismiss();
            }
        });
    }

    /**
     * Matches the page style by identity against six known styles. For any other value only the
     * text color changes, and the icons, background and lines keep whatever they had before.
     */
    @Override
    protected void initData() {
        TextPageStyle pageStyle = TextAgent.getInstance().getPageStyle();
        // The font color is passed on as a resource id, and setOptionTextColor resolves it through
        // getColor.
        setOptionTextColor(pageStyle.getFontColor());
        if (pageStyle == TextPageStyle.KRAFT) {
            setOptionIcon(R.drawable.icon_novel_more_book_kraft
                    , R.drawable.icon_novel_more_shelf_kraft
                    , R.drawable.icon_novel_more_error_kraft
                    , R.drawable.icon_novel_more_share_kraft);
            setPopBackgroundResource(R.drawable.bg_novel_option_pop_kraft);
            setLineColor(R.color.color_text_pop_kraft);
        } else if (pageStyle == TextPageStyle.WHITE) {

            setOptionIcon(R.drawable.icon_novel_more_book_white
                    , R.drawable.icon_novel_more_shelf_white
                    , R.drawable.icon_novel_more_error_white
                    , R.drawable.icon_novel_more_share_white);
            setPopBackgroundResource(R.drawable.bg_novel_option_pop_white);
            setLineColor(R.color.color_text_pop_white);
        } else if (pageStyle == TextPageStyle.GREEN) {

            setOptionIcon(R.drawable.icon_novel_more_book_green
                    , R.drawable.icon_novel_more_shelf_green
                    , R.drawable.icon_novel_more_error_green
                    , R.drawable.icon_novel_more_share_green);
            setPopBackgroundResource(R.drawable.bg_novel_option_pop_green);
            setLineColor(R.color.color_text_pop_green);
        } else if (pageStyle == TextPageStyle.PINK) {

            setOptionIcon(R.drawable.icon_novel_more_book_pink
                    , R.drawable.icon_novel_more_shelf_pink
                    , R.drawable.icon_novel_more_error_pink
                    , R.drawable.icon_novel_more_share_pink);
            setPopBackgroundResource(R.drawable.bg_novel_option_pop_pink);
            setLineColor(R.color.color_text_pop_pink);
        } else if (pageStyle == TextPageStyle.BLACK) {

            setOptionIcon(R.drawable.icon_novel_more_book_black
                    , R.drawable.icon_novel_more_shelf_black
                    , R.drawable.icon_novel_more_error_black
                    , R.drawable.icon_novel_more_share_black);
            setPopBackgroundResource(R.drawable.bg_novel_option_pop_black);
            setLineColor(R.color.color_text_pop_black);
        } else if (pageStyle == TextPageStyle.NIGHT) {

            setOptionIcon(R.drawable.icon_novel_more_book_night
                    , R.drawable.icon_novel_more_shelf_night
                    , R.drawable.icon_novel_more_error_night
                    , R.drawable.icon_novel_more_share_night);
            setPopBackgroundResource(R.drawable.bg_novel_option_pop_night);
            setLineColor(R.color.color_text_pop_night);
        }
    }

    private void setPopBackgroundResource(int resid) {
        parentPop.setBackgroundResource(resid);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    /**
     * A value of 0 means the book is not on the shelf and shows the add label; any other value
     * shows the remove label. Does nothing if called before initView has found the row.
     */
    public void setAddShelfText(int inBookshelf) {
        if (tvAddShelf != null) {
            tvAddShelf.setText(inBookshelf == 0 ? "加入书架" : "移除书架");
        }
    }

    private void setOptionTextColor(int colorRes) {
        int color = getColor(colorRes);
        tvBookDetail.setTextColor(color);
        tvBackShelf.setTextColor(color);
        tvReportError.setTextColor(color);
        tvShare.setTextColor(color);
        tvAddShelf.setTextColor(color);
    }

    /**
     * Places each icon on the left of its row at intrinsic bounds; the add-shelf row reuses the
     * shelf icon, so four ids cover all five rows.
     */
    private void setOptionIcon(int idBook, int idShelf, int idError, int idShare) {
        tvBookDetail.setCompoundDrawablesWithIntrinsicBounds(idBook, 0, 0, 0);
        tvBackShelf.setCompoundDrawablesWithIntrinsicBounds(idShelf, 0, 0, 0);
        tvReportError.setCompoundDrawablesWithIntrinsicBounds(idError, 0, 0, 0);
        tvShare.setCompoundDrawablesWithIntrinsicBounds(idShare, 0, 0, 0);
        tvAddShelf.setCompoundDrawablesWithIntrinsicBounds(idShelf, 0, 0, 0);
    }

    /**
     * All three divider views share one color, resolved from the given resource id.
     */
    private void setLineColor(int colorRes) {
        int color = getColor(colorRes);
        uiLineOne.setBackgroundColor(color);
        uiLineTwo.setBackgroundColor(color);
        uiLineThree.setBackgroundColor(color);

    }
}
