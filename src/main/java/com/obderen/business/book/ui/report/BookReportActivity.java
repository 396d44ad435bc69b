/*
 * Collects an error report for one book chapter. The book and chapter ids and names arrive as
 * intent extras, the user ticks one or more error types and may add text, and submit passes
 * everything to BookReportPresenter. When the presenter reports success through showFeedback, the
 * screen shows a toast and closes.
 */
package com.obderen.business.book.ui.report;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityReportBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierApplication;
import com.obderen.component.common.route.RouteConstant;

@Route(path = RouteConstant.BOOK_REPORT_ACTIVITY)
@CreatePresenter(BookReportPresenter.class)
public class BookReportActivity extends BaseActivity<BookReportPresenter> implements BookReportView {

    private ActivityReportBinding mBinding;

    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_report);
    }

    @Override
    protected void initDataBindingContent() {
        // Extras are read first so the chapter name can be shown, and a missing extra leaves its
        // field null.
        getIntentData();
        mBinding.tvChapter.setText(chapterName);
        mBinding.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed after every edit, so 37 characters show 37/200.
                mBinding.tvEtLength.setText(s.length() + "/200");
            }
        });
        mBinding.tvSubmit.setOnClickListener(v -> {
            // Submitting needs at least one ticked box; otherwise only a toast is shown.
            if (!(mBinding.cbReport1.isChecked() || mBinding.cbReport2.isChecked() || mBinding.cbReport3.isChecked() || mBinding.cbReport4.isChecked() || mBinding.cbReport5.isChecked())) {
                showToast("请选择您要反馈的错误类型");
                return;
            }
            // Builds a comma-separated list of ticked types in order 1 to 5, adding a comma only
            // before a type that is not the first, so boxes 2 and 4 give "2,4".
            String type = "";
            if (mBinding.cbReport1.isChecked()) {
                type = type + "1";
            }
            if (mBinding.cbReport2.isChecked()) {
                if (!TextUtils.isEmpty(type)) type += ",";
                type = type + "2";
            }
            if (mBinding.cbReport3.isChecked()) {
                if (!TextUtils.isEmpty(type)) type += ",";
                type = type + "3";
            }
            if (mBinding.cbReport4.isChecked()) {
                if (!TextUtils.isEmpty(type)) type += ",";
                type = type + "4";
            }
            if (mBinding.cbReport5.isChecked()) {
                if (!TextUtils.isEmpty(type)) type += ",";
                type = type + "5";
            }
            // The text is trimmed and may be empty.
            String content = mBinding.et.getText().toString().trim();
            getPresenter().bookFeedback(bookId, bookName, chapterId, chapterName, type, content);
        });
    }

    private void getIntentData() {
        bookId = getIntent().getStringExtra("book_id_data");
        bookName = getIntent().getStringExtra("book_name_data");
        chapterId = getIntent().getStringExtra("book_chapter_id_data");
        chapterName = getIntent().getStringExtra("book_chapter_name_data");
    }

    @Override
    public void showFeedback() {
        showToast("反馈成功!");
        finish();
    }

    private void showToast(String content) {
        // The application context is used, so the toast does not refer to this activity, which
        // showFeedback finishes right after the toast.
        Toast toast = Toast.makeText(SupplierApplication.getInstance(), content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected String getPageCode() {
        return "CHAPTER_FEEDBACK";
    }

}
