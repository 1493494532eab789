/*
 * Generic RecyclerView adapter that renders each element of a caller-owned list as one TextView
 * row, its text built by a caller-supplied RowText function. The list is held by reference, so
 * callers fill or clear it themselves and then call notifyDataSetChanged.
 */
package com.zalvetro.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetro.R;

import java.util.ArrayList;

/**
 * One text row per record of a report; a tap hands the record to the listener, when there is one.
 */
public class ReportAdapter<T> extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

    public interface RowText<T> {
        String of(T item);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    private final ArrayList<T> items;
    private final RowText<T> rowText;
    private final OnItemClickListener<T> listener;

    public ReportAdapter(ArrayList<T> items, RowText<T> rowText, OnItemClickListener<T> listener) {
        this.items = items;
        this.rowText = rowText;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_report's root view to be a TextView; any other root fails here
        // with a ClassCastException.
        return new MyViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        T item = items.get(position);
        holder.tvReport.setText(rowText.of(item));
        // A null listener leaves rows unclickable, as the recharge report uses it.
        if (listener != null) holder.tvReport.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvReport;

        public MyViewHolder(TextView view) {
            super(view);
            tvReport = view;
        }
    }
}
