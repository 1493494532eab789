/*
 * Shows a list of referral records as numbered rows in a RecyclerView. Each row is inflated from
 * item_my_referrals_list, and MyViewHolder looks up its five TextViews once. onBindViewHolder then
 * fills them from the record at that position. The constructor stores the caller's list itself
 * rather than a copy, so items the caller adds appear once the caller calls a notify method.
 */
package com.zalvetro.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetro.R;
import com.zalvetro.model.MyReferralsListItem;

import java.util.ArrayList;

public class MyReferralsListAdapter extends RecyclerView.Adapter<MyReferralsListAdapter.MyViewHolder> {

    private Context context;
    /**
     * This is the same list object the caller passed in, and getItemCount and onBindViewHolder
     * read it directly.
     */
    private ArrayList<MyReferralsListItem> myReferralsList;

    public MyReferralsListAdapter(Context context, ArrayList<MyReferralsListItem> myReferralsList) {
        this.context = context;
        this.myReferralsList = myReferralsList;
    }

    @Override
    public MyReferralsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot set to false leaves it to the RecyclerView to add the row to
        // the parent.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_referrals_list, parent, false);

        return new MyReferralsListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyReferralsListAdapter.MyViewHolder holder, final int position) {

        MyReferralsListItem item = myReferralsList.get(position);
        // The row number is one-based: position 0 shows "#1" and position 4 shows "#5".
        holder.tvSrNo.setText("#" + (position + 1));
        // Html.fromHtml turns the B tag into bold text. The field value is joined into the same
        // markup, so any tags in it are rendered too.
        holder.tvUserName.setText(Html.fromHtml("<B>User Name : </B>" + item.v_firm_name));
        // The view held in tvNoOfTxns shows the mobile number.
        holder.tvNoOfTxns.setText(Html.fromHtml("Mobile No. : " + item.v_mobile_no));
        holder.tvIsRewarded.setText(Html.fromHtml("Is Rewarded : " + item.e_reward_status));
        holder.tvJoinedDate.setText(Html.fromHtml("Joined On : " + item.dt_created_datetime));

    }


    @Override
    public int getItemCount() {

        return myReferralsList.size();
    }

    /**
     * Caches the row's TextViews when the row is created, so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSrNo, tvUserName, tvNoOfTxns, tvJoinedDate, tvIsRewarded;

        public MyViewHolder(View view) {

            super(view);

            tvSrNo = view.findViewById(R.id.tvSrNo);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvNoOfTxns = view.findViewById(R.id.tvNoOfTxns);
            tvJoinedDate = view.findViewById(R.id.tvJoinedDate);
            tvIsRewarded = view.findViewById(R.id.tvIsRewarded);
        }
    }
}
