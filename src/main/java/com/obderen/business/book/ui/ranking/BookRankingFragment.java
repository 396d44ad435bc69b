/*
 * One ranking page: a fragment that receives a BookRankingChannel through its arguments and lists
 * that channel's books in a vertical RecyclerView. setDataBindingPrepare reads the channel back,
 * setDataBindingContentView inflates and binds the layout, and initDataBindingContent hands the
 * books to BookRankingAdapter. The adapter marks the first three rows with rank badges.
 */
package com.obderen.business.book.ui.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentRankingBinding;
import com.obderen.business.book.ui.ranking.model.BookRankingChannel;
import com.obderen.business.book.widget.book.BookThumbnail;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.entity.BookEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookRankingFragment extends BaseFragment {

    private BookRankingChannel mRankingChannel;
    private FragmentRankingBinding mBinding;

    /**
     * The channel goes into the arguments, so a fragment that the system recreates still has it.
     */
    public static BookRankingFragment newInstance(BookRankingChannel channel) {
        BookRankingFragment fragment = new BookRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BookRankingChannel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        // Relies on newInstance having set the arguments; the key must match the one used there.
        mRankingChannel = (BookRankingChannel) getArguments().getSerializable("BookRankingChannel");
    }

    @Override
    protected View setDataBindingContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing no parent means the root's layout_ attributes are not applied at inflate time.
        View view = inflater.inflate(R.layout.fragment_ranking, null);
        mBinding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected void initDataBindingContent() {
        BookRankingAdapter adapter = new BookRankingAdapter(mRankingChannel.getChannelBooks());
        mBinding.rvRankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvRankingList.setAdapter(adapter);
    }

    @Override
    protected Map<String, Object> getPageContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", mRankingChannel.getChannel());
        map.put("module_name", mRankingChannel.getChannelName());
        return map;
    }

    @Override
    protected String getPageCode() {
        return "BOOK_RANK";
    }

    private static class BookRankingAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder> implements LoadMoreModule {

        private BookRankingAdapter(List<BookEntity> data) {
            super(R.layout.item_book_ranking, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BookEntity bookEntity) {
            // Each thumbnail gets the same BOOK_RANK code that getPageCode returns for the page.
            holder.<BookThumbnail>getView(R.id.v_book_thumbnail).setPageCode("BOOK_RANK")
                    .setBookEntity(bookEntity);
            ImageView ivBookRankingNo = holder.getView(R.id.iv_book_ranking_no);
            // The adapter position, counted from 0, picks the badge: rows 0, 1 and 2 get the
            // images for ranks 1 to 3.
            int position = holder.getAdapterPosition();
            if (position == 0) {
                ivBookRankingNo.setImageResource(R.drawable.ic_book_ranking_no_1);
            } else if (position == 1) {
                ivBookRankingNo.setImageResource(R.drawable.ic_book_ranking_no_2);
            } else if (position == 2) {
                ivBookRankingNo.setImageResource(R.drawable.ic_book_ranking_no_3);
            }
            // Visibility is set on every bind because holders are recycled: a holder that showed
            // the rank 1 badge and is reused at position 5 must hide it again.
            ivBookRankingNo.setVisibility(position > 2 ? View.GONE : View.VISIBLE);
        }
    }
}
