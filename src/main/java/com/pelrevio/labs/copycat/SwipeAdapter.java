/*
 * Shows a list of strings as swipeable rows, one TextView per row, and keeps the RecyclerView in
 * step when entries are appended, inserted or removed. Each mutator changes the shared list first
 * and then announces the same index, so the shown rows match the list.
 */
package com.pelrevio.labs.copycat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;

import java.util.ArrayList;

/**
 * Rows of the home list. The adapter works on the list it is given, so its indices are that list's.
 */
public class SwipeAdapter extends BaseSwipeAdapter<SwipeAdapter.ViewHolder> {

    private final ArrayList<String> mItems;

    public SwipeAdapter(ArrayList<String> items) {
        // Holds the caller's list itself, not a copy, so changes made from outside show up here
        // but need their own notify call.
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.text.setText(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void add(String item) {
        mItems.add(item);
        // After the append the new entry sits at size - 1; three entries become four and position
        // 3 is announced.
        notifyItemInserted(mItems.size() - 1);
    }

    public void insert(String item, int position) {
        // position may run from 0 to size; outside that ArrayList.add throws before anything is
        // announced.
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // An index outside 0..size-1 throws before the removal is announced.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.textView1);
        }
    }
}
