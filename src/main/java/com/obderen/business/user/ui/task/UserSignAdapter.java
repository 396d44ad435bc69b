/*
 * Binds the seven sign-in day cells. Until setData is called it shows days.length placeholder
 * cells. Afterwards each cell shows its day label, a signed or coupon icon chosen by isSignIn, and
 * its coupon count. notifySign advances the signed state in place without a new fetch.
 */
package com.obderen.business.user.ui.task;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.user.R;

import java.util.List;

public class UserSignAdapter extends RecyclerView.Adapter<UserSignAdapter.SignViewHolder> {

    /**
     * Null until setData runs. getSignList builds a fresh list on each call, so notifySign changes
     * only the items this adapter holds.
     */
    private List<UserSignData.SignItem> mData;

    private final String[] days = new String[]{
            "一", "二", "三", "四", "五", "六", "七"
    };

    public UserSignAdapter() {
    }

    public void setData(List<UserSignData.SignItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null data gives seven placeholder cells, one per days entry.
        return mData != null ? mData.size() : days.length;
    }

    @NonNull
    @Override
    public SignViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_sign, parent, false);
        return new SignViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull SignViewHolder holder, int position) {
        if (mData == null) {
            // Every placeholder shows the label built from days[0], whatever its position, and its
            // icon and coupon text keep the layout defaults.
            holder.tvSignDay.setText(String.format("第%s天", days[0]));
        } else {
            UserSignData.SignItem signItem = mData.get(position);
            holder.tvSignDay.setText(signItem.signDay);
            holder.ivSignIcon.setImageResource(signItem.isSignIn
                    ? R.drawable.ic_user_sign_compolete
                    : R.drawable.ic_user_sign_coupon);
            holder.tvSignCoupon.setText(String.format("%s阅读券", signItem.signCoupons));
        }
    }

    /**
     * Marks the first unsigned item as signed, so three signed items become four. If all items are
     * already signed, every flag is reset to false and the next round starts empty. The refresh is
     * requested before the flag flips, but RecyclerView rebinds in a later layout pass, which sees
     * the new value.
     */
    public void notifySign() {
        if (mData == null) return;
        for (int i = 0; i < mData.size(); i++) {
            UserSignData.SignItem signItem = mData.get(i);
            if (!signItem.isSignIn) {
                notifyDataSetChanged();
                signItem.isSignIn = true;
                return;
            }
        }

        for (int i = 0; i < mData.size(); i++) {
            UserSignData.SignItem signItem = mData.get(i);
            signItem.isSignIn = false;
        }

        notifyDataSetChanged();
    }

    static class SignViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSignDay;
        private ImageView ivSignIcon;
        private TextView tvSignCoupon;

        SignViewHolder(View itemView) {
            super(itemView);
            tvSignDay = itemView.findViewById(R.id.tv_user_sign_day);
            ivSignIcon = itemView.findViewById(R.id.iv_user_sign_icon);
            tvSignCoupon = itemView.findViewById(R.id.tv_user_sign_coupon);
        }
    }
}
