package com.nk.milihui.AddedService.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A list of children in groups: the rows are the children, group after group; each group's title
 * is drawn above its first row by GroupItemDecoration.
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected LayoutInflater mInflater;
    private LinkedHashMap<Parent, List<Child>> mGroups = new LinkedHashMap<>();
    private List<Parent> mGroupTitles = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        mGroups = groups;
        mGroupTitles = titles;
        notifyDataSetChanged();
    }

    /** The child at an adapter position, counting through the groups in order. */
    public Child getItem(int position) {
        for (Parent title : mGroupTitles) {
            List<Child> children = mGroups.get(title);
            if (position < children.size()) return children.get(position);
            position -= children.size();
        }
        return null;
    }

    /** The title of the group that starts at position, or null if no group starts there. */
    public Parent getGroupTitleStartingAt(int position) {
        int start = 0;
        for (Parent title : mGroupTitles) {
            if (start == position) return title;
            start += mGroups.get(title).size();
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, getItem(position), position);
    }

    public abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);
}
